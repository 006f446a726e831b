// Stand-in for the host (the game): Item, one kind of thing an item stack holds.
package net.minecraft;

public class class_1792 {
    private final int maxDamage;
    /** RGB colour of the stand-in's item icon. */
    final int iconColor;

    public class_1792(int maxDamage, int iconColor) {
        this.maxDamage = maxDamage;
        this.iconColor = iconColor;
    }

    public int method_7841() {
        return maxDamage;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
