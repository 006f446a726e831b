// Stand-in for the host (the game): Screen: its widgets, focus and dragging; input goes to the
// widgets in order, Escape closes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import org.lwjgl.glfw.GLFW;

/**
 * Offers input to its widgets in the order they were added; a left click that lands focuses that
 * widget and starts a drag. Each initialisation clears widgets and focus and rebuilds them through
 * method_25426 before Fabric's after-init event runs.
 */
public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private boolean dragging;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sets the client and size, then initialises the screen (as on opening or resizing). */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        dragging = false;
        ScreenEvents.resetScreenEvents(this);
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(field_22787, this, field_22789, field_22790);
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> method_25396() {
        return List.copyOf(children);
    }

    protected void method_48265(class_339 widget) {
        method_25395(widget);
    }

    public void method_25395(class_339 widget) {
        if (focused != null && focused != widget) {
            focused.method_25365(false);
        }
        focused = widget;
        if (widget != null) {
            widget.method_25365(true);
        }
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : method_25396()) {
            widget.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Drawn before method_25394: a dark veil over the world, or a plain dark backdrop. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22787.field_1687 != null) {
            context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
        } else {
            context.method_25296(0, 0, field_22789, field_22790, 0xFF2B2B2B, 0xFF141414);
        }
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_339 widget : method_25396()) {
            if (widget.method_25402(click, doubleClick)) {
                method_25395(widget);
                if (click.method_74245() == 0) {
                    dragging = true;
                }
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0 && dragging) {
            dragging = false;
            return focused != null && focused.method_25406(click);
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return focused != null && dragging && click.method_74245() == 0 && focused.method_25403(click, deltaX, deltaY);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_339 widget : method_25396()) {
            if (widget.method_25405(mouseX, mouseY) && widget.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && method_25422()) {
            method_25419();
            return true;
        }
        if (focused != null && focused.method_25404(input)) {
            return true;
        }
        // Tab only moves forward and lands on every child, hidden or inactive ones too, unlike the
        // game, where Shift+Tab goes back and arrow keys also move focus.
        if (input.comp_4795() == GLFW.GLFW_KEY_TAB && !children.isEmpty()) {
            int next = (children.indexOf(focused) + 1) % children.size();
            method_25395(children.get(next));
            return true;
        }
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }
}
