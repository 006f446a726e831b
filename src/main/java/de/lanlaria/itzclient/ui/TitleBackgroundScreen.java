/*
 * Shows a start-menu panel for choosing the title-screen background: a preview box on the left, a
 * scrollable list of available backgrounds on the right, and buttons to open the image folder,
 * reload the list or go back. The list, the current selection and the folder all come from the
 * title background manager reached through ItzClient. This screen keeps only the panel rectangle
 * and the scroll offset. Rendering, click handling and scrolling each recompute the same list
 * geometry: 212 px right of the panel, 58 px down, 210 by 190, with 34 px cards every 42 px. Those
 * numbers must change together. Clicking a card stores the selection and saves the config.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.title.TitleBackgroundOption;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class TitleBackgroundScreen extends class_437 {
    /**
     * Panel rectangle, computed from the screen size during init; every widget and hit box is
     * placed relative to it.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Pixels the list is scrolled down. The scroll handler keeps it between 0 and the overflow
     * height, and a reload with a client present resets it to 0.
     */
    private int scrollOffset;

    public TitleBackgroundScreen() {
        super(class_2561.method_43470("Start Menu"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centres the fixed 440 by 300 panel; on an 854 px wide screen panelX is 427 - 220 = 207.
        this.panelX = this.field_22789 / 2 - 220;
        this.panelY = this.field_22790 / 2 - 150;
        this.panelWidth = 440;
        this.panelHeight = 300;

        // Rescans on every init, so images added to the folder show up when the screen opens.
        this.reloadBackgrounds();

        // All three buttons share one row 30 px above the panel bottom; the back button is
        // right-aligned at panelWidth - 88.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Ordner"), button -> this.openFolder())
            .method_46434(this.panelX + 18, this.panelY + this.panelHeight - 30, 72, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reload"), button -> this.reloadBackgrounds())
            .method_46434(this.panelX + 96, this.panelY + this.panelHeight - 30, 70, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Zurück"), button -> this.method_25419())
            .method_46434(this.panelX + this.panelWidth - 88, this.panelY + this.panelHeight - 30, 70, 20)
            .method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
        RenderUtil.drawPanel(context, this.panelX, this.panelY, this.panelWidth, this.panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(this.field_22793, class_2561.method_43470("Start Menu"), this.field_22789 / 2, this.panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Wähle ein Startbild oder lege eigene Bilder in den Ordner.", this.panelX + 18, this.panelY + 34, ClientTheme.SUBTEXT);

        // A null selection means no custom image, so the preview and the caption fall back to the
        // Vanilla label.
        TitleBackgroundOption selectedBackground = ItzClient.getInstance().getTitleBackgroundManager().getSelectedBackground();
        RenderUtil.drawPanel(context, this.panelX + 18, this.panelY + 58, 178, 190, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, this.field_22793, "Vorschau", this.panelX + 28, this.panelY + 68, ClientTheme.TEXT);
        this.drawPreview(context, this.panelX + 28, this.panelY + 82, 158, 118, selectedBackground);
        RenderUtil.drawLabel(context, this.field_22793, selectedBackground != null ? selectedBackground.getDisplayName() : "Vanilla", this.panelX + 28, this.panelY + 210, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Unterstützt: PNG, JPG, JPEG", this.panelX + 28, this.panelY + 224, ClientTheme.SUBTEXT);

        List<TitleBackgroundOption> backgrounds = ItzClient.getInstance().getTitleBackgroundManager().getAvailableBackgrounds();
        int listX = this.panelX + 212;
        int listY = this.panelY + 58;
        int listWidth = 210;
        int listHeight = 190;
        // Clips drawing to the list rectangle so cards scrolled past an edge are cut off; the call
        // after the loop ends the clipping.
        context.method_44379(listX, listY, listX + listWidth, listY + listHeight);
        for (int i = 0; i < backgrounds.size(); i++) {
            TitleBackgroundOption background = backgrounds.get(i);
            // Matching is by id rather than object identity, so a different option object with an
            // equal id still counts as selected.
            boolean selected = selectedBackground != null && selectedBackground.getId().equals(background.getId());
            // Row i starts i * 42 px below the list top, shifted up by the scroll offset; with an
            // offset of 50, row 2 starts at listY + 34.
            int y = listY + i * 42 - this.scrollOffset;
            // Skips only cards lying wholly above or below the list; cards that overlap an edge
            // are drawn and then clipped.
            if (y + 34 < listY || y > listY + listHeight) {
                continue;
            }
            RenderUtil.drawPanel(context, listX, y, listWidth, 34, selected ? ClientTheme.PANEL_ALT : ClientTheme.PANEL, selected ? ClientTheme.SUCCESS : ClientTheme.ACCENT_DARK);
            // Names are cut to 180 px so they fit inside the 210 px card after the 10 px indent.
            RenderUtil.drawLabel(context, this.field_22793, this.trimToWidth(background.getDisplayName(), 180), listX + 10, y + 8, ClientTheme.TEXT);
            RenderUtil.drawLabel(context, this.field_22793, selected ? "Ausgewählt" : "Auswählen", listX + 10, y + 20, selected ? ClientTheme.SUCCESS : ClientTheme.SUBTEXT);
        }
        context.method_44380();

        // Called last so the buttons draw on top of the panels.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int listX = this.panelX + 212;
        int listY = this.panelY + 58;
        int listWidth = 210;
        int listHeight = 190;
        // Cards are tested only when the click falls inside the visible list, so a card scrolled
        // out of view cannot be hit.
        if (this.isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            List<TitleBackgroundOption> backgrounds = ItzClient.getInstance().getTitleBackgroundManager().getAvailableBackgrounds();
            for (int i = 0; i < backgrounds.size(); i++) {
                int y = listY + i * 42 - this.scrollOffset;
                // Uses the same row formula as rendering; a click in the 8 px gap between cards
                // matches no row.
                if (this.isInside(mouseX, mouseY, listX, y, listWidth, 34)) {
                    ItzClient.getInstance().getTitleBackgroundManager().setSelectedBackground(backgrounds.get(i));
                    // The selection changes even when there is no client reference; only the
                    // config save needs one.
                    if (this.field_22787 != null) {
                        ItzClient.getInstance().saveConfig(this.field_22787);
                    }
                    return true;
                }
            }
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int listX = this.panelX + 212;
        int listY = this.panelY + 58;
        int listWidth = 210;
        int listHeight = 190;
        if (this.isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            // The content is 42 px per entry. Six entries give 252, so maxScroll is 252 - 190 =
            // 62; four or fewer entries (168 px) leave maxScroll at 0.
            int contentHeight = ItzClient.getInstance().getTitleBackgroundManager().getAvailableBackgrounds().size() * 42;
            int maxScroll = Math.max(0, contentHeight - listHeight);
            // Each wheel notch moves 20 px, and a positive verticalAmount scrolls toward the top.
            // The clamp on the next line holds the offset within 0..maxScroll.
            this.scrollOffset -= (int) (verticalAmount * 20);
            this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll));
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Replaces the default close by opening ClickGuiScreen; without a client reference,
        // closing does nothing.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new ClickGuiScreen());
        }
    }

    private void reloadBackgrounds() {
        // Without a client reference this does nothing, and the scroll offset is left as it was.
        if (this.field_22787 != null) {
            ItzClient.getInstance().getTitleBackgroundManager().reload(this.field_22787);
            this.scrollOffset = 0;
        }
    }

    private void openFolder() {
        if (this.field_22787 == null) {
            return;
        }
        Path folder = ItzClient.getInstance().getTitleBackgroundManager().getBackgroundFolder(this.field_22787);
        this.reloadBackgrounds();
        String absolutePath = folder.toAbsolutePath().toString();
        try {
            // Tries Explorer first and returns once it starts; if starting throws, the AWT Desktop
            // call is tried. Both failures are swallowed, so the button then does nothing.
            new ProcessBuilder("explorer.exe", absolutePath).start();
            return;
        } catch (IOException ignored) {
        }
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(folder.toFile());
            }
        } catch (IOException ignored) {
        }
    }

    private void drawPreview(class_332 context, int x, int y, int width, int height, TitleBackgroundOption background) {
        // The frame extends 2 px beyond the image area on every side.
        RenderUtil.drawPanel(context, x - 2, y - 2, width + 4, height + 4, ClientTheme.PANEL, ClientTheme.ACCENT_DARK);
        if (background != null && background.hasTexture()) {
            // Region size and texture size are both the box size, so the whole image is scaled
            // into the box.
            context.method_25290(class_10799.field_56883, background.getTextureId(), x, y, 0.0F, 0.0F, width, height, width, height);
            // Lays a faint translucent black tint (alpha 0x12) over the image.
            context.method_25294(x, y, x + width, y + height, 0x12000000);
        } else {
            // Without a texture, a two-colour gradient is drawn instead, with the Vanilla label at
            // a fixed offset inside the box.
            context.method_25296(x, y, x + width, y + height, 0xFF0E1B2A, 0xFF294868);
            RenderUtil.drawLabel(context, this.field_22793, "Vanilla", x + 54, y + 52, ClientTheme.TEXT);
        }
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // All four bounds are inclusive, so a point exactly on the right or bottom edge counts as
        // inside.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it keeps the longest prefix that still fits
     * together with "...", measuring each candidate with the font. If even one character plus the
     * ellipsis is too wide, the result is just "...".
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String next = builder.toString() + text.charAt(i) + ellipsis;
            if (this.field_22793.method_1727(next) > maxWidth) {
                break;
            }
            builder.append(text.charAt(i));
        }
        return builder + ellipsis;
    }
}
