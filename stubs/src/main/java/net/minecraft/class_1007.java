// Stand-in for the host (the game): PlayerEntityRenderer: fills a render state from a player
// (method_62604), poses the player model (class_591.method_62110) and draws the figure with its
// cape and name tag.
package net.minecraft;

import java.awt.image.BufferedImage;

/**
 * Draws the player as flat GUI lines in fixed colours, unlike the game, which renders the textured
 * model; the cape is the only part drawn from a texture image.
 */
public class class_1007 {
    private static final int SKIN = 0xFFB98A68;
    private static final int HAIR = 0xFF3B2614;
    private static final int SHIRT = 0xFF1FA5A5;
    private static final int PANTS = 0xFF3A3390;

    private final class_591 model = new class_591();

    public class_10055 method_55269() {
        return new class_10055();
    }

    public void method_62604(class_11890 entity, class_10055 state, float tickDelta) {
        class_310 client = class_310.method_1551();
        state.field_53528 = entity.method_5628();
        state.x = entity.lerpX(tickDelta);
        state.y = entity.lerpY(tickDelta);
        state.z = entity.lerpZ(tickDelta);
        state.bodyYaw = entity.method_5705(tickDelta);
        state.pitch = entity.method_36455();
        state.limbSwingAmplitude = entity.limbAmplitude;
        state.limbSwingAnimationProgress = entity.limbPos - entity.limbAmplitude * (1.0F - tickDelta);
        state.age = entity.age + tickDelta;
        state.sneaking = entity.method_5715();
        // Like the game, the camera's own player gets no name tag.
        state.field_53337 = entity == client.field_1724 ? null : entity.method_5476();
        if (entity instanceof class_742 player) {
            state.skinTextures = player.method_52814();
            // In this stub every other player's cape counts as shown, while the game reads each
            // player's own cape setting.
            state.capeVisible = player != client.field_1724 || client.field_1690.method_32594(class_1664.field_7559);
        }
    }

    /**
     * Poses the model and draws the state with the feet at (sx, sy), k GUI pixels per block,
     * facing relYaw degrees away from the camera's view direction (0: seen from behind).
     */
    void render(class_332 ctx, class_10055 state, float sx, float sy, float k, float relYaw) {
        model.method_62110(state);
        Figure f = new Figure(sx, sy, k / 16.0F, (float) Math.toRadians(relYaw));
        boolean backVisible = Math.cos(f.alpha) > 0;
        boolean cape = state.capeVisible && state.skinTextures != null && state.skinTextures.cape() != null;
        if (cape && !backVisible) {
            drawCape(ctx, f, state);
        }
        float[][] arms = {{-5, 2, model.field_3401.field_3654, model.field_3401.field_3675, model.field_3401.field_3674},
                {5, 2, model.field_27433.field_3654, model.field_27433.field_3675, model.field_27433.field_3674}};
        f.limb(ctx, -1.9F, 12, model.field_3392, 12, PANTS);
        f.limb(ctx, 1.9F, 12, model.field_3397, 12, PANTS);
        for (float[] arm : arms) {
            if (f.depth(arm[0] + limbDir(arm[2], arm[3], arm[4])[0] * 6, 0, limbDir(arm[2], arm[3], arm[4])[2] * 6) < 0) {
                f.limb(ctx, arm[0], arm[1], arm[2], arm[3], arm[4], 12, SKIN);
            }
        }
        float bodyWidth = (float) (8 * Math.abs(Math.cos(f.alpha)) + 4 * Math.abs(Math.sin(f.alpha)));
        float[] hip = {0, 12 * (float) Math.cos(model.field_3391.field_3654), 12 * (float) Math.sin(model.field_3391.field_3654)};
        ctx.line(f.x(0, 0), f.y(0), f.x(hip[0], hip[2]), f.y(hip[1]), bodyWidth * f.u, SHIRT);
        for (float[] arm : arms) {
            if (f.depth(arm[0] + limbDir(arm[2], arm[3], arm[4])[0] * 6, 0, limbDir(arm[2], arm[3], arm[4])[2] * 6) >= 0) {
                f.limb(ctx, arm[0], arm[1], arm[2], arm[3], arm[4], 12, SKIN);
            }
        }
        float headSize = 8 * f.u;
        float hx = f.x(0, 0);
        float hy = f.y(-4);
        ctx.line(hx, hy - headSize / 2, hx, hy + headSize / 2, headSize, backVisible ? HAIR : SKIN);
        if (!backVisible) {
            float eyeOffset = (float) Math.sin(f.alpha + model.field_3398.field_3675) * 2 * f.u;
            ctx.line(hx - 2 * f.u + eyeOffset, hy, hx - 1 * f.u + eyeOffset, hy, f.u, 0xFF3050C0);
            ctx.line(hx + 1 * f.u + eyeOffset, hy, hx + 2 * f.u + eyeOffset, hy, f.u, 0xFF3050C0);
            ctx.line(hx - headSize / 2, hy - headSize / 2 + f.u, hx + headSize / 2, hy - headSize / 2 + f.u, 2 * f.u, HAIR);
        }
        if (cape && backVisible) {
            drawCape(ctx, f, state);
        }
        if (state.field_53337 != null) {
            class_327 tr = class_310.method_1551().field_1772;
            int width = tr.method_27525(state.field_53337);
            int tx = Math.round(sx) - width / 2;
            int ty = Math.round(f.y(-8)) - 12;
            ctx.method_25294(tx - 1, ty - 1, tx + width + 1, ty + 9, 0x40000000);
            ctx.method_51439(tr, state.field_53337, tx, ty, 0xFFFFFFFF, false);
        }
    }

