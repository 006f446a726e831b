/*
 * Replaces the drawing in method_75794 of class_4264 with a RenderUtil panel and always cancels
 * the original. The fill and accent colours come from NightUiTheme, chosen from the widget's
 * field_22763 and method_49606, plus method_25370 for the accent. Both colours get the widget's
 * method_75798 value as their alpha.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4264;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4264.class)
public abstract class PressableWidgetMixin {

    @Inject(method = "method_75794", at = @At("HEAD"), cancellable = true)
    private void itzclient$drawNightButton(class_332 context, CallbackInfo ci) {
        class_339 widget = (class_339) (Object) this;
        int fill = NightUiTheme.getButtonFill(widget.field_22763, widget.method_49606());
        int accent = NightUiTheme.getButtonAccent(widget.field_22763, widget.method_49606(), widget.method_25370());

        RenderUtil.drawPanel(
                context,
                widget.method_46426(),
                widget.method_46427(),
                widget.method_25368(),
                widget.method_25364(),
                applyAlpha(fill, widget.method_75798()),
                applyAlpha(accent, widget.method_75798())
        );

        ci.cancel();
    }

    /**
     * Replaces the top byte of color with alphaValue scaled to 0–255 and clamped; 0.5 gives 127
     * (0x7F), so 0x123456 becomes 0x7F123456, and values below 0 or above 1 clamp to 0 or 255.
     */
    private int applyAlpha(int color, float alphaValue) {
        int alpha = Math.max(0, Math.min(255, (int) (alphaValue * 255.0F)));
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
