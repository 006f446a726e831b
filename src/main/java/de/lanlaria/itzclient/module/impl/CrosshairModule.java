/*
 * Draws a pixel grid from the shared CrosshairData as single-pixel fills centred on the window. It
 * is a plain module rather than a HudModule, so it has no position, scale or hit box.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.crosshair.CrosshairData;
import de.lanlaria.itzclient.module.Category;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class CrosshairModule extends de.lanlaria.itzclient.module.Module {
    public CrosshairModule() {
        super("Crosshair", "Custom pixel crosshair", Category.VISUAL, false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        CrosshairData data = ItzClient.getInstance().getCrosshairData();
        int size = CrosshairData.SIZE;
        int cx = client.method_22683().method_4486() / 2;
        int cy = client.method_22683().method_4502() / 2;
        // Moves the grid's start back by half its size to centre it. For example, SIZE 15 with
        // centre 200 gives a start of 193, covering 193..207 with 200 in the middle.
        int startX = cx - size / 2;
        int startY = cy - size / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int color = data.getPixel(x, y);
                // Pixels whose top 8 bits are zero are skipped. The unsigned shift >>> keeps
                // colours such as 0xFF... from turning negative in the test.
                if ((color >>> 24) != 0) {
                    context.method_25294(startX + x, startY + y, startX + x + 1, startY + y + 1, color);
                }
            }
        }
    }
}
