// Stand-in for the host (the game): PressableWidget, a widget pressed by a click or Enter/Space;
// its body is drawn by method_75794, then its message on top.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Draws its body as flat bevelled rectangles instead of the game's sprites, and cuts an overlong
 * message with an ellipsis where the game scrolls it.
 */
public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    protected void onClick(class_11909 click, boolean doubleClick) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4758(class_3414.method_47908(class_2960.method_60656("ui.button.click")), 1.0F));
        method_25306();
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (field_22763 && field_22764 && method_25370()
                && (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_SPACE || key == GLFW.GLFW_KEY_KP_ENTER)) {
            // No click sound here, unlike the game, which plays it for Enter and Space as for a
            // click.
            method_25306();
            return true;
        }
        return false;
    }

    @Override
    protected final void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_75794(context);
        class_327 tr = class_310.method_1551().field_1772;
        String text = method_25369().getString();
        if (tr.method_1727(text) > field_22758 - 8) {
            while (!text.isEmpty() && tr.method_1727(text + "...") > field_22758 - 8) {
                text = text.substring(0, text.length() - 1);
            }
            text += "...";
        }
        int alpha = Math.round(field_22765 * 255) << 24;
        context.method_27534(tr, class_2561.method_43470(text), field_22760 + field_22758 / 2, field_22761 + (field_22759 - 8) / 2,
                alpha | (field_22763 ? 0xFFFFFF : 0xA0A0A0));
    }

    /** The vanilla button body: a bevelled grey panel, lighter when hovered or focused. */
    protected void method_75794(class_332 context) {
        int face = !field_22763 ? 0xFF2C2C2C : method_49606() || method_25370() ? 0xFF8C8C8C : 0xFF6F6F6F;
        context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + field_22759, 0xFF000000);
        context.method_25294(field_22760 + 1, field_22761 + 1, field_22760 + field_22758 - 1, field_22761 + field_22759 - 1, face);
        context.method_25294(field_22760 + 1, field_22761 + field_22759 - 3, field_22760 + field_22758 - 1, field_22761 + field_22759 - 1, 0x40000000);
        if (method_49606() || method_25370()) {
            context.method_25294(field_22760, field_22761, field_22760 + field_22758, field_22761 + 1, 0xFFFFFFFF);
            context.method_25294(field_22760, field_22761 + field_22759 - 1, field_22760 + field_22758, field_22761 + field_22759, 0xFFFFFFFF);
        }
    }
}
