/*
 * Reads and writes field_37868 of class_7172 directly, typed as the option's value T.
 */
package de.lanlaria.itzclient.mixin;

import net.minecraft.class_7172;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_7172.class)
public interface SimpleOptionAccessor<T> {
    @Accessor("field_37868")
    T itzclient$getRawValue();

    @Accessor("field_37868")
    void itzclient$setRawValue(T value);
}
