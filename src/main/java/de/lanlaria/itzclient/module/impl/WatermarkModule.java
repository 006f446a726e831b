/*
 * Draws a title panel centred above a 176 by 166 area in the middle of the screen, but only while
 * the current screen is a class_490. The title shows the version text only while the Version
 * setting is enabled.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.BooleanSetting;
import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_490;

public class WatermarkModule extends HudModule {
    private final BooleanSetting showVersion = addSetting(new BooleanSetting("Version", true));

    public WatermarkModule() {
        super("Watermark", "Lunar-style branding panel", true);
    }

    public void renderInventoryWatermark(class_310 client, class_332 context) {
        if (!(client.field_1755 instanceof class_490)) return;
        String title = showVersion.isEnabled() ? "Cat Client 1.21.11" : "Cat Client";
        int width = client.field_1772.method_1727(title) + 20;
        // The panel is centred horizontally on the 176 by 166 area and placed 22 pixels above its
        // top. That leaves a 4-pixel gap below the 18-pixel panel.
        int inventoryLeft = (context.method_51421() - 176) / 2;
        int inventoryTop = (context.method_51443() - 166) / 2;
        int x = inventoryLeft + (176 - width) / 2;
        int y = inventoryTop - 22;
        // This sets unscaled bounds and an absolute position on every call, and draws without
        // beginScale.
        setBounds(width, 18);
        setPosition(x, y);
        RenderUtil.drawPanel(context, x, y, width, 18, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, title, x + 8, y + 5, ClientTheme.TEXT);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{8, 8};
    }
}
