// Stand-in for the host (the game): AbstractClientPlayerEntity, a player in the client world (the
// local one and others); skin textures come from its player list entry.
package net.minecraft;

import java.util.UUID;

/**
 * Moves over one flat ground height with no collisions and no acceleration or friction, so full
 * speed is reached on the first tick.
 */
public class class_742 extends class_1657 {
    private static final double WALK = 0.21585;

    private class_640 playerListEntry;
    private boolean onGround = true;
    private double vy;

    public class_742(UUID uuid, String name) {
        super(uuid, name);
    }

    protected class_640 method_3123() {
        if (playerListEntry == null) {
            class_634 handler = class_310.method_1551().method_1562();
            playerListEntry = handler == null ? null : handler.method_2871(method_5667());
        }
        return playerListEntry;
    }

    public class_8685 method_52814() {
        class_640 entry = method_3123();
        return entry == null ? class_8685.defaultFor(method_5667()) : entry.method_52810();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == this) {
            // Overlay messages are only printed here, where the game shows them above the hotbar.
            System.out.println((overlay ? "[ACTIONBAR] " : "[CHAT] ") + message.getString());
            if (!overlay) {
                client.field_1705.addChatMessage(message);
            }
        }
    }

    /** Moves from the movement keys (when input reaches the world), with jumping and gravity. */
    void tickMovement(class_315 options, boolean input, double groundY) {
        float forward = 0;
        float strafe = 0;
        sneaking = input && options.field_1832.method_1434();
        if (input) {
            forward = (options.field_1894.method_1434() ? 1 : 0) - (options.field_1881.method_1434() ? 1 : 0);
            strafe = (options.field_1913.method_1434() ? 1 : 0) - (options.field_1849.method_1434() ? 1 : 0);
        }
        double speed = WALK * (options.field_1867.method_1434() && forward > 0 && !sneaking ? 1.3 : 1.0) * (sneaking ? 0.3 : 1.0);
        for (class_1293 e : method_6026()) {
            if (e.method_5586().equals("effect.minecraft.speed")) {
                speed *= 1.0 + 0.2 * (e.method_5578() + 1);
            }
        }
        double len = Math.sqrt(forward * forward + strafe * strafe);
        double dx = 0;
        double dz = 0;
        if (len > 0) {
            double rad = Math.toRadians(yaw);
            dx = (strafe * Math.cos(rad) - forward * Math.sin(rad)) / len * speed;
            dz = (forward * Math.cos(rad) + strafe * Math.sin(rad)) / len * speed;
        }
        if (onGround && input && options.field_1903.method_1434()) {
            vy = 0.42;
            onGround = false;
        }
        if (!onGround) {
            vy = (vy - 0.08) * 0.98;
        }
        x += dx;
        z += dz;
        y += vy;
        if (y <= groundY) {
            y = groundY;
            vy = 0;
            onGround = true;
        }
        velocity = new class_243(dx, vy, dz);
    }
}
