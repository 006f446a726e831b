/*
 * Lets the user paint a square pixel crosshair held in the shared CrosshairData. A grid on the
 * left shows every pixel as a CELL-sized cell, and a 3x preview, a colour swatch and a four-column
 * palette sit on the right. method_25426 computes the layout positions once from the screen size,
 * and both drawing and hit-testing read them. Left clicks and drags paint the selected colour,
 * right ones paint fully transparent, and each paint sets dirty. The pending change is saved on
 * mouse release, or in method_25419 before ClickGuiScreen is opened.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.crosshair.CrosshairData;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class CrosshairEditorScreen extends class_437 {

    /**
     * Edge length in pixels of one grid cell. The grid spans CrosshairData.SIZE * CELL pixels each
     * way, and paintAtMouse divides by the same value, so changing it moves drawing and
     * hit-testing together.
     */
    private static final int CELL = 14;
    private static final int PALETTE_COLS = 4;
    private static final int SWATCH = 20;
    private static final int SWATCH_GAP = 3;

    /**
     * Twenty ARGB colours, laid out four per row in five rows. The last entry has zero alpha and
     * is drawn as a checkerboard; selecting it makes left clicks erase, just like right clicks.
     */
    private static final int[] PALETTE = {
        0xFFFFFFFF, 0xFFAAAAAA, 0xFF555555, 0xFF000000,
        0xFFFF4444, 0xFFFF8800, 0xFFFFFF00, 0xFF88FF44,
        0xFF00CC44, 0xFF00CCCC, 0xFF4488FF, 0xFF8844FF,
        0xFFFF44CC, 0xFFFFAACC, 0xFF885522, 0xFFCCAA66,
        0xFFFF6644, 0xFF00FF88, 0xFF4444AA, 0x00000000
    };

    /**
     * Screen-space origins of the panel, paint grid and palette. They are set in method_25426 and
     * reused unchanged by rendering and click handling until the next layout.
     */
    private int panelX, panelY;
    private int panelWidth, panelHeight;
    private int gridX, gridY;
    private int palX, palY;
    /**
     * Starts as opaque white, equal to PALETTE[0], so the first swatch shows the selected border
     * before any click.
     */
    private int selectedColor = 0xFFFFFFFF;
    /**
     * Set whenever a pixel is painted; it is cleared only after saveConfig has run with a non-null
     * client.
     */
    private boolean dirty = false;

    public CrosshairEditorScreen() {
        super(class_2561.method_43470("Crosshair Editor"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Fixed 400x300 panel centred on the screen; for a width of 854, panelX = 427 - 200 = 227.
        panelWidth = 400;
        panelHeight = 300;
        panelX = field_22789 / 2 - panelWidth / 2;
        panelY = field_22790 / 2 - panelHeight / 2;

        gridX = panelX + 20;
        gridY = panelY + 45;

        // The right column starts 255 px into the panel, and the palette sits below the preview
        // and colour swatch that rendering places from panelY + 47 downward.
        palX = panelX + 255;
        palY = panelY + 133;

        // Clear and Reset change the pixel data and save at once, without going through dirty.
        method_37063(class_4185.method_46430(class_2561.method_43470("Löschen"), btn -> {
            ItzClient.getInstance().getCrosshairData().clear();
            if (field_22787 != null) ItzClient.getInstance().saveConfig(field_22787);
        }).method_46434(panelX + 20, panelY + panelHeight - 30, 75, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), btn -> {
            ItzClient.getInstance().getCrosshairData().reset();
            if (field_22787 != null) ItzClient.getInstance().saveConfig(field_22787);
        }).method_46434(panelX + 103, panelY + panelHeight - 30, 65, 20).method_46431());

        // The back button goes through method_25419, so unsaved strokes are written before the
        // screen changes.
        method_37063(class_4185.method_46430(class_2561.method_43470("Zurück"), btn -> this.method_25419())
            .method_46434(panelX + panelWidth - 83, panelY + panelHeight - 30, 65, 20).method_46431());
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, field_22789, field_22790);
        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);

        context.method_27534(this.field_22793, class_2561.method_43470("Crosshair Editor"), field_22789 / 2, panelY + 16, ClientTheme.TEXT);

        CrosshairData data = ItzClient.getInstance().getCrosshairData();

        int size = CrosshairData.SIZE;

        // Grid border
        context.method_25294(gridX - 1, gridY - 1, gridX + size * CELL + 1, gridY + size * CELL + 1, ClientTheme.ACCENT_DARK);
        // Grid background
        context.method_25294(gridX, gridY, gridX + size * CELL, gridY + size * CELL, 0xFF0D1117);

        // Cells are filled only when their alpha is non-zero, so transparent pixels leave the dark
        // background visible. Every cell then gets a faint 1-px line on its top and left edge.
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                int color = data.getPixel(px, py);
                int x = gridX + px * CELL;
                int y = gridY + py * CELL;

                // The unsigned shift yields alpha as 0..255. A signed shift would turn opaque
                // values such as 0xFF... negative, and they would be skipped.
                if ((color >>> 24) > 0) {
                    context.method_25294(x, y, x + CELL, y + CELL, color);
                }

                // Grid lines
                context.method_25294(x, y, x + CELL, y + 1, 0x18FFFFFF);
                context.method_25294(x, y, x + 1, y + CELL, 0x18FFFFFF);
            }
        }
        // Border line on edges
        context.method_25294(gridX + size * CELL - 1, gridY, gridX + size * CELL, gridY + size * CELL, 0x18FFFFFF);
        context.method_25294(gridX, gridY + size * CELL - 1, gridX + size * CELL, gridY + size * CELL, 0x18FFFFFF);

        // Small preview of crosshair
        int previewX = palX;
        int previewY = panelY + 47;
        // The preview draws each pixel as a 3x3 block, so its frame is size * 3 pixels plus a 1-px
        // border.
        context.method_25294(previewX - 1, previewY - 1, previewX + size * 3 + 1, previewY + size * 3 + 1, ClientTheme.ACCENT_DARK);
        context.method_25294(previewX, previewY, previewX + size * 3, previewY + size * 3, 0xFF0D1117);
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                int color = data.getPixel(px, py);
                if ((color >>> 24) != 0) {
                    context.method_25294(previewX + px * 3, previewY + py * 3,
                                previewX + px * 3 + 3, previewY + py * 3 + 3, color);
                }
            }
        }

        // Selected color indicator
        RenderUtil.drawLabel(context, this.field_22793, "Farbe", palX, previewY + size * 3 + 8, ClientTheme.SUBTEXT);
        // The 22x22 swatch sits 40 px right of the label and is framed by four 1-px accent strips
        // drawn just outside it.
        int swatchX = palX + 40;
        int swatchY = previewY + size * 3 + 4;
        drawCheckerOrSolid(context, swatchX, swatchY, 22, 22, selectedColor);
        context.method_25294(swatchX - 1, swatchY - 1, swatchX + 23, swatchY, ClientTheme.ACCENT);
        context.method_25294(swatchX - 1, swatchY + 22, swatchX + 23, swatchY + 23, ClientTheme.ACCENT);
        context.method_25294(swatchX - 1, swatchY, swatchX, swatchY + 22, ClientTheme.ACCENT);
        context.method_25294(swatchX + 22, swatchY, swatchX + 23, swatchY + 22, ClientTheme.ACCENT);

        // Palette
        RenderUtil.drawLabel(context, this.field_22793, "Palette", palX, palY - 10, ClientTheme.SUBTEXT);
        // Swatch i sits at column i % 4 and row i / 4 with a 23 px pitch. For example, i = 6 gives
        // column 2, row 1, so sx = palX + 46 and sy = palY + 23. selectPaletteAtMouse repeats this
        // formula, so the two must stay identical.
        for (int i = 0; i < PALETTE.length; i++) {
            int col = i % PALETTE_COLS;
            int row = i / PALETTE_COLS;
            int sx = palX + col * (SWATCH + SWATCH_GAP);
            int sy = palY + row * (SWATCH + SWATCH_GAP);

            drawCheckerOrSolid(context, sx, sy, SWATCH, SWATCH, PALETTE[i]);

            // Selected border
            int borderColor = PALETTE[i] == selectedColor ? ClientTheme.ACCENT : ClientTheme.ACCENT_DARK;
            context.method_25294(sx - 1, sy - 1, sx + SWATCH + 1, sy, borderColor);
            context.method_25294(sx - 1, sy + SWATCH, sx + SWATCH + 1, sy + SWATCH + 1, borderColor);
            context.method_25294(sx - 1, sy, sx, sy + SWATCH, borderColor);
            context.method_25294(sx + SWATCH, sy, sx + SWATCH + 1, sy + SWATCH, borderColor);
        }

        // The superclass call comes last so the added buttons draw on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Zero-alpha colours would be invisible, so they show as a grey 4-px checkerboard. Math.min
     * clips the last row and column when w or h is not a multiple of 4; for the 22 px swatch the
     * final cells run from 20 to 22, only 2 px wide.
     */
    private void drawCheckerOrSolid(class_332 context, int x, int y, int w, int h, int color) {
        if ((color >>> 24) == 0) {
            for (int cy = 0; cy < h; cy += 4) {
                for (int cx = 0; cx < w; cx += 4) {
                    boolean even = ((cx / 4 + cy / 4) % 2) == 0;
                    int c = even ? 0xFF888888 : 0xFF444444;
                    context.method_25294(x + cx, y + cy, Math.min(x + cx + 4, x + w), Math.min(y + cy + 4, y + h), c);
                }
            }
        } else {
            context.method_25294(x, y, x + w, y + h, color);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mx = click.comp_4798();
        double my = click.comp_4799();
        int button = click.method_74245();

        // A right click paints 0x00000000, which erases the pixel. Other buttons paint nothing.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            int paintColor = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? 0x00000000 : selectedColor;
            paintAtMouse(mx, my, paintColor);
        }

        // The palette check runs for every button, whether or not a pixel was painted.
        selectPaletteAtMouse(mx, my);
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        int button = click.method_74245();
        // Only the cell under the current pointer position is painted. No cells are filled in
        // between successive drag events.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            int paintColor = button == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? 0x00000000 : selectedColor;
            paintAtMouse(click.comp_4798(), click.comp_4799(), paintColor);
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Saving once on release stores a whole stroke with one saveConfig call instead of one per
        // pixel.
        if (dirty && field_22787 != null) {
            ItzClient.getInstance().saveConfig(field_22787);
            dirty = false;
        }
        return super.method_25406(click);
    }

    private void paintAtMouse(double mouseX, double mouseY, int color) {
        int size = CrosshairData.SIZE;
        if (mouseX >= gridX && mouseX < gridX + size * CELL &&
            mouseY >= gridY && mouseY < gridY + size * CELL) {
            // Subtracting the grid origin and dividing by CELL gives the cell; mouseX = gridX + 30
            // yields px = 2. The bounds check above keeps px and py within 0..size-1.
            int px = (int) ((mouseX - gridX) / CELL);
            int py = (int) ((mouseY - gridY) / CELL);
            ItzClient.getInstance().getCrosshairData().setPixel(px, py, color);
            dirty = true;
        }
    }

    private void selectPaletteAtMouse(double mouseX, double mouseY) {
        // Swatches are separated by a 3-px gap that belongs to none of them, so a click in a gap
        // leaves the selection unchanged.
        for (int i = 0; i < PALETTE.length; i++) {
            int col = i % PALETTE_COLS;
            int row = i / PALETTE_COLS;
            int sx = palX + col * (SWATCH + SWATCH_GAP);
            int sy = palY + row * (SWATCH + SWATCH_GAP);
            if (mouseX >= sx && mouseX < sx + SWATCH &&
                mouseY >= sy && mouseY < sy + SWATCH) {
                selectedColor = PALETTE[i];
            }
        }
    }

    @Override
    public void method_25419() {
        // Pending strokes are saved before ClickGuiScreen opens. With a null client, neither step
        // runs.
        if (dirty && field_22787 != null) {
            ItzClient.getInstance().saveConfig(field_22787);
            dirty = false;
        }
        if (field_22787 != null) {
            field_22787.method_1507(new ClickGuiScreen());
        }
    }
}
