// Stand-in for the host (the game): StatusEffectInstance, an effect with its remaining duration.
package net.minecraft;

public final class class_1293 {
    private static final String NAMES = "speed=Speed,slowness=Slowness,haste=Haste,mining_fatigue=Mining Fatigue,"
            + "strength=Strength,instant_health=Instant Health,instant_damage=Instant Damage,jump_boost=Jump Boost,"
            + "nausea=Nausea,regeneration=Regeneration,resistance=Resistance,fire_resistance=Fire Resistance,"
            + "water_breathing=Water Breathing,invisibility=Invisibility,blindness=Blindness,night_vision=Night Vision,"
            + "hunger=Hunger,weakness=Weakness,poison=Poison,wither=Wither,health_boost=Health Boost,"
            + "absorption=Absorption,saturation=Saturation,glowing=Glowing,levitation=Levitation,luck=Luck,"
            + "unluck=Bad Luck,slow_falling=Slow Falling,conduit_power=Conduit Power,dolphins_grace=Dolphin's Grace,"
            + "bad_omen=Bad Omen,hero_of_the_village=Hero of the Village,darkness=Darkness";

    static {
        for (String pair : NAMES.split(",")) {
            String[] kv = pair.split("=");
            class_2561.LANG.put("effect.minecraft." + kv[0], kv[1]);
        }
    }

    private final String effectId;
    private int duration;
    private final int amplifier;

    /** effectId is a vanilla effect such as "speed"; duration in ticks. */
    public class_1293(String effectId, int duration, int amplifier) {
        if (!class_2561.LANG.containsKey("effect.minecraft." + effectId)) {
            throw new IllegalArgumentException("Unknown status effect: " + effectId);
        }
        this.effectId = effectId;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public String method_5586() {
        return "effect.minecraft." + effectId;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    /** Counts the duration down; false once it ran out. */
    boolean tick() {
        // A duration of -1 ends at the first tick here, since -2 is not above 0. The game treats
        // -1 as infinite and never counts it down.
        return --duration > 0;
    }
}
