/*
 * Exposes six class_630 fields of class_572 through getters named for head, body, arms and legs,
 * which PlayerEntityModelMixin casts to so it can pose them.
 */
package de.lanlaria.itzclient.mixin;

import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_572.class)
public interface BipedEntityModelAccessor {

    @Accessor("field_3398")
    class_630 itzclient$getHead();

    @Accessor("field_3391")
    class_630 itzclient$getBody();

    @Accessor("field_27433")
    class_630 itzclient$getLeftArm();

    @Accessor("field_3401")
    class_630 itzclient$getRightArm();

    @Accessor("field_3397")
    class_630 itzclient$getLeftLeg();

    @Accessor("field_3392")
    class_630 itzclient$getRightLeg();
}
