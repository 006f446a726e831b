// Stand-in for the host (the game): Style of a text; here only its colour.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);

    private final Integer color;

    private class_2583(Integer color) {
        this.color = color;
    }

    public class_2583 method_27706(class_124 formatting) {
        // Only the formatting's colour is kept; the game's Style keeps this style's other settings
        // and also records bold, italic and the like.
        return new class_2583(formatting.method_532());
    }

    /** RGB colour, or null to inherit the parent's. */
    public Integer color() {
        return color;
    }
}
