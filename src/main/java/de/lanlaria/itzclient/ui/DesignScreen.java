/*
 * Shows a panel with two cards that switch ClientTheme between the CLASSIC and MODERN design
 * modes, plus a back button drawn by hand. No layout is stored in fields: method_25394 and
 * method_25402 each recompute the same centred 340x190 panel from the current screen size, so
 * rectangles in one must be changed together with the other. Closing opens ClickGuiScreen when a
 * client is present.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.DesignMode;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class DesignScreen extends class_437 {

    public DesignScreen() {
        super(class_2561.method_43470("Design"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
        // The panel is centred using half its size, 170 by 95; a screen width of 854 gives panelX
        // = 427 - 170 = 257.
        int panelX = this.field_22789 / 2 - 170;
        int panelY = this.field_22790 / 2 - 95;
        int panelWidth = 340;
        int panelHeight = 190;

        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(this.field_22793, class_2561.method_43470("Design"), this.field_22789 / 2, panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Wähle zwischen dem bisherigen und einem moderneren Look.", panelX + 18, panelY + 36, ClientTheme.SUBTEXT);

        int classicY = panelY + 66;
        int modernY = panelY + 102;
        drawModeCard(context, panelX + 18, classicY, DesignMode.CLASSIC);
        drawModeCard(context, panelX + 18, modernY, DesignMode.MODERN);

        // The back button is only a drawn panel and label, not a widget, so method_25402 detects
        // clicks on it with the same rectangle.
        RenderUtil.drawPanel(context, panelX + panelWidth - 88, panelY + panelHeight - 28, 70, 20, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, this.field_22793, "Zurück", panelX + panelWidth - 68, panelY + panelHeight - 22, ClientTheme.TEXT);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int panelX = this.field_22789 / 2 - 170;
        int panelY = this.field_22790 / 2 - 95;
        int panelWidth = 340;
        int panelHeight = 190;

        // These hit areas repeat drawModeCard's 304x28 size at offsets 66 and 102. isInside
        // includes every edge, so a click exactly at x + 304 still counts.
        if (isInside(mouseX, mouseY, panelX + 18, panelY + 66, 304, 28)) {
            ClientTheme.setDesignMode(DesignMode.CLASSIC);
            return true;
        }
        if (isInside(mouseX, mouseY, panelX + 18, panelY + 102, 304, 28)) {
            ClientTheme.setDesignMode(DesignMode.MODERN);
            return true;
        }
        if (isInside(mouseX, mouseY, panelX + panelWidth - 88, panelY + panelHeight - 28, 70, 20)) {
            method_25419();
            return true;
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(new ClickGuiScreen());
        }
    }

    private void drawModeCard(class_332 context, int x, int y, DesignMode mode) {
        // The mode is read from ClientTheme every frame, so the Aktiv marker moves as soon as a
        // card is clicked.
        boolean selected = ClientTheme.getDesignMode() == mode;
        RenderUtil.drawPanel(context, x, y, 304, 28, selected ? ClientTheme.PANEL_ALT : ClientTheme.PANEL, selected ? ClientTheme.SUCCESS : ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, this.field_22793, mode.getDisplayName(), x + 12, y + 9, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, selected ? "Aktiv" : "Auswählen", x + 246, y + 9, selected ? ClientTheme.SUCCESS : ClientTheme.SUBTEXT);
    }

    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
