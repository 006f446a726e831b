// Stand-in for the host (the game): EquipmentSlot; index is the player inventory slot holding it.
package net.minecraft;

public enum class_1304 {
    field_6173(-1),
    field_6171(40),
    field_6166(36),
    field_6172(37),
    field_6174(38),
    field_6169(39);

    /** Player inventory index, -1 for the main hand (the selected hotbar slot). */
    final int inventoryIndex;

    class_1304(int inventoryIndex) {
        this.inventoryIndex = inventoryIndex;
    }
}
