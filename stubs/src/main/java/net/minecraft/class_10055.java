// Stand-in for the host (the game): PlayerEntityRenderState, what one frame draws of a player;
// filled fresh by the renderer (field_53528 entity id, field_53337 name tag or null).
package net.minecraft;

public class class_10055 {
    public int field_53528;
    public class_2561 field_53337;
    public double x;
    public double y;
    public double z;
    public float bodyYaw;
    public float pitch;
    public float limbSwingAnimationProgress;
    public float limbSwingAmplitude;
    public float age;
    public boolean sneaking;
    public class_8685 skinTextures;
    public boolean capeVisible;
}
