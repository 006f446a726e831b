/*
 * Feeds ClickCounter from the start of method_1601 on class_312 by registering
 * mouseInput.comp_4801() on each press. Nothing is cancelled, so the original method always runs
 * afterwards.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.util.ClickCounter;

import net.minecraft.class_11910;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public class MouseMixin {

    @Inject(method = "method_1601", at = @At("HEAD"))
    private void itzclient$trackClicks(long window, class_11910 mouseInput, int action, CallbackInfo ci) {
        // Only a press counts, so releases and repeats do not inflate the click count.
        if (action == GLFW.GLFW_PRESS) {
            ClickCounter.registerClick(mouseInput.comp_4801());
        }
    }
}