    private void drawCape(class_332 ctx, Figure f, class_10055 state) {
        BufferedImage img = class_310.method_1551().method_1531().image(state.skinTextures.cape().comp_3627());
        double phi = 0.1 + 0.6 * state.limbSwingAmplitude + (state.sneaking ? 0.4 : 0);
        float bottomY = (float) (16 * Math.cos(phi));
        float bottomZ = (float) (2.5 + 16 * Math.sin(phi));
        float su = img.getWidth() / 64.0F;
        float sv = img.getHeight() / 32.0F;
        ctx.drawImageQuad(img, Math.round(12 * su), Math.round(sv), Math.round(10 * su), Math.round(16 * sv),
                f.x(5, 2.5F), f.y(0), f.x(-5, 2.5F), f.y(0), f.x(5, bottomZ), f.y(bottomY));
    }

    /** Direction of a limb hanging down after its pitch, yaw and roll (the game's Z*Y*X order). */
    static float[] limbDir(float pitch, float yaw, float roll) {
        double x = Math.sin(pitch) * Math.sin(yaw);
        double y = Math.cos(pitch);
        double z = Math.sin(pitch) * Math.cos(yaw);
        return new float[]{(float) (x * Math.cos(roll) - y * Math.sin(roll)), (float) (x * Math.sin(roll) + y * Math.cos(roll)), (float) z};
    }

    /** Model space (16 units a block, y down, feet at 24, back towards +z) to GUI coordinates. */
    private record Figure(float sx, float sy, float u, float alpha) {
        float x(float mx, float mz) {
            return sx - (float) (mx * Math.cos(alpha) + mz * Math.sin(alpha)) * u;
        }

        float y(float my) {
            return sy + (my - 24) * u;
        }

        float depth(float mx, float my, float mz) {
            return (float) (-mx * Math.sin(alpha) + mz * Math.cos(alpha));
        }

        void limb(class_332 ctx, float px, float py, class_630 part, float length, int color) {
            limb(ctx, px, py, part.field_3654, part.field_3675, part.field_3674, length, color);
        }

        void limb(class_332 ctx, float px, float py, float pitch, float yaw, float roll, float length, int color) {
            float[] d = limbDir(pitch, yaw, roll);
            ctx.line(x(px, 0), y(py), x(px + d[0] * length, d[2] * length), y(py + d[1] * length), 4 * u, color);
        }
    }
}
