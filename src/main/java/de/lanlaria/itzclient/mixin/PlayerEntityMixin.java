/*
 * Replaces the result of method_5476 on class_1657 for players the teammate manager recognises by
 * name. For them it returns method_5477's text, taken through method_27661 and styled with
 * class_124.field_1060. For everyone else the original method supplies the result.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.ItzClient;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin {

    @Inject(
            method = "method_5476",
            at = @At("HEAD"),
            cancellable = true
    )
    private void itzclient$colorTeammates(CallbackInfoReturnable<class_2561> cir) {
        class_1657 player = (class_1657) (Object) this;

        // Returning without a value lets the original method run, so a missing client instance or
        // teammate manager falls back to the default result.
        if (ItzClient.getInstance() == null || ItzClient.getInstance().getTeammateManager() == null) {
            return;
        }

        // Teammates are matched by their plain name string; case and surrounding spaces are
        // ignored.
        if (!ItzClient.getInstance().getTeammateManager().isTeammate(player.method_5477().getString())) {
            return;
        }

        // Setting a return value at HEAD cancels the original method, so its own result is never
        // computed for teammates.
        cir.setReturnValue(
                player.method_5477()
                        .method_27661()
                        .method_10862(class_2583.field_24360.method_27706(class_124.field_1060))
        );
    }
}
