// Stand-in for the host (the game): Registries, the built-in registries (here the items).
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60656("air"));

    static {
        class_1802.bootstrap();
    }

    private class_7923() {
    }
}
