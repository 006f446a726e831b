/*
 * Runs after method_62604 of class_1007 has filled a class_10055 state from an entity and copies
 * per-player data onto it. The shared emote from the emote manager is stored for
 * PlayerEntityModelMixin to read later. For players the cape manager reports as isCatClientUser,
 * "[C] " is put in front of state.field_53337.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.emote.PlayerEntityRenderStateExt;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public class PlayerEntityRendererMixin {
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void itzclient$updateState(class_11890 entity, class_10055 state, float tickDelta, CallbackInfo ci) {
        if (ItzClient.getInstance() == null) {
            return;
        }

        // The cast through Object lets the pattern test class_11890 against class_742; any other
        // entity gets nothing added.
        if ((Object) entity instanceof class_742 player) {
            // The value is written even when it is null, which clears anything left from an
            // earlier fill of the same state object.
            if (ItzClient.getInstance().getEmoteManager() != null) {
                ((PlayerEntityRenderStateExt) state).itzclient$setSharedEmote(
                        ItzClient.getInstance().getEmoteManager().getSharedEmoteForPlayer(player)
                );
            }

            // A null field_53337 is left as it is, so no text made of the prefix alone is created.
            if (ItzClient.getInstance().getCapeManager().isCatClientUser(player) && state.field_53337 != null) {
                state.field_53337 = class_2561.method_43470("[C] ")
                        .method_27692(class_124.field_1065)
                        .method_10852(state.field_53337);
            }
        }
    }
}
