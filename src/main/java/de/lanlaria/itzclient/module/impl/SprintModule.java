package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.Category;

import net.minecraft.class_310;

public class SprintModule extends de.lanlaria.itzclient.module.Module {
    public SprintModule() {
        super("Toggle Sprint", "Keeps sprint active while moving", Category.MOVEMENT, false);
    }

    @Override
    public void tick(class_310 client) {
        // Skipped while no player exists or any screen is open, so sprint is not forced while a
        // menu has focus.
        if (client.field_1724 == null || client.field_1755 != null) return;
        // Sprint is pressed only while the forward key is held and the player is not sneaking, and
        // released otherwise.
        client.field_1690.field_1867.method_23481(client.field_1690.field_1894.method_1434() && !client.field_1724.method_5715());
    }

    @Override
    public void onDisable() {
        // The pressed state set above stays until released here, or sprint would go on.
        class_310 client = class_310.method_1551();
        if (client != null) {
            client.field_1690.field_1867.method_23481(false);
        }
    }
}
