/*
 * While enabled, sets four numeric client options to 0.0 on every tick and restores them on
 * disable. The first tick after enabling records all four previous values at once. A null
 * previousDamageTilt is the only marker for "not yet recorded", so all four fields must be
 * assigned and cleared together.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.Category;

import net.minecraft.class_310;

public class CleanViewModule extends de.lanlaria.itzclient.module.Module {
    private Double previousDamageTilt;
    private Double previousDistortion;
    private Double previousDarkness;
    private Double previousFovEffects;

    public CleanViewModule() {
        super("Clean View", "Removes screen shake and effects", Category.VISUAL, false);
    }

    @Override
    public void tick(class_310 client) {
        // Checking one field is enough, because all four are filled together here and nulled
        // together in onDisable.
        if (previousDamageTilt == null) {
            previousDamageTilt = client.field_1690.method_48974().method_41753();
            previousDistortion = client.field_1690.method_42453().method_41753();
            previousDarkness = client.field_1690.method_42472().method_41753();
            previousFovEffects = client.field_1690.method_42454().method_41753();
        }
        // Kamera-Tilt, Verzerrung, Dunkelheit und FOV-Effekte abschalten
        client.field_1690.method_48974().method_41748(0.0);
        // The zeros are rewritten on every tick, so a change made elsewhere while the module is on
        // lasts at most until the next tick.
        client.field_1690.method_42453().method_41748(0.0);
        client.field_1690.method_42472().method_41748(0.0);
        client.field_1690.method_42454().method_41748(0.0);
    }

    @Override
    public void onDisable() {
        class_310 client = class_310.method_1551();
        // If the module is disabled before any tick has run, nothing was recorded and the options
        // are left untouched.
        if (client != null && previousDamageTilt != null) {
            client.field_1690.method_48974().method_41748(previousDamageTilt);
            client.field_1690.method_42453().method_41748(previousDistortion);
            client.field_1690.method_42472().method_41748(previousDarkness);
            client.field_1690.method_42454().method_41748(previousFovEffects);
        }
        previousDamageTilt = null;
        previousDistortion = null;
        previousDarkness = null;
        previousFovEffects = null;
    }
}
