// Stand-in for the host (the game): ModelPart's rotation in radians (pitch, yaw, roll).
package net.minecraft;

public final class class_630 {
    public float field_3654;
    public float field_3675;
    public float field_3674;

    void reset() {
        field_3654 = 0;
        field_3675 = 0;
        field_3674 = 0;
    }
}
