// Stand-in for the host (the game): GameOptions: option values, key bindings and model parts.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;
import org.lwjgl.glfw.GLFW;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    private static final class_304.class_11900 INVENTORY = class_304.class_11900.method_74698(class_2960.method_60656("inventory"));

    public final class_7172<Double> field_1840 = class_7172.unit("options.gamma", 0.5);
    private final class_7172<Integer> field_1826 = new class_7172<>("options.fov", 70, v -> v >= 30 && v <= 110);
    private final class_7172<Boolean> field_1848 = class_7172.bool("options.autoJump", false);
    private final class_7172<Boolean> field_1891 = class_7172.bool("options.viewBobbing", true);
    private final class_7172<Double> damageTilt = class_7172.unit("options.damageTiltStrength", 1.0);
    private final class_7172<Double> distortion = class_7172.unit("options.screenEffectScale", 1.0);
    private final class_7172<Double> darkness = class_7172.unit("options.darknessEffectScale", 1.0);
    private final class_7172<Double> fovEffects = class_7172.unit("options.fovEffectScale", 1.0);
    private final Set<class_1664> enabledParts = EnumSet.allOf(class_1664.class);
    public boolean field_1842;

    public final class_304 field_1894 = key("key.forward", GLFW.GLFW_KEY_W, MOVEMENT);
    public final class_304 field_1913 = key("key.left", GLFW.GLFW_KEY_A, MOVEMENT);
    public final class_304 field_1881 = key("key.back", GLFW.GLFW_KEY_S, MOVEMENT);
    public final class_304 field_1849 = key("key.right", GLFW.GLFW_KEY_D, MOVEMENT);
    public final class_304 field_1903 = key("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT);
    public final class_304 field_1832 = key("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT);
    public final class_304 field_1867 = key("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);
    /**
     * Only these eight key bindings exist in this stub, unlike the game's options, which also hold
     * bindings such as attack, use, drop, chat and the hotbar slots.
     */
    public final class_304 field_1822 = key("key.inventory", GLFW.GLFW_KEY_E, INVENTORY);

    private static class_304 key(String id, int code, class_304.class_11900 category) {
        return new class_304(id, class_3675.class_307.field_1668, code, category);
    }

    public class_7172<Integer> method_41808() {
        return field_1826;
    }

    public class_7172<Boolean> method_42423() {
        return field_1848;
    }

    public class_7172<Boolean> method_42448() {
        return field_1891;
    }

    public class_7172<Double> method_48974() {
        return damageTilt;
    }

    public class_7172<Double> method_42453() {
        return distortion;
    }

    public class_7172<Double> method_42472() {
        return darkness;
    }

    public class_7172<Double> method_42454() {
        return fovEffects;
    }

    /**
     * Only the set of enabled parts changes here, unlike the game, which also sends the new client
     * settings to the server after a part is toggled.
     */
    public void method_1635(class_1664 part, boolean enabled) {
        if (enabled) {
            enabledParts.add(part);
        } else {
            enabledParts.remove(part);
        }
    }

    public boolean method_32594(class_1664 part) {
        return enabledParts.contains(part);
    }
}
