/*
 * Sets a global neon flag in ClientTheme on enable and clears it on disable. The module holds no
 * state of its own, so the flag reflects whichever call came last.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.Category;
import de.lanlaria.itzclient.util.ClientTheme;

public class NeonModule extends de.lanlaria.itzclient.module.Module {
    public NeonModule() {
        super("Neon", "Neon glow effect on UI panels", Category.VISUAL, false);
    }

    @Override
    public void onEnable() {
        ClientTheme.setNeonEnabled(true);
    }

    @Override
    public void onDisable() {
        ClientTheme.setNeonEnabled(false);
    }
}
