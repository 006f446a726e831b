// Stand-in for the host (the game): ClickableWidget, a widget with bounds, a message, focus and
// hover state that a screen draws and hands input to.
package net.minecraft;

/**
 * Recomputes hover on each draw from the innermost scissor and the bounds, and sends a left click
 * on an active, visible widget to onClick. Unlike the game's widget, a click here plays no sound
 * of its own (class_4264 plays one), and there are no tooltips or narration.
 */
public abstract class class_339 {
    protected int field_22760;
    protected int field_22761;
    protected int field_22758;
    protected int field_22759;
    protected class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected float field_22765 = 1.0F;
    private boolean hovered;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.field_22760 = x;
        this.field_22761 = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) {
            return;
        }
        hovered = context.scissorContains(mouseX, mouseY) && isWithin(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    private boolean isWithin(double x, double y) {
        return x >= field_22760 && y >= field_22761 && x < field_22760 + field_22758 && y < field_22761 + field_22759;
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && isWithin(mouseX, mouseY);
    }

    public int method_46426() {
        return field_22760;
    }

    public int method_46427() {
        return field_22761;
    }

    public int method_25368() {
        return field_22758;
    }

    public int method_25364() {
        return field_22759;
    }

    public float method_75798() {
        return field_22765;
    }

    public boolean method_49606() {
        return hovered;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    /** Called when a left click lands on the widget. */
    protected void onClick(class_11909 click, boolean doubleClick) {
    }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (click.method_74245() == 0 && method_25405(click.comp_4798(), click.comp_4799())) {
            onClick(click, doubleClick);
            return true;
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return click.method_74245() == 0;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return click.method_74245() == 0;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }
}
