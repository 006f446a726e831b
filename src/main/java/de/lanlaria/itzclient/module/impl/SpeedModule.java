/*
 * Shows the player's speed in blocks per second in a single-line panel sized to its text.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class SpeedModule extends HudModule {
    public SpeedModule() {
        super("Speed", "Shows your movement speed", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        class_243 velocity = client.field_1724.method_18798();
        // Two of the velocity's three components, field_1352 and field_1350, are combined. Their
        // per-tick length is multiplied by 20 ticks per second, so 0.2 per tick reads as 4.00 b/s.
        double speed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350) * 20.0D;
        String text = String.format("%.2f b/s", speed);
        // The width is the text plus 9 pixels of padding on each side, matching the label's offset
        // of 9.
        int width = client.field_1772.method_1727(text) + 18;
        setScaledBounds(width, 18);
        beginScale(context);
        RenderUtil.drawPanel(context, getX(), getY(), width, 18, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, text, getX() + 9, getY() + 5, ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 84, 74};
    }
}
