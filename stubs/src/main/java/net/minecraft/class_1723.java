// Stand-in for the host (the game): PlayerScreenHandler, the inventory screen's slots: 0 crafting
// result, 1-4 crafting grid, 5-8 armour (head to feet), 9-35 main inventory, 36-44 hotbar,
// 45 offhand.
package net.minecraft;

import java.util.OptionalInt;

public final class class_1723 {
    private final class_1657 owner;

    class_1723(class_1657 owner) {
        this.owner = owner;
    }

    /** The screen slot showing inventory slot index, if this handler shows that inventory. */
    public OptionalInt method_37418(class_1661 inventory, int index) {
        if (inventory != owner.method_31548() || index < 0 || index > 40) {
            return OptionalInt.empty();
        }
        return OptionalInt.of(index < 9 ? 36 + index : index < 36 ? index : index == 40 ? 45 : 44 - index);
    }

    /** Inventory slot shown in screen slot slotId, or -1 (crafting slots). */
    int inventoryIndex(int slotId) {
        return slotId >= 36 && slotId <= 44 ? slotId - 36 : slotId >= 9 && slotId <= 35 ? slotId
                : slotId >= 5 && slotId <= 8 ? 44 - slotId : slotId == 45 ? 40 : -1;
    }

    /** Would send changed slots to listening screens; the client side has no listeners. */
    public void method_7623() {
    }
}
