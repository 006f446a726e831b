/*
 * Turns two background effects, stars and snowflakes, on and off; their flags are kept in
 * ClientTheme. Each card is drawn from the current flag on every frame. A click on a card flips
 * its flag and saves the config through ItzClient straight away, so no separate save step is
 * needed. Drawing and hit-testing each work out the same centred 360 by 216 panel and card
 * rectangles, so both must change together. The back button opens ClickGuiScreen.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class SkyFxScreen extends class_437 {
    public SkyFxScreen() {
        super(class_2561.method_43470("Sky FX"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, field_22789, field_22790);

        int panelX = field_22789 / 2 - 180;
        int panelY = field_22790 / 2 - 108;
        int panelWidth = 360;
        int panelHeight = 216;

        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(field_22793, class_2561.method_43470("Sky FX"), field_22789 / 2, panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, field_22793, "Hier kannst du Sterne und Schneeflocken im Menü einzeln steuern.", panelX + 18, panelY + 38, ClientTheme.SUBTEXT);

        // Cards are 48 tall at offsets 66 and 126, leaving a 12-pixel gap; method_25402 tests
        // these same rectangles.
        drawOptionCard(context, panelX + 18, panelY + 66, "Sterne", "Sternschnuppen und Sterne im Hintergrund", ClientTheme.isStarsEnabled());
        drawOptionCard(context, panelX + 18, panelY + 126, "Schneeflocken", "Fallende Schneeflocken im Hintergrund", ClientTheme.isSnowflakesEnabled());

        // The back button is drawn by hand here and hit-tested in method_25402, not registered as
        // a widget.
        RenderUtil.drawPanel(context, panelX + panelWidth - 88, panelY + panelHeight - 30, 70, 22, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, field_22793, "Zurück", panelX + panelWidth - 68, panelY + panelHeight - 23, ClientTheme.TEXT);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int panelX = field_22789 / 2 - 180;
        int panelY = field_22790 / 2 - 108;
        int panelWidth = 360;
        int panelHeight = 216;

        // 324 is panelWidth minus 18 on each side, the same card width drawOptionCard uses.
        if (isInside(mouseX, mouseY, panelX + 18, panelY + 66, 324, 48)) {
            ClientTheme.setStarsEnabled(!ClientTheme.isStarsEnabled());
            // Each toggle is saved at once, so closing the screen later does not need to save
            // again.
            saveConfig();
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + 18, panelY + 126, 324, 48)) {
            ClientTheme.setSnowflakesEnabled(!ClientTheme.isSnowflakesEnabled());
            saveConfig();
            return true;
        }

        // This matches the back button rectangle drawn in method_25394; both use panelWidth - 88
        // and panelHeight - 30.
        if (isInside(mouseX, mouseY, panelX + panelWidth - 88, panelY + panelHeight - 30, 70, 22)) {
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

    private void drawOptionCard(class_332 context, int x, int y, String title, String subtitle, boolean enabled) {
        // An enabled card gets the alternate fill, a success border and a green "An"; a disabled
        // one gets a plain fill and a red "Aus".
        RenderUtil.drawPanel(context, x, y, 324, 48, enabled ? ClientTheme.PANEL_ALT : ClientTheme.PANEL, enabled ? ClientTheme.SUCCESS : ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, field_22793, title, x + 12, y + 10, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, field_22793, subtitle, x + 12, y + 24, ClientTheme.SUBTEXT);
        RenderUtil.drawLabel(context, field_22793, enabled ? "An" : "Aus", x + 286, y + 18, enabled ? ClientTheme.SUCCESS : ClientTheme.DANGER);
    }

    private void saveConfig() {
        // When field_22787 is null the flag still flips, but it is not saved.
        if (field_22787 != null) {
            ItzClient.getInstance().saveConfig(field_22787);
        }
    }

    /**
     * Both bounds are inclusive, so a point on a card's edge counts as a click on it.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
