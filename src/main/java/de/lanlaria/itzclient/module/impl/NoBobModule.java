/*
 * Forces a client boolean option to false on every tick, and restores the value it held before
 * when the module is disabled.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.Category;

import net.minecraft.class_310;

public class NoBobModule extends de.lanlaria.itzclient.module.Module {
    /**
     * The option's value from before the first forced tick. Null means nothing has been captured
     * yet, so only the first tick after enabling records it.
     */
    private Boolean previousValue;

    public NoBobModule() {
        super("No Bob", "Disables view bobbing", Category.VISUAL, false);
    }

    @Override
    public void tick(class_310 client) {
        if (previousValue == null) previousValue = client.field_1690.method_42448().method_41753();
        client.field_1690.method_42448().method_41748(false);
    }

    @Override
    public void onDisable() {
        class_310 client = class_310.method_1551();
        if (client != null && previousValue != null) {
            client.field_1690.method_42448().method_41748(previousValue);
        }
        previousValue = null;
    }
}
