/*
 * Cancels method_1736 of class_329 at its start whenever the CrosshairModule is registered and
 * enabled, so none of that method's own drawing happens.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.module.impl.CrosshairModule;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {

    @Inject(
            method = "method_1736",
            at = @At("HEAD"),
            cancellable = true
    )
    private void itzclient$cancelCrosshair(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        CrosshairModule module = ItzClient.getInstance().getModuleManager().getModule(CrosshairModule.class);
        // A null module, meaning no CrosshairModule is registered, leaves the original method
        // untouched.
        if (module != null && module.isEnabled()) {
            ci.cancel();
        }
    }
}
