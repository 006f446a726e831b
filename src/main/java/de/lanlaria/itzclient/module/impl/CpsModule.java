/*
 * Shows left and right click rates from ClickCounter as one text line, with a hit box of the text
 * width by 10 px.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClickCounter;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class CpsModule extends HudModule {
    public CpsModule() {
        super("CPS Counter", "Live left/right click speed", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        // Both rates come from ClickCounter's static getters on each frame; this module keeps no
        // count of its own.
        String text = ClickCounter.getLeftCps() + " LMB | " + ClickCounter.getRightCps() + " RMB";
        setScaledBounds(client.field_1772.method_1727(text), 10);
        beginScale(context);
        RenderUtil.drawLabel(context, client.field_1772, text, getX(), getY(), ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        // The default places it 92 px from the right and 20 px from the bottom.
        return new int[]{screenWidth - 92, screenHeight - 20};
    }
}
