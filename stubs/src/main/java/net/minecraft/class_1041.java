// Stand-in for the host (the game): Window, a GLFW window without a graphics API (GLFW_NO_API)
// and its GUI scale.
package net.minecraft;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWErrorCallback;

public final class class_1041 {
    private final long handle;
    private int width;
    private int height;
    private final int guiScaleOption;
    private int scaleFactor;

    class_1041(int width, int height, int guiScale, String title) {
        GLFWErrorCallback.createPrint(System.err).set();
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start (is an X display set? run under xvfb-run -a)");
        }
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_TRUE);
        this.handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW could not create the window");
        }
        this.guiScaleOption = guiScale;
        resize(width, height);
    }

    void resize(int width, int height) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        int scale = 1;
        // Unlike the game, which also raises an odd scale by one when the Unicode font is forced,
        // the scale comes only from this loop. For example, 1920x1080 with option 0 stops at 4
        // because 1080/5 = 216 is below 240.
        while (scale != guiScaleOption && scale < this.width && scale < this.height
                && this.width / (scale + 1) >= 320 && this.height / (scale + 1) >= 240) {
            scale++;
        }
        this.scaleFactor = scale;
    }

    public long method_4490() {
        return handle;
    }

    public int method_4489() {
        return width;
    }

    public int method_4506() {
        return height;
    }

    public double method_4495() {
        return scaleFactor;
    }

    public int method_4486() {
        return (int) Math.ceil(width / (double) scaleFactor);
    }

    public int method_4502() {
        return (int) Math.ceil(height / (double) scaleFactor);
    }

    boolean shouldClose() {
        return GLFW.glfwWindowShouldClose(handle);
    }

    void close() {
        GLFW.glfwDestroyWindow(handle);
        GLFW.glfwTerminate();
    }
}
