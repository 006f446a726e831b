/*
 * Gives read access to the field_1840 option of class_315, a class_7172 holding a Double.
 */
package de.lanlaria.itzclient.mixin;

import net.minecraft.class_315;
import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_315.class)
public interface GameOptionsAccessor {
    @Accessor("field_1840")
    class_7172<Double> itzclient$getGamma();
}
