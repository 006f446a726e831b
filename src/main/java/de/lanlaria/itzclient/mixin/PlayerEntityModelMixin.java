/*
 * Poses the player model for an emote after method_62110 of class_591 has finished its own work.
 * It does this by overwriting field_3654, field_3675 and field_3674 on six class_630 parts reached
 * through BipedEntityModelAccessor. The emote comes from the emote manager for this render state
 * or, when that gives none, from the shared emote that PlayerEntityRendererMixin stored on the
 * state. Each case mixes fixed values with sine terms of the manager's animation time, so the pose
 * changes as time advances. Fields a case does not set keep what the original method wrote.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.emote.EmoteType;
import de.lanlaria.itzclient.emote.PlayerEntityRenderStateExt;

import net.minecraft.class_10055;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_591.class)
public abstract class PlayerEntityModelMixin {

    /**
     * Injected at RETURN so these writes come last and are not overwritten by the original method.
     */
    @Inject(method = "method_62110(Lnet/minecraft/class_10055;)V", at = @At("RETURN"))
    private void itzclient$applyEmotePose(class_10055 state, CallbackInfo ci) {
        if (ItzClient.getInstance() == null || ItzClient.getInstance().getEmoteManager() == null) {
            return;
        }

        // The manager's emote for this state takes priority; the shared one is only a fallback.
        EmoteType emote = ItzClient.getInstance().getEmoteManager().getActiveEmote(state);
        if (emote == null) {
            emote = ((PlayerEntityRenderStateExt) state).itzclient$getSharedEmote();
        }

        if (emote == null) {
            return;
        }

        // The cast through Object relies on BipedEntityModelAccessor being applied to this model's
        // class hierarchy at runtime.
        BipedEntityModelAccessor accessor = (BipedEntityModelAccessor) (Object) this;
        class_630 head = accessor.itzclient$getHead();
        class_630 body = accessor.itzclient$getBody();
        class_630 leftArm = accessor.itzclient$getLeftArm();
        class_630 rightArm = accessor.itzclient$getRightArm();
        class_630 leftLeg = accessor.itzclient$getLeftLeg();
        class_630 rightLeg = accessor.itzclient$getRightLeg();
        float time = ItzClient.getInstance().getEmoteManager().getAnimationTime();

        switch (emote) {
            case WAVE -> {
                // wag swings between -0.55 and 0.55; at time 0.157, sin(1.57) is about 1, so
                // rightArm.field_3675 is about 0.12 + 0.55 = 0.67.
                float wag = (float) Math.sin(time * 10.0F) * 0.55F;
                rightArm.field_3654 = -1.62F + (float) Math.sin(time * 2.5F) * 0.10F;
                rightArm.field_3675 = 0.12F + wag;
                rightArm.field_3674 = 0.28F;
                leftArm.field_3654 = -0.12F + (float) Math.sin(time * 2.0F) * 0.06F;
                leftArm.field_3674 = -0.08F;
                body.field_3675 = (float) Math.sin(time * 2.5F) * 0.07F;
                head.field_3675 = 0.18F + (float) Math.sin(time * 2.5F) * 0.06F;
                head.field_3654 = -0.08F;
            }
            case CHEER -> {
                // bounce and spread share the same frequency; spread uses the absolute sine, so it
                // stays between 0.35 and 0.43 while bounce ranges over ±0.12. At time 0 both arms'
                // field_3654 are -3.0 and spread is 0.35.
                float bounce = (float) Math.sin(time * 9.0F) * 0.12F;
                float spread = 0.35F + (float) Math.abs(Math.sin(time * 9.0F)) * 0.08F;
                rightArm.field_3654 = -3.0F + bounce;
                leftArm.field_3654 = -3.0F + bounce;
                rightArm.field_3675 = spread;
                leftArm.field_3675 = -spread;
                rightArm.field_3674 = 0.36F;
                leftArm.field_3674 = -0.36F;
                body.field_3654 = 0.08F + bounce * 0.5F;
                head.field_3654 = -0.12F - bounce * 0.3F;
                // The legs mirror each other: leftLeg ranges 0 to 0.1 and rightLeg 0 to -0.1, and
                // both return to 0 whenever sin(time * 9) is zero.
                leftLeg.field_3654 = 0.1F * (float) Math.abs(Math.sin(time * 9.0F));
                rightLeg.field_3654 = -0.1F * (float) Math.abs(Math.sin(time * 9.0F));
            }
            case SHRUG -> {
                // sway ranges over ±0.14, but only a fifth of it (±0.028) reaches the arms'
                // field_3674, which stay mirrored around ±1.24.
                float sway = (float) Math.sin(time * 2.5F) * 0.14F;
                rightArm.field_3654 = -0.88F;
                leftArm.field_3654 = -0.88F;
                rightArm.field_3674 = 1.24F + sway * 0.2F;
                leftArm.field_3674 = -1.24F - sway * 0.2F;
                rightArm.field_3675 = 0.18F;
                leftArm.field_3675 = -0.18F;
                head.field_3654 = 0.12F + (float) Math.sin(time * 2.2F) * 0.10F;
                head.field_3675 = sway;
                body.field_3675 = sway * 0.35F;
            }
            case CAT -> {
                // paw (±0.28) is added to the right arm and subtracted from the left, keeping the
                // two field_3674 values mirrored; nod (±0.08) shifts only the head.
                float paw = (float) Math.sin(time * 8.0F) * 0.28F;
                float nod = (float) Math.sin(time * 3.5F) * 0.08F;
                rightArm.field_3654 = -1.62F;
                leftArm.field_3654 = -1.62F;
                rightArm.field_3674 = 1.36F + paw;
                leftArm.field_3674 = -1.36F - paw;
                rightArm.field_3675 = 0.12F;
                leftArm.field_3675 = -0.12F;
                head.field_3654 = 0.20F + nod;
                head.field_3675 = (float) Math.sin(time * 5.0F) * 0.14F;
                body.field_3654 = 0.08F;
                body.field_3675 = (float) Math.sin(time * 2.5F) * 0.04F;
            }
            case FACEPALM -> {
                // One slow sigh term drives the right arm, head and body with weights 1, 0.6 and
                // 0.4; sigh 0.06 gives head.field_3654 = 0.50 + 0.036 = 0.536.
                float sigh = (float) Math.sin(time * 1.8F) * 0.06F;
                rightArm.field_3654 = -1.96F + sigh;
                rightArm.field_3675 = -0.18F;
                rightArm.field_3674 = -0.16F;
                leftArm.field_3654 = -0.10F;
                leftArm.field_3674 = -0.10F;
                head.field_3654 = 0.50F + sigh * 0.6F;
                head.field_3675 = (float) Math.sin(time * 1.6F) * 0.10F;
                body.field_3654 = 0.10F + sigh * 0.4F;
            }
            case DAB -> {
                // No term here depends on time, so this pose is held still rather than animated.
                rightArm.field_3654 = -1.88F;
                rightArm.field_3675 = -0.92F;
                rightArm.field_3674 = 0.28F;
                leftArm.field_3654 = -0.30F;
                leftArm.field_3675 = 0.82F;
                leftArm.field_3674 = -1.38F;
                head.field_3675 = -0.54F;
                head.field_3654 = 0.06F;
                body.field_3675 = -0.22F;
                leftLeg.field_3654 = 0.14F;
                rightLeg.field_3654 = -0.12F;
            }
            // Any other EmoteType leaves the pose from the original method unchanged.
            default -> {
            }
        }
    }
}
