/*
 * Lists the player's active effects, each with its remaining time as minutes:seconds. The panel
 * has a fixed width of 110, and its height grows by one row per effect.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.util.Collection;

import net.minecraft.class_1293;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class PotionHudModule extends HudModule {
    public PotionHudModule() {
        super("Potion HUD", "Active effects list", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        Collection<class_1293> effects = client.field_1724.method_6026();
        // With no effects nothing is drawn, but unscaled 84 by 18 bounds are still set so the
        // module keeps a size.
        if (effects.isEmpty()) {
            setBounds(84, 18);
            return;
        }

        int maxWidth = 110;
        int x = getX();
        int y = getY();
        // The height is 16 pixels for the header plus 12 per effect line, so three effects give
        // 52.
        int height = 16 + effects.size() * 12;
        setScaledBounds(maxWidth, height);
        beginScale(context);
        RenderUtil.drawPanel(context, x, y, maxWidth, height, ClientTheme.PANEL, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, client.field_1772, "Effects", x + 8, y + 6, ClientTheme.TEXT);
        int lineY = y + 20;
        for (class_1293 effect : effects) {
            String label = class_2561.method_43471(effect.method_5586()).getString();
            // The value is divided by 20 as ticks per second and clamped at zero. For example,
            // 1250 ticks become 62 seconds and print as 1:02.
            int totalSeconds = Math.max(0, effect.method_5584() / 20);
            String duration = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
            RenderUtil.drawLabel(context, client.field_1772, label + " " + duration, x + 8, lineY, ClientTheme.SUBTEXT);
            lineY += 12;
        }
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 118, 32};
    }
}
