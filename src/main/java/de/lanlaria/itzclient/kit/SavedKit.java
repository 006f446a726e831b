/*
 * Holds a kit's name, per-slot stacks and selected slot, all fixed at construction, plus a mutable
 * key code where -1 means unbound.
 */
package de.lanlaria.itzclient.kit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

public class SavedKit {
    private final String name;
    private final List<class_1799> inventory;
    private final int selectedSlot;
    private int keyCode;

    public SavedKit(String name, List<class_1799> inventory, int selectedSlot) {
        this.name = name;
        // Copies the list, so later changes to the caller's list do not reach the kit. The stacks
        // inside are shared.
        this.inventory = new ArrayList<>(inventory);
        this.selectedSlot = selectedSlot;
        this.keyCode = -1;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the internal list itself, so edits made through it change the kit.
     */
    public List<class_1799> getInventory() {
        return this.inventory;
    }

    public int getSelectedSlot() {
        return this.selectedSlot;
    }

    public int getKeyCode() {
        return this.keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }
}
