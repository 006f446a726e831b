/*
 * Draws a pet as a 9 by 9 pixel sprite at double size, with its name and skin name beneath. Mood,
 * name, skin and heart timing are all read from static TigerState fields. Happiness below 20
 * closes the eyes and adds a rising z, while happiness above 40 makes the sprite bob. All
 * animation runs on the wall clock, not on tickDelta.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;
import de.lanlaria.itzclient.util.TigerState;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Tiger-Pixel-Haustier im HUD, komplett per Code gezeichnet. */
public class TigerHudModule extends HudModule {

    public TigerHudModule() {
        super("Tiger", "Dein Haustier Tiger im HUD", false);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{10, screenHeight - 54};
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        long time = System.currentTimeMillis();
        int happy = TigerState.happiness();
        int x = getX(), y = getY();

        String name = TigerState.tigerName.isEmpty() ? "Tiger" : TigerState.tigerName;
        // selectedSkin is clamped into the array's range, so an out-of-range index falls back to
        // the first or last skin name.
        String skinName = TigerState.SKIN_NAMES[Math.max(0, Math.min(TigerState.SKIN_NAMES.length - 1, TigerState.selectedSkin))];

        int nameW = client.field_1772.method_1727(name);
        int skinW = client.field_1772.method_1727(skinName);
        // The panel width is the wider text plus 16, held between 34 and 80. A 30-pixel name gives
        // 46, and a 100-pixel name is capped at 80.
        int panelW = Math.min(80, Math.max(34, Math.max(nameW, skinW) + 16));
        int panelH = 46;
        int catOff = (panelW - 18) / 2; // Sprite ist 9px * 2.0 = 18px breit
        setScaledBounds(panelW, panelH);
        beginScale(context);
        RenderUtil.drawPanel(context, x, y, panelW, panelH, ClientTheme.PANEL, ClientTheme.ACCENT_DARK);

        boolean tired = happy < 20;
        // The bob swings by up to 1.5 pixels over a period of about 2.4 seconds (2π × 380 ms). The
        // int cast truncates the offset to -1, 0 or 1.
        int yOff = tired ? 0 : (happy > 40 ? (int) (Math.sin(time / 380.0) * 1.5) : 0);
        // The eyes close for the last 300 ms of every 4.2-second cycle.
        boolean blink = (time % 4200L) > 3900L;

        // 9x9 Pixel-Sprite, 2x Skalierung
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                int raw = TigerState.CAT[r][c];
                if (raw == TigerState.T) continue;
                int col = TigerState.reskin(raw);
                if (r == 5 && raw == TigerState.KK && (blink || tired))
                    col = TigerState.reskin(TigerState.KG); // Zwinker-Augen / schlaefrige geschlossene Augen
                int px = x + catOff + c * 2, py = y + 4 + yOff + r * 2;
                context.method_25294(px, py, px + 2, py + 2, col);
            }
        }

        // Aufsteigendes, ein- und ausblendendes Schlaf-Z, wenn erschoepft
        if (tired) {
            long zt = time % 1800L;
            float zp = zt / 1800f;
            // Alpha follows a half sine over the 1.8-second cycle, peaking at 90 midway, when the
            // z has risen 6 pixels. At the cycle's start alpha is 0 and nothing is drawn.
            int za = (int) (90 * Math.sin(zp * Math.PI));
            if (za > 0)
                context.method_27535(client.field_1772, class_2561.method_43470("z"),
                        x + catOff + 18, y + 3 - (int) (zp * 12), (za << 24) | 0x8899AA);
        }

        // Name und Skin-Name darunter
        context.method_27535(client.field_1772, class_2561.method_43470(trimName(client, name, panelW - 8)),
                x + (panelW - Math.min(nameW, panelW - 8)) / 2, y + panelH - 21, ClientTheme.TEXT);
        int skDisplayW = Math.min(skinW, panelW - 8);
        context.method_27535(client.field_1772, class_2561.method_43470(skinName),
                x + (panelW - skDisplayW) / 2, y + panelH - 11, ClientTheme.SUBTEXT);

        // Aufsteigende, verblassende Herzchen
        long sinceHeart = time - TigerState.heartStart;
        if (TigerState.heartStart > 0 && sinceHeart < 1400) {
            float p = sinceHeart / 1400f;
            // Hearts fade with the square of progress, from alpha 200 down to 0 over 1.4 seconds,
            // so halfway through alpha is 150. A heartStart of 0 means no heart is shown.
            int alpha = (int) (200 * (1f - p * p));
            int hc = (alpha << 24) | (ClientTheme.ACCENT & 0xFFFFFF);
            int rise = (int) (p * 18);
            drawHeart(context, x + catOff, y - rise, hc);
            int rise2 = (int) (p * 14);
            drawHeart(context, x + catOff + 9, y - rise2 + 3, hc);
        }
        endScale(context);
    }

    /**
     * Returns the name unchanged if it fits. Otherwise it adds characters while the prefix plus
     * ".." still fits maxW, so the result always ends in "..".
     */
    private String trimName(class_310 client, String name, int maxW) {
        if (client.field_1772.method_1727(name) <= maxW) return name;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            if (client.field_1772.method_1727(sb + String.valueOf(name.charAt(i)) + "..") > maxW) break;
            sb.append(name.charAt(i));
        }
        return sb + "..";
    }

    /** Ein winziges Pixel-Herz. */
    private static void drawHeart(class_332 ctx, int x, int y, int color) {
        ctx.method_25294(x + 1, y, x + 2, y + 1, color);
        ctx.method_25294(x + 3, y, x + 4, y + 1, color);
        ctx.method_25294(x, y + 1, x + 5, y + 2, color);
        ctx.method_25294(x + 1, y + 2, x + 4, y + 3, color);
        ctx.method_25294(x + 2, y + 3, x + 3, y + 4, color);
    }
}
