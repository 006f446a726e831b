// Stand-in for the host (the game): PlayerInventory: 36 main slots (0-8 hotbar), then feet, legs,
// chest, head (36-39) and offhand (40), and the selected hotbar slot.
package net.minecraft;

import java.util.Arrays;

public final class class_1661 {
    private final class_1799[] stacks = new class_1799[41];
    private int selectedSlot;

    class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : class_1799.field_8037;
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot >= 0 && slot < stacks.length) {
            stacks[slot] = stack;
        }
    }

    public int method_67532() {
        return selectedSlot;
    }

    public void method_61496(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Invalid selected slot");
        }
        this.selectedSlot = slot;
    }
}
