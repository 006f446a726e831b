// Stand-in for the host (the game): BuiltinRegistries, the registries without a connection.
package net.minecraft;

public final class class_7887 {
    private class_7887() {
    }

    public static class_7225.class_7874 method_46817() {
        return () -> class_7923.field_41178;
    }
}
