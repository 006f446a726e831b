// Stand-in for the host (the game): PlayerEntity: inventory, abilities, its inventory screen
// handler, display name and chat messages.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_11890 {
    private final class_1661 inventory = new class_1661();
    private final class_1656 abilities = new class_1656();
    public final class_1723 field_7498 = new class_1723(this);

    protected class_1657(UUID uuid, String name) {
        super(uuid, name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    @Override
    public class_2561 method_5476() {
        // Only a name copy; the game adds team formatting and a click event.
        return method_5477().method_27661();
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return inventory.method_5438(slot.inventoryIndex < 0 ? inventory.method_67532() : slot.inventoryIndex);
    }

    /** Shows a message to this player, in chat or (overlay) above the hotbar. */
    public abstract void method_7353(class_2561 message, boolean overlay);
}
