/*
 * Shows the value of method_47599 followed by "FPS" in a panel sized to the text plus 18 px. By
 * default it sits 66 px from the right edge, on the same row as Direction.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class FpsModule extends HudModule {
    public FpsModule() {
        super("FPS", "Current frame rate", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        String text = client.method_47599() + " FPS";
        // The width is recomputed on every frame, so the panel and hit box follow changes in digit
        // count.
        int width = client.field_1772.method_1727(text) + 18;
        setScaledBounds(width, 18);
        beginScale(context);
        RenderUtil.drawPanel(context, getX(), getY(), width, 18, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, text, getX() + 9, getY() + 5, ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 66, 30};
    }
}
