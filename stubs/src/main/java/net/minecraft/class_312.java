// Stand-in for the host (the game): Mouse: button events (method_1601), cursor moves and scrolling
// go to the open screen in scaled coordinates; with no screen, moving turns the player.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_312 {
    private final class_310 client;
    private double x;
    private double y;
    private int activeButton = -1;
    private long lastClickTime;
    private int lastClickButton = -1;

    class_312(class_310 client) {
        this.client = client;
    }

    private double scale() {
        return client.method_22683().method_4495();
    }

    public double method_1603() {
        return x / scale();
    }

    public double method_1604() {
        return y / scale();
    }

    public void method_1601(long window, class_11910 input, int action) {
        class_437 screen = client.field_1755;
        if (screen == null) {
            // With no screen open, the button event is dropped here, unlike the game, where mouse
            // buttons also drive key bindings such as attack and use.
            return;
        }
        class_11909 click = new class_11909(method_1603(), method_1604(), input);
        if (action == GLFW.GLFW_PRESS) {
            long now = System.currentTimeMillis();
            boolean doubleClick = now - lastClickTime < 250 && lastClickButton == input.comp_4801();
            lastClickTime = now;
            lastClickButton = input.comp_4801();
            activeButton = input.comp_4801();
            screen.method_25402(click, doubleClick);
        } else if (action == GLFW.GLFW_RELEASE) {
            activeButton = -1;
            screen.method_25406(click);
        }
    }

    public void method_1600(long window, double newX, double newY) {
        double dx = newX - x;
        double dy = newY - y;
        x = newX;
        y = newY;
        class_437 screen = client.field_1755;
        if (screen != null && activeButton != -1) {
            screen.method_25403(new class_11909(method_1603(), method_1604(), new class_11910(activeButton, 0)), dx / scale(), dy / scale());
        } else if (screen == null && client.field_1724 != null) {
            client.field_1724.method_5872(dx * 0.15, dy * 0.15);
        }
    }

    public void method_1598(long window, double horizontal, double vertical) {
        class_437 screen = client.field_1755;
        // With no screen open, scrolling is ignored here, unlike the game, which then changes the
        // player's selected hotbar slot.
        if (screen != null) {
            screen.method_25401(method_1603(), method_1604(), horizontal, vertical);
        }
    }
}
