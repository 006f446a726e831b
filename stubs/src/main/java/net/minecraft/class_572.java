// Stand-in for the host (the game): BipedEntityModel, six limbs posed for a render state: head
// look, walk swing of arms and legs, idle arm sway, sneaking.
package net.minecraft;

/**
 * Head yaw stays zero, unlike the game, which turns the head by the render state's head yaw.
 */
public class class_572<T extends class_10055> {
    public final class_630 field_3398 = new class_630();
    public final class_630 field_3391 = new class_630();
    public final class_630 field_27433 = new class_630();
    public final class_630 field_3401 = new class_630();
    public final class_630 field_3397 = new class_630();
    public final class_630 field_3392 = new class_630();

    public void method_62110(T state) {
        for (class_630 part : new class_630[]{field_3398, field_3391, field_27433, field_3401, field_3397, field_3392}) {
            part.reset();
        }
        field_3398.field_3654 = (float) Math.toRadians(state.pitch);
        float swing = state.limbSwingAnimationProgress * 0.6662F;
        float amp = state.limbSwingAmplitude;
        field_3401.field_3654 = (float) Math.cos(swing + Math.PI) * 2.0F * amp * 0.5F;
        field_27433.field_3654 = (float) Math.cos(swing) * 2.0F * amp * 0.5F;
        field_3392.field_3654 = (float) Math.cos(swing) * 1.4F * amp;
        field_3397.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4F * amp;
        float sway = (float) Math.cos(state.age * 0.09F) * 0.05F + 0.05F;
        field_3401.field_3674 += sway;
        field_27433.field_3674 -= sway;
        if (state.sneaking) {
            field_3391.field_3654 = 0.5F;
            field_3401.field_3654 += 0.4F;
            field_27433.field_3654 += 0.4F;
        }
    }
}
