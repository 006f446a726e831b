// Stand-in for the host (the game): a player-like living entity (the game's Entity and
// LivingEntity folded in): id, uuid, name, position, look, velocity, equipment, effects and the
// limb animation its renderer reads.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public abstract class class_11890 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final UUID uuid;
    private final String name;
    protected double x;
    protected double y;
    protected double z;
    protected double prevX;
    protected double prevY;
    protected double prevZ;
    protected float yaw;
    protected float prevYaw;
    protected float pitch;
    protected class_243 velocity = class_243.field_1353;
    protected boolean sneaking;
    private final List<class_1293> effects = new ArrayList<>();
    float limbAmplitude;
    float limbPos;
    int age;

    protected class_11890(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_2561 method_5476() {
        return method_5477();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /** Yaw interpolated between the last two ticks. */
    public float method_5705(float tickDelta) {
        return prevYaw + (yaw - prevYaw) * tickDelta;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.x = prevX = x;
        this.y = prevY = y;
        this.z = prevZ = z;
        this.yaw = prevYaw = yaw;
        this.pitch = pitch;
    }

    /** Turns the view as mouse look does: yaw and pitch change by the given degrees. */
    public void method_5872(double yawDelta, double pitchDelta) {
        // Degrees apply unscaled here; the game's Entity scales both deltas by 0.15.
        yaw += (float) yawDelta;
        pitch = Math.max(-90.0F, Math.min(90.0F, pitch + (float) pitchDelta));
    }

    public abstract class_1799 method_6118(class_1304 slot);

    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    public Collection<class_1293> method_6026() {
        return effects;
    }

    public boolean method_6092(class_1293 effect) {
        // The same effect id is always replaced; the game only upgrades an existing one.
        effects.removeIf(e -> e.method_5586().equals(effect.method_5586()));
        return effects.add(effect);
    }

    double lerpX(float d) {
        return prevX + (x - prevX) * d;
    }

    double lerpY(float d) {
        return prevY + (y - prevY) * d;
    }

    double lerpZ(float d) {
        return prevZ + (z - prevZ) * d;
    }

    /** One tick: effects count down, the limbs follow the distance moved. */
    void baseTick() {
        effects.removeIf(e -> !e.tick());
        double moved = Math.sqrt((x - prevX) * (x - prevX) + (z - prevZ) * (z - prevZ));
        limbAmplitude += (Math.min(1.0F, (float) moved * 4.0F) - limbAmplitude) * 0.4F;
        limbPos += limbAmplitude;
        age++;
        prevX = x;
        prevY = y;
        prevZ = z;
        prevYaw = yaw;
    }
}
