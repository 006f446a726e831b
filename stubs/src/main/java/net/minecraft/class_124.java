// Stand-in for the host (the game): Formatting, the chat colours.
package net.minecraft;

public enum class_124 {
    field_1060(0x55FF55),
    field_1065(0xFFAA00);

    private final int color;

    class_124(int color) {
        this.color = color;
    }

    /** The RGB colour. */
    public Integer method_532() {
        return color;
    }
}
