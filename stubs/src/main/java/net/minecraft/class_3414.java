// Stand-in for the host (the game): SoundEvent, a sound by identifier.
package net.minecraft;

public final class class_3414 {
    private final class_2960 id;

    private class_3414(class_2960 id) {
        this.id = id;
    }

    public static class_3414 method_47908(class_2960 id) {
        return new class_3414(id);
    }

    public class_2960 method_14833() {
        return id;
    }
}
