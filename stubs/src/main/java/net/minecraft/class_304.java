// Stand-in for the host (the game): KeyBinding: a named key with pressed state and a count of
// presses not yet consumed; key events reach it through the static method_1416/method_1420.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();

    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 field_1655;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
        this.field_1655 = type.method_1447(code);
        ALL.add(this);
    }

    /** Consumes one press; false when none is left. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public String method_1431() {
        return translationKey;
    }

    public class_11900 getCategory() {
        return category;
    }

    public boolean method_1417(class_11908 input) {
        // Compares the key code only; the game also checks the key type and matches scancode
        // bindings by scancode.
        return field_1655.code() == input.comp_4795();
    }

    /** Every binding on key changes its pressed state. */
    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        ALL.stream().filter(b -> b.field_1655.equals(key)).forEach(b -> b.pressed = pressed);
    }

    /** Every binding on key counts one more press. */
    public static void method_1420(class_3675.class_306 key) {
        ALL.stream().filter(b -> b.field_1655.equals(key)).forEach(b -> b.timesPressed++);
    }

    public static void method_1437() {
        ALL.forEach(b -> {
            b.pressed = false;
            b.timesPressed = 0;
        });
    }

    /** Forgets every binding (a new game in the same JVM, as in tests). */
    static void clearAll() {
        ALL.clear();
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
