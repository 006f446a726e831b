/*
 * On enable, records the raw value of the gamma option and writes 16.0 into it through accessor
 * casts. On disable, writes the recorded value back.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.mixin.GameOptionsAccessor;
import de.lanlaria.itzclient.mixin.SimpleOptionAccessor;
import de.lanlaria.itzclient.module.Category;

import net.minecraft.class_310;
import net.minecraft.class_7172;

public class FullbrightModule extends de.lanlaria.itzclient.module.Module {
    private double savedGamma;
    private boolean gammaSaved = false;

    public FullbrightModule() {
        super("Fullbright", "Boosts brightness everywhere", Category.VISUAL, false);
    }

    @Override
    public void onEnable() {
        class_310 client = class_310.method_1551();
        // gammaSaved stops a second enable from overwriting the saved value with 16.0. If the
        // client or its options are missing, nothing is saved and onDisable restores nothing.
        if (client != null && client.field_1690 != null && !gammaSaved) {
            class_7172<Double> gamma = ((GameOptionsAccessor) client.field_1690).itzclient$getGamma();
            savedGamma = (Double) ((SimpleOptionAccessor) gamma).itzclient$getRawValue();
            gammaSaved = true;
            ((SimpleOptionAccessor) gamma).itzclient$setRawValue(16.0);
        }
    }

    @Override
    public void onDisable() {
        class_310 client = class_310.method_1551();
        if (client != null && client.field_1690 != null && gammaSaved) {
            class_7172<Double> gamma = ((GameOptionsAccessor) client.field_1690).itzclient$getGamma();
            ((SimpleOptionAccessor) gamma).itzclient$setRawValue(savedGamma);
        }
        // The flag is cleared unconditionally, so the next enable records the gamma value again.
        gammaSaved = false;
    }
}
