/*
 * Replaces the background drawn by method_25420 on class_437 with NightUiTheme.renderBackground,
 * sized by the shadowed field_22789 and field_22790, for screens that
 * NightUiTheme.shouldThemeScreen accepts. Any other screen keeps its own background.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.util.NightUiTheme;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenMixin {

    @Shadow public int field_22789;
    @Shadow public int field_22790;

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void itzclient$renderNightBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_437 screen = (class_437) (Object) this;
        // Returning before the cancel lets the original method draw.
        if (!NightUiTheme.shouldThemeScreen(screen)) {
            return;
        }

        NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
        ci.cancel();
    }
}
