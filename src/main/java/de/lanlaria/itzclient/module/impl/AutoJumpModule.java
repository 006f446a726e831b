/*
 * While enabled, forces the option reached through method_42423 to true on every tick. It
 * remembers the option's value from the first tick, and on disable restores that value and forgets
 * it.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.Category;

import net.minecraft.class_310;

public class AutoJumpModule extends de.lanlaria.itzclient.module.Module {
    private Boolean previousValue;

    public AutoJumpModule() {
        super("Auto Jump", "Enables Minecraft auto jump", Category.MOVEMENT, false);
    }

    @Override
    public void tick(class_310 client) {
        // The value is captured only once per enable, so the forced true is never recorded as the
        // value to restore.
        if (previousValue == null) {
            previousValue = client.field_1690.method_42423().method_41753();
        }
        client.field_1690.method_42423().method_41748(true);
    }

    @Override
    public void onDisable() {
        class_310 client = class_310.method_1551();
        if (client != null && previousValue != null) {
            client.field_1690.method_42423().method_41748(previousValue);
        }
        // Cleared even when no client exists, so the next enable captures a fresh value.
        previousValue = null;
    }
}
