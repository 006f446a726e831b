/*
 * Exposes the field_1655 value of class_304, of type class_3675.class_306, through a getter.
 */
package de.lanlaria.itzclient.mixin;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_304.class)
public interface KeyBindingAccessor {
    @Accessor("field_1655")
    class_3675.class_306 itzclient$getBoundKey();
}
