/*
 * Lets the user save the current inventory as a named kit, then load or delete saved kits and give
 * each kit its own key, all through the KitManager held by ItzClient. The render and click
 * handlers each work out the same centred panel layout from the screen size. So the rows and
 * buttons drawn in method_25394 must stay in step with the hit tests in method_25402 and the
 * scroll box in method_25401. Key binding takes two steps: a click on a row's Taste button stores
 * that row in bindingIndex, and the next key event uses it to set or clear that kit's key. Leaving
 * opens ClickGuiScreen.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.kit.KitManager;
import de.lanlaria.itzclient.kit.SavedKit;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class KitScreen extends class_437 {
    /**
     * Holds the kit name being typed; its text goes to saveCurrentInventory and is emptied only
     * after a save that reports success.
     */
    private class_342 nameField;

    /**
     * Pixel offset into the kit list. Render and scroll clamp it to 0..max(0, kits * 58 - 136), so
     * after a delete shrinks the list it snaps back on the next frame.
     */
    private int listScrollOffset;

    /**
     * Index into getKits() of the kit waiting for a key, or -1 when no key capture is armed.
     */
    private int bindingIndex = -1;

    public KitScreen() {
        super(class_2561.method_43470("Kits"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // The panel is 380 wide and centred, and every handler repeats these two offsets. A change
        // here must be copied into method_25402, method_25401 and the list bounds there.
        int panelX = field_22789 / 2 - 190;
        int panelY = field_22790 / 2 - 115;

        nameField = new class_342(
                field_22793,
                panelX + 18,
                panelY + 54,
                180,
                20,
                class_2561.method_43470("Kit Name")
        );

        nameField.method_1880(24);
        nameField.method_47404(class_2561.method_43470("Kit-Name eingeben"));
        nameField.method_71503(false);

        method_37063(nameField);
        // The name field starts with focus so typing goes straight into it; the Taste button later
        // takes that focus away.
        method_48265(nameField);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, field_22789, field_22790);

        int panelX = field_22789 / 2 - 190;
        int panelY = field_22790 / 2 - 115;
        int panelWidth = 380;
        int panelHeight = 240;

        int listX = panelX + 18;
        int listY = panelY + 86;
        // Gives a list box of 344 by 136 (380 - 36, 240 - 104). method_25402 and method_25401
        // hard-code these same two numbers instead of deriving them.
        int listWidth = panelWidth - 36;
        int listHeight = panelHeight - 104;

        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(field_22793, class_2561.method_43470("Kits"), field_22789 / 2, panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, field_22793, "Speichere dein Inventar mit Namen und setze pro Kit eine Taste.", panelX + 18, panelY + 34, ClientTheme.SUBTEXT);

        RenderUtil.drawPanel(context, panelX + 210, panelY + 52, 72, 22, ClientTheme.PANEL_ALT, ClientTheme.SUCCESS);
        RenderUtil.drawLabel(context, field_22793, "Speichern", panelX + 225, panelY + 59, ClientTheme.TEXT);

        RenderUtil.drawPanel(context, panelX + 292, panelY + 52, 70, 22, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, field_22793, "Zurück", panelX + 311, panelY + 59, ClientTheme.TEXT);

        // This hint appears only while a key capture is armed.
        if (bindingIndex >= 0) {
            RenderUtil.drawLabel(context, field_22793, "Drücke jetzt eine Taste für das Kit. Entf = entfernen, Esc = abbrechen.", panelX + 18, panelY + 78, ClientTheme.ACCENT);
        }

        KitManager kitManager = ItzClient.getInstance().getKitManager();
        List<SavedKit> kits = kitManager.getKits();

        // Each row takes 58 pixels, a 48-pixel card plus a 10-pixel gap. For example, 4 kits give
        // 232 pixels of content and a maxScroll of 232 - 136 = 96. With 2 kits (116 pixels) the
        // content fits and maxScroll is 0.
        int contentHeight = kits.size() * 58;
        int maxScroll = Math.max(0, contentHeight - listHeight);
        listScrollOffset = Math.max(0, Math.min(listScrollOffset, maxScroll));

        // Drawing is limited to the list box between this call and method_44380, so rows that are
        // partly scrolled out are cut at its edges.
        context.method_44379(listX, listY, listX + listWidth, listY + listHeight);

        for (int i = 0; i < kits.size(); i++) {
            SavedKit kit = kits.get(i);
            int y = listY + i * 58 - listScrollOffset;

            // Skips only rows wholly above or below the box; a row is drawn if any part of its
            // 48-pixel card overlaps it.
            if (y + 48 < listY || y > listY + listHeight) {
                continue;
            }

            // The row being bound gets the bright accent border, and so does its Taste button
            // below.
            RenderUtil.drawPanel(context, listX, y, listWidth, 48, ClientTheme.PANEL, i == bindingIndex ? ClientTheme.ACCENT : ClientTheme.ACCENT_DARK);
            // Names are cut to 120 pixels with an ellipsis so they stay clear of the first button,
            // which starts at listWidth - 180.
            RenderUtil.drawLabel(context, field_22793, trimToWidth(kit.getName(), 120), listX + 12, y + 10, ClientTheme.TEXT);
            RenderUtil.drawLabel(context, field_22793, "Taste: " + kitManager.getKeyName(kit), listX + 12, y + 25, ClientTheme.SUBTEXT);

            int buttonY = y + 12;

            // Buttons are placed from the list's right edge. method_25402 hit-tests the same
            // offsets (180, 128, 72) and widths (46, 50, 26), so change both together.
            drawMiniButton(context, listX + listWidth - 180, buttonY, 46, 22, "Laden", ClientTheme.SUCCESS);
            drawMiniButton(context, listX + listWidth - 128, buttonY, 50, 22, "Taste", i == bindingIndex ? ClientTheme.ACCENT : ClientTheme.ACCENT_DARK);
            drawMiniButton(context, listX + listWidth - 72, buttonY, 26, 22, "X", ClientTheme.DANGER);
        }

        context.method_44380();

        // The empty-list message is drawn after clipping has ended, at the top of the empty box.
        if (kits.isEmpty()) {
            RenderUtil.drawLabel(context, field_22793, "Noch keine Kits gespeichert.", listX + 10, listY + 10, ClientTheme.SUBTEXT);
        }

        // The parent render runs last, so the registered name field is drawn on top of the panel.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int panelX = field_22789 / 2 - 190;
        int panelY = field_22790 / 2 - 115;

        int listX = panelX + 18;
        int listY = panelY + 86;
        int listWidth = 344;
        int listHeight = 136;

        // The name field gets the click first, so a click inside it never reaches the buttons.
        if (nameField.method_25402(click, doubleClick)) {
            return true;
        }

        if (isInside(mouseX, mouseY, panelX + 210, panelY + 52, 72, 22)) {
            // Only a save that reports success empties the field and calls method_41843; on
            // failure the typed name stays. Either way the click counts as handled.
            if (ItzClient.getInstance().getKitManager().saveCurrentInventory(field_22787, nameField.method_1882())) {
                nameField.method_1852("");
                method_41843();
            }

            return true;
        }

        if (isInside(mouseX, mouseY, panelX + 292, panelY + 52, 70, 22)) {
            method_25419();
            return true;
        }

        // Rows are tested only inside the visible box, so a row scrolled out of view cannot be
        // clicked through the header.
        if (isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            List<SavedKit> kits = ItzClient.getInstance().getKitManager().getKits();

            for (int i = 0; i < kits.size(); i++) {
                // Uses the same row formula as rendering. For example, with listScrollOffset 30,
                // row 1 starts at listY + 28.
                int y = listY + i * 58 - listScrollOffset;

                if (!isInside(mouseX, mouseY, listX, y, listWidth, 48)) {
                    continue;
                }

                int loadX = listX + listWidth - 180;
                int bindX = listX + listWidth - 128;
                int deleteX = listX + listWidth - 72;
                int buttonY = y + 12;

                if (isInside(mouseX, mouseY, loadX, buttonY, 46, 22)) {
                    // The loop index i is the kit's position in getKits(), and that is how the
                    // manager identifies the kit.
                    ItzClient.getInstance().getKitManager().loadKit(field_22787, i);
                    return true;
                }

                if (isInside(mouseX, mouseY, bindX, buttonY, 50, 22)) {
                    // Only arms key capture. The next key press in the key handler does the actual
                    // binding; the name field loses focus, so that key is not typed into it.
                    bindingIndex = i;
                    method_25395(null);
                    return true;
                }

                if (isInside(mouseX, mouseY, deleteX, buttonY, 26, 22)) {
                    // Deleting shifts later kits down one index, so an armed binding is dropped
                    // rather than left pointing at a different kit.
                    ItzClient.getInstance().getKitManager().deleteKit(i);
                    bindingIndex = -1;
                    method_41843();
                    return true;
                }
            }
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int panelX = field_22789 / 2 - 190;
        int panelY = field_22790 / 2 - 115;

        int listX = panelX + 18;
        int listY = panelY + 86;
        int listWidth = 344;
        int listHeight = 136;

        if (isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            int contentHeight = ItzClient.getInstance()
                    .getKitManager()
                    .getKits()
                    .size() * 58;

            int maxScroll = Math.max(0, contentHeight - listHeight);

            // Each wheel step moves 20 pixels, and a positive verticalAmount lowers the offset.
            // For example, offset 30 with verticalAmount 1 becomes 10, then it is clamped to
            // 0..maxScroll.
            listScrollOffset -= (int) (verticalAmount * 20.0D);
            listScrollOffset = Math.max(0, Math.min(listScrollOffset, maxScroll));
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While a binding is armed, every key is used here and never reaches the name field or the
        // parent. Each branch resets bindingIndex, so one key press always ends the capture.
        if (bindingIndex >= 0) {
            int keyCode = input.comp_4795();

            // Escape is caught here while binding, so it only cancels the capture and is not
            // passed to the parent.
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                bindingIndex = -1;
                return true;
            }

            if (keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                ItzClient.getInstance().getKitManager().clearKeybind(bindingIndex);
                bindingIndex = -1;
                return true;
            }

            // Any other key code, including letters or function keys, becomes the kit's key as it
            // is.
            ItzClient.getInstance().getKitManager().setKeybind(bindingIndex, keyCode);
            bindingIndex = -1;
            return true;
        }

        // With no capture armed, keys go to the name field first and then to the parent.
        if (nameField != null && nameField.method_25404(input)) {
            return true;
        }

        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        // Goes back to ClickGuiScreen instead of closing; nothing happens when field_22787 is
        // null.
        if (field_22787 != null) {
            field_22787.method_1507(new ClickGuiScreen());
        }
    }

    private void drawMiniButton(class_332 context, int x, int y, int width, int height, String label, int accent) {
        RenderUtil.drawPanel(context, x, y, width, height, ClientTheme.PANEL_ALT, accent);
        RenderUtil.drawLabel(context, field_22793, label, x + 8, y + 7, ClientTheme.TEXT);
    }

    /**
     * Both bounds are inclusive, so a rectangle reaches width + 1 pixels across. The button
     * spacing here leaves gaps, so no two buttons overlap.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Returns the text as it is if it fits. Otherwise it grows a prefix one character at a time
     * while prefix plus "..." still fits in maxWidth, then adds the ellipsis. If even one
     * character with "..." is too wide, the result is just "...".
     */
    private String trimToWidth(String text, int maxWidth) {
        if (field_22793.method_1727(text) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {
            String next = builder.toString() + text.charAt(i) + ellipsis;

            if (field_22793.method_1727(next) > maxWidth) {
                break;
            }

            builder.append(text.charAt(i));
        }

        return builder + ellipsis;
    }
}
