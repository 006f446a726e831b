/*
 * Shows a panel for managing the player names held by the client's teammate manager. An input
 * field plus an Add box adds the typed name, each listed row has an X that removes that name, and
 * a Back box opens ClickGuiScreen. Drawing, clicks and scrolling each recompute the same centered
 * 360x220 layout from the current screen size, so hit areas match what is drawn only while those
 * constants agree. The scroll offset is the one shared state; it is clamped on scroll and again
 * every frame, so it stays valid when the list shrinks.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public class TeammatesScreen extends class_437 {
    private class_342 nameField;
    /**
     * Pixels the list is shifted up, kept within 0..maxScroll, where maxScroll is 28 px per name
     * minus the 104 px visible list height.
     */
    private int scrollOffset;

    public TeammatesScreen() {
        super(class_2561.method_43470("Teammates"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Half of the 360x220 panel size, which centers the panel on screen; the same formula
        // appears in every handler.
        int panelX = this.field_22789 / 2 - 180;
        int panelY = this.field_22790 / 2 - 110;

        // Placed at the panel's left margin on the row of the Add and Back boxes.
        this.nameField = new class_342(this.field_22793, panelX + 18, panelY + 54, 180, 20, class_2561.method_43470("Name"));
        this.nameField.method_1880(16);
        this.nameField.method_47404(class_2561.method_43470("Spielername"));
        this.nameField.method_1872(false);
        this.method_37063(nameField);
        this.method_48265(nameField);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);

        int panelX = this.field_22789 / 2 - 180;
        int panelY = this.field_22790 / 2 - 110;
        int panelWidth = 360;
        int panelHeight = 220;
        int listX = panelX + 18;
        int listY = panelY + 86;
        int listWidth = panelWidth - 36;
        // The list area is 324 px wide and 104 px tall, starting 86 px below the panel top.
        int listHeight = panelHeight - 116;

        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(this.field_22793, class_2561.method_43470("Teammates"), this.field_22789 / 2, panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Gespeicherte Namen bekommen gr\u00fcne Nametags.", panelX + 18, panelY + 34, ClientTheme.SUBTEXT);

        RenderUtil.drawPanel(context, panelX + 208, panelY + 52, 62, 22, ClientTheme.PANEL_ALT, ClientTheme.SUCCESS);
        RenderUtil.drawLabel(context, this.field_22793, "Add", panelX + 229, panelY + 59, ClientTheme.TEXT);
        RenderUtil.drawPanel(context, panelX + 280, panelY + 52, 62, 22, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, this.field_22793, "Zur\u00fcck", panelX + 293, panelY + 59, ClientTheme.TEXT);

        // Works on a copied list, so the loop is not affected by changes to the manager's
        // collection while drawing.
        List<String> teammates = new ArrayList<>(ItzClient.getInstance().getTeammateManager().getTeammates());
        int contentHeight = teammates.size() * 28;
        // For example, 6 names give 168 px of content and a maxScroll of 64; 3 names give 84 px,
        // which fits in 104, so maxScroll is 0.
        int maxScroll = Math.max(0, contentHeight - listHeight);
        // Clamped every frame because a removal can lower maxScroll below the stored offset.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));

        // Clips rows to the list area; it must be closed by the matching call after the loop.
        context.method_44379(listX, listY, listX + listWidth, listY + listHeight);
        for (int i = 0; i < teammates.size(); i++) {
            String teammate = teammates.get(i);
            int y = listY + i * 28 - scrollOffset;
            // Each row is 22 px tall with a 6 px gap. Rows fully outside the visible area are
            // skipped rather than drawn and clipped.
            if (y + 22 < listY || y > listY + listHeight) {
                continue;
            }

            RenderUtil.drawPanel(context, listX, y, listWidth, 22, ClientTheme.PANEL, ClientTheme.ACCENT_DARK);
            RenderUtil.drawLabel(context, this.field_22793, teammate, listX + 10, y + 7, 0xFF74FF74);
            RenderUtil.drawLabel(context, this.field_22793, "X", listX + listWidth - 14, y + 7, ClientTheme.DANGER);
        }
        context.method_44380();

        if (teammates.isEmpty()) {
            RenderUtil.drawLabel(context, this.field_22793, "Noch keine Teammates gespeichert.", listX + 10, listY + 8, ClientTheme.SUBTEXT);
        }

        // Called last, so child widgets such as the name field draw on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int panelX = this.field_22789 / 2 - 180;
        int panelY = this.field_22790 / 2 - 110;
        int panelWidth = 360;
        int panelHeight = 220;
        int listX = panelX + 18;
        int listY = panelY + 86;
        int listWidth = panelWidth - 36;
        int listHeight = panelHeight - 116;

        // The field gets the first chance at a click; if it consumes it, the field is focused and
        // nothing else is tested.
        if (this.nameField.method_25402(click, doubleClick)) {
            this.nameField.method_25365(true);
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + 208, panelY + 52, 62, 22)) {
            // The manager decides whether the name is accepted. The field is cleared only on
            // success, so rejected text stays for editing.
            if (ItzClient.getInstance().getTeammateManager().add(this.nameField.method_1882())) {
                this.nameField.method_1852("");
            }
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + 280, panelY + 52, 62, 22)) {
            method_25419();
            return true;
        }

        // Only clicks inside the visible list can remove, so scrolled-away rows are not clickable.
        // Each row's X hit box is its rightmost 20 px, and its y uses the same scroll formula as
        // drawing.
        if (isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            List<String> teammates = new ArrayList<>(ItzClient.getInstance().getTeammateManager().getTeammates());
            for (int i = 0; i < teammates.size(); i++) {
                int y = listY + i * 28 - scrollOffset;
                if (isInside(mouseX, mouseY, listX + listWidth - 20, y, 20, 22)) {
                    // Removes by name and returns at once, so one click removes at most one entry.
                    ItzClient.getInstance().getTeammateManager().remove(teammates.get(i));
                    return true;
                }
            }
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Key and character input go to the name field first; whatever it does not consume falls
        // through to the base screen.
        if (this.nameField != null && this.nameField.method_25404(input)) {
            return true;
        }

        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (this.nameField != null && this.nameField.method_25400(input)) {
            return true;
        }

        return super.method_25400(input);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelX = this.field_22789 / 2 - 180;
        int panelY = this.field_22790 / 2 - 110;
        int panelWidth = 360;
        int panelHeight = 220;
        int listX = panelX + 18;
        int listY = panelY + 86;
        int listWidth = panelWidth - 36;
        int listHeight = panelHeight - 116;

        if (isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            int contentHeight = ItzClient.getInstance().getTeammateManager().getTeammates().size() * 28;
            int maxScroll = Math.max(0, contentHeight - listHeight);
            // One wheel step of 1.0 moves the list 20 px toward the top. For example, an offset of
            // 50 becomes 30, then it is clamped to 0..maxScroll.
            this.scrollOffset -= (int) (verticalAmount * 20);
            this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll));
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Going back opens ClickGuiScreen instead of only closing this screen.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(new ClickGuiScreen());
        }
    }

    /**
     * All edges are inclusive, so a box of width w accepts w+1 pixel columns.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
