/*
 * Draws the player's position as rounded XYZ values, optionally followed by horizontal speed, as a
 * single text line without a panel. The hit box is the width of the whole string by 10 px.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.BooleanSetting;
import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class CoordinatesModule extends HudModule {
    /**
     * Speed display is on by default.
     */
    private final BooleanSetting showSpeed = addSetting(new BooleanSetting("Speed", true));

    public CoordinatesModule() {
        super("Coordinates", "XYZ with movement speed", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        class_243 velocity = client.field_1724.method_18798();
        // %.0f rounds to the nearest whole number instead of flooring, so the shown value can
        // differ by one from the block the player stands in. For example, 10.6 shows as 11.
        String coords = String.format("XYZ %.0f / %.0f / %.0f", client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321());
        String speed = "";
        if (showSpeed.isEnabled()) {
            // Only the horizontal velocity components are used. Per-tick velocity is multiplied by
            // 20 to give blocks per second; for example, (0.2, 0.15) gives 0.25 * 20 = 5.00 b/s.
            speed = String.format("  %.2f b/s", Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350) * 20.0);
        }
        String text = coords + speed;
        setScaledBounds(client.field_1772.method_1727(text), 10);
        beginScale(context);
        RenderUtil.drawLabel(context, client.field_1772, text, getX(), getY(), ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{8, screenHeight - 20};
    }
}
