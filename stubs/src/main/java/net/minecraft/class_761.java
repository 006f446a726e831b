// Stand-in for the host (the game): WorldRenderer, the world view: sky, a flat ground grid and
// every player, seen by a camera four blocks behind the local player.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Draws only a flat ground grid and players, sorted farthest first so nearer ones cover farther
 * ones, where the game uses a depth buffer.
 */
public final class class_761 {
    private final class_310 client;
    private final class_1007 playerRenderer = new class_1007();
    private double camX;
    private double camY;
    private double camZ;
    private double yawRad;
    private double pitchRad;
    private float focal;
    private float cx;
    private float cy;

    class_761(class_310 client) {
        this.client = client;
    }

    void render(class_332 ctx, float tickDelta) {
        class_742 self = client.field_1724;
        class_638 world = client.field_1687;
        int w = ctx.method_51421();
        int h = ctx.method_51443();
        cx = w / 2.0F;
        cy = h / 2.0F;
        focal = (float) (h / 2.0 / Math.tan(Math.toRadians(client.field_1690.method_41808().method_41753()) / 2));
        yawRad = Math.toRadians(self.method_5705(tickDelta));
        // Clamped to -30..60 degrees for this camera, while the game lets pitch run from -90 to
        // 90.
        pitchRad = Math.toRadians(Math.max(-30.0F, Math.min(60.0F, self.method_36455())));
        double back = 4.0 * Math.cos(pitchRad);
        camX = self.lerpX(tickDelta) + Math.sin(yawRad) * back;
        camZ = self.lerpZ(tickDelta) - Math.cos(yawRad) * back;
        camY = self.lerpY(tickDelta) + 1.6 + 4.0 * Math.sin(pitchRad);

        int horizon = Math.round(cy - (float) Math.tan(pitchRad) * focal);
        ctx.method_25296(0, 0, w, Math.max(1, horizon), 0xFF6F9FF2, 0xFFBCD6F5);
        ctx.method_25294(0, Math.max(0, horizon), w, h, 0xFF5E9A46);
        double ground = world.groundY;
        int gx = (int) Math.floor(camX / 2) * 2;
        int gz = (int) Math.floor(camZ / 2) * 2;
        for (int i = -24; i <= 24; i += 2) {
            for (int j = -24; j < 24; j += 2) {
                gridLine(ctx, gx + i, ground, gz + j, gx + i, ground, gz + j + 2);
                gridLine(ctx, gx + j, ground, gz + i, gx + j + 2, ground, gz + i);
            }
        }

        List<class_742> players = new ArrayList<>(world.method_18456());
        players.sort(Comparator.comparingDouble((class_742 p) -> -dist2(p)));
        for (class_742 player : players) {
            class_10055 state = playerRenderer.method_55269();
            playerRenderer.method_62604(player, state, tickDelta);
            float[] feet = project(state.x, state.y, state.z);
            if (feet != null) {
                playerRenderer.render(ctx, state, feet[0], feet[1], focal / feet[2], state.bodyYaw - (float) Math.toDegrees(yawRad));
            }
        }
        double gamma = client.field_1690.field_1840.method_41753();
        // Gamma dims the whole view with an overlay, alpha 76 at gamma 0 and none from 1, where
        // the game's brightness option changes the lightmap.
        int dark = (int) (255 * Math.max(0.0, 0.3 - 0.3 * Math.min(1.0, gamma)));
        ctx.method_25294(0, 0, w, h, dark << 24);
    }

    private double dist2(class_742 p) {
        return (p.method_23317() - camX) * (p.method_23317() - camX) + (p.method_23321() - camZ) * (p.method_23321() - camZ);
    }

    private void gridLine(class_332 ctx, double x1, double y1, double z1, double x2, double y2, double z2) {
        float[] a = project(x1, y1, z1);
        float[] b = project(x2, y2, z2);
        if (a != null && b != null) {
            ctx.line(a[0], a[1], b[0], b[1], 0.5F, 0x40000000);
        }
    }

    /** GUI position and depth of a world point, or null when it is behind the camera. */
    float[] project(double x, double y, double z) {
        double dx = x - camX;
        double dy = y - camY;
        double dz = z - camZ;
        double fwd = -dx * Math.sin(yawRad) + dz * Math.cos(yawRad);
        double right = -dx * Math.cos(yawRad) - dz * Math.sin(yawRad);
        double depth = fwd * Math.cos(pitchRad) - dy * Math.sin(pitchRad);
        double up = dy * Math.cos(pitchRad) + fwd * Math.sin(pitchRad);
        if (depth < 0.3) {
            return null;
        }
        return new float[]{cx + (float) (right / depth) * focal, cy - (float) (up / depth) * focal, (float) depth};
    }
}
