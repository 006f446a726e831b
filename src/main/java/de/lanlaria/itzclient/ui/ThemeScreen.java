/*
 * Lets the user choose the client's colors, either by clicking one of the ThemePreset values,
 * which applies it at once, or by picking a primary color from a fixed 56-swatch grid, which
 * applies only when the Anwenden box is clicked. Drawing optionally scales the whole panel around
 * the screen center by the client UI scale. Click and scroll handlers map the mouse back with
 * scaledMouse before hit-testing against the same layout constants, so the drawn layout and the
 * hit areas must change together. selectedPrimaryColor holds the pending RGB choice, and
 * scrollOffset shifts the clipped content area, with its limit taken from getContentHeight.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;
import de.lanlaria.itzclient.util.ThemePreset;

import java.awt.Color;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class ThemeScreen extends class_437 {
    /**
     * Built once when the class loads: 4 brightness rows of 14 hues.
     */
    private static final int[] COLOR_OPTIONS = buildColorOptions();

    /**
     * Stored as 24-bit RGB with no alpha, so it compares equal to the swatch values in
     * COLOR_OPTIONS.
     */
    private int selectedPrimaryColor;
    private int scrollOffset;

    public ThemeScreen() {
        super(class_2561.method_43470("Colors"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Starts from the active custom color, or from the current accent with its alpha byte
        // masked off.
        this.selectedPrimaryColor = ClientTheme.isCustomPaletteActive()
                ? ClientTheme.getCustomPrimaryColor()
                : ClientTheme.ACCENT & 0x00FFFFFF;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);

        float s = ClientTheme.getUiScale();
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        // The transform is pushed only when scaling applies, and the pop further down uses the
        // same condition, so pushes and pops stay paired.
        if (s != 1F) {
            context.method_51448().pushMatrix();
            context.method_51448().translate(cx, cy);
            context.method_51448().scale(s, s);
            context.method_51448().translate(-cx, -cy);
        }

        int panelX = this.field_22789 / 2 - 225;
        int panelY = this.field_22790 / 2 - 182;
        int panelWidth = 450;
        int panelHeight = 364;
        int contentX = panelX + 18;
        int contentY = panelY + 60;
        int contentWidth = panelWidth - 36;
        // The scrollable area is 414x258 px; the Anwenden and Zurück boxes below it stay fixed.
        int contentHeight = panelHeight - 106;
        int maxScroll = Math.max(0, getContentHeight() - contentHeight);
        // Clamped every frame so the offset fits the current content height.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(this.field_22793, class_2561.method_43470("Colors"), this.field_22789 / 2, panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Wähle ein Preset oder eine Hauptfarbe für den ganzen Client.", panelX + 18, panelY + 34, ClientTheme.SUBTEXT);

        // The scissor is transformed by the active matrix, so it takes the layout coordinates.
        context.method_44379(contentX, contentY, contentX + contentWidth, contentY + contentHeight);
        renderScrollableContent(context, mouseX, mouseY, panelX, panelY, scrollOffset);
        context.method_44380();

        RenderUtil.drawPanel(context, panelX + panelWidth - 172, panelY + panelHeight - 30, 72, 20, ClientTheme.PANEL_ALT, ClientTheme.SUCCESS);
        RenderUtil.drawLabel(context, this.field_22793, "Anwenden", panelX + panelWidth - 159, panelY + panelHeight - 24, ClientTheme.TEXT);
        RenderUtil.drawPanel(context, panelX + panelWidth - 88, panelY + panelHeight - 30, 70, 20, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, this.field_22793, "Zurück", panelX + panelWidth - 69, panelY + panelHeight - 24, ClientTheme.TEXT);

        if (s != 1F) {
            context.method_51448().popMatrix();
        }

        // Runs after the matrix is popped, so the base screen draws unscaled.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // For example, with scale 2 and a center x of 400, a click at x 600 maps to 400 + 200 / 2
        // = 500 in layout coordinates.
        double mouseX = scaledMouse(click.comp_4798(), this.field_22789 / 2);
        double mouseY = scaledMouse(click.comp_4799(), this.field_22790 / 2);

        int panelX = this.field_22789 / 2 - 225;
        int panelY = this.field_22790 / 2 - 182;
        int panelWidth = 450;
        int panelHeight = 364;
        int contentX = panelX + 18;
        int contentY = panelY + 60;
        int contentWidth = panelWidth - 36;
        int contentHeight = panelHeight - 106;

        ThemePreset[] presets = ThemePreset.values();
        // Presets and swatches are hit-tested only inside the clipped area, so parts scrolled out
        // of view cannot be clicked.
        if (isInside(mouseX, mouseY, contentX, contentY, contentWidth, contentHeight)) {
            for (int i = 0; i < presets.length; i++) {
                // Two columns 208 px apart and rows 62 px apart, with 190x50 cards; this must
                // match renderScrollableContent.
                int x = panelX + 18 + (i % 2) * 208;
                int y = panelY + 60 + (i / 2) * 62 - scrollOffset;
                if (isInside(mouseX, mouseY, x, y, 190, 50)) {
                    ClientTheme.applyPreset(presets[i]);
                    // Syncs the pending color to the new preset's accent, so the preview and a
                    // later Anwenden start from it.
                    this.selectedPrimaryColor = ClientTheme.ACCENT & 0x00FFFFFF;
                    return true;
                }
            }

            // The picker begins below the preset rows; (n+1)/2 rounds up, so 5 presets take 3
            // rows, or 186 px, plus a 10 px gap.
            int pickerY = panelY + 60 + ((presets.length + 1) / 2) * 62 + 10 - scrollOffset;
            for (int i = 0; i < COLOR_OPTIONS.length; i++) {
                int x = panelX + 18 + (i % 14) * 22;
                int y = pickerY + 40 + (i / 14) * 22;
                if (isInside(mouseX, mouseY, x, y, 18, 18)) {
                    this.selectedPrimaryColor = COLOR_OPTIONS[i];
                    return true;
                }
            }
        }

        // The Anwenden box sits outside the scrolled area and sends the pending color to
        // ClientTheme.
        if (isInside(mouseX, mouseY, panelX + panelWidth - 172, panelY + panelHeight - 30, 72, 20)) {
            ClientTheme.applyCustomPalette(this.selectedPrimaryColor);
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + panelWidth - 88, panelY + panelHeight - 30, 70, 20)) {
            method_25419();
            return true;
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        mouseX = scaledMouse(mouseX, this.field_22789 / 2);
        mouseY = scaledMouse(mouseY, this.field_22790 / 2);
        int panelX = this.field_22789 / 2 - 225;
        int panelY = this.field_22790 / 2 - 182;
        int panelWidth = 450;
        int panelHeight = 364;
        int contentX = panelX + 18;
        int contentY = panelY + 60;
        int contentWidth = panelWidth - 36;
        int contentHeight = panelHeight - 106;

        if (isInside(mouseX, mouseY, contentX, contentY, contentWidth, contentHeight)) {
            int maxScroll = Math.max(0, getContentHeight() - contentHeight);
            // One wheel step moves the content by 22 px, and the result is clamped to
            // 0..maxScroll.
            this.scrollOffset -= (int) (verticalAmount * 22);
            this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll));
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new ClickGuiScreen());
        }
    }

    private void renderScrollableContent(class_332 context, int mouseX, int mouseY, int panelX, int panelY, int offset) {
        ThemePreset[] presets = ThemePreset.values();
        for (int i = 0; i < presets.length; i++) {
            ThemePreset preset = presets[i];
            // A preset shows as active only when no custom palette is in use.
            boolean selected = !ClientTheme.isCustomPaletteActive() && preset == ClientTheme.getCurrentPreset();
            int x = panelX + 18 + (i % 2) * 208;
            int y = panelY + 60 + (i / 2) * 62 - offset;
            // The selected card uses the success color as its border instead of the preset's
            // accent.
            int accent = selected ? ClientTheme.SUCCESS : preset.accent();

            RenderUtil.drawPanel(context, x, y, 190, 50, selected ? ClientTheme.PANEL_ALT : ClientTheme.PANEL, accent);
            context.method_25294(x + 10, y + 10, x + 38, y + 24, preset.gradientTop());
            context.method_25294(x + 10, y + 24, x + 38, y + 38, preset.gradientBottom());
            RenderUtil.drawRoundedOutline(context, x + 10, y + 10, 28, 28, preset.accent());

            RenderUtil.drawLabel(context, this.field_22793, preset.getDisplayName(), x + 48, y + 12, ClientTheme.TEXT);
            RenderUtil.drawLabel(context, this.field_22793, selected ? "Aktiv" : "Auswählen", x + 48, y + 28, selected ? ClientTheme.SUCCESS : ClientTheme.SUBTEXT);
        }

        int pickerY = panelY + 60 + ((presets.length + 1) / 2) * 62 + 10 - offset;
        RenderUtil.drawLabel(context, this.field_22793, "Eigene Hauptfarbe", panelX + 18, pickerY, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Die restlichen Farben werden automatisch passend daraus berechnet.", panelX + 18, pickerY + 16, ClientTheme.SUBTEXT);

        for (int i = 0; i < COLOR_OPTIONS.length; i++) {
            int x = panelX + 18 + (i % 14) * 22;
            int y = pickerY + 40 + (i / 14) * 22;
            int color = COLOR_OPTIONS[i];
            // Alpha is forced to opaque because the stored colors are RGB only.
            context.method_25294(x, y, x + 18, y + 18, 0xFF000000 | color);
            // Only the swatch equal to the pending color gets a text-colored outline; the others
            // get a translucent dark one.
            RenderUtil.drawRoundedOutline(context, x, y, 18, 18, color == this.selectedPrimaryColor ? ClientTheme.TEXT : 0x66000000);
        }

        RenderUtil.drawPanel(context, panelX + 330, pickerY + 40, 62, 62, ClientTheme.PANEL_ALT, 0xFF000000 | this.selectedPrimaryColor);
        RenderUtil.drawLabel(context, this.field_22793, "Vorschau", panelX + 339, pickerY + 48, ClientTheme.TEXT);
        // Formats the color as #RRGGBB, for example 0x3FA0FF as "#3FA0FF".
        RenderUtil.drawLabel(context, this.field_22793, String.format("#%06X", this.selectedPrimaryColor), panelX + 339, pickerY + 66, ClientTheme.SUBTEXT);
    }

    private int getContentHeight() {
        int presetRows = (ThemePreset.values().length + 1) / 2;
        // Preset rows at 62 px each, plus the gap, title, subtitle, 40 px offset, the 88 px swatch
        // grid (4 rows of 22) and the preview area, which adds 240 px. For example, 5 presets give
        // 186 + 240 = 426, so maxScroll is 426 - 258 = 168.
        return presetRows * 62 + 10 + 16 + 16 + 40 + 88 + 70;
    }

    /**
     * All edges are inclusive, as in the hit tests above.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    // Konvertiert Mausposition ins skalierte UI-Koordinatensystem:
    // (x - center) / scale + center, center = Bildschirmmitte (= UI-Mitte).
    private double scaledMouse(double screenCoord, int center) {
        float s = ClientTheme.getUiScale();
        // The inverse of the render transform; at scale 1 it returns the coordinate unchanged,
        // matching the skipped transform.
        return s == 1F ? screenCoord : center + (screenCoord - center) / s;
    }

    private static int[] buildColorOptions() {
        int[] colors = new int[56];
        int index = 0;
        for (int row = 0; row < 4; row++) {
            // Each row is darker than the one above, from full brightness down to 0.46.
            float brightness = switch (row) {
                case 0 -> 1.0F;
                case 1 -> 0.82F;
                case 2 -> 0.64F;
                default -> 0.46F;
            };

            for (int col = 0; col < 14; col++) {
                // The 14 hues are evenly spaced at a fixed saturation of 0.72. The alpha byte is
                // masked off so the values match selectedPrimaryColor.
                float hue = col / 14.0F;
                colors[index++] = Color.HSBtoRGB(hue, 0.72F, brightness) & 0x00FFFFFF;
            }
        }
        return colors;
    }
}
