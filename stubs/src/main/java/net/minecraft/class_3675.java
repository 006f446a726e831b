// Stand-in for the host (the game): InputUtil: keys and raw key state read from GLFW.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private class_3675() {
    }

    public static boolean method_15987(class_1041 window, int code) {
        return GLFW.glfwGetKey(window.method_4490(), code) == GLFW.GLFW_PRESS;
    }

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public record class_306(class_307 type, int code) {
        public int method_1444() {
            return code;
        }
    }
}
