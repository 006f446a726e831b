/*
 * Sums the stack sizes of every inventory slot holding the item class_1802.field_8288. It shows
 * that total beside the item's icon in a panel sized to the count text.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class TotemDisplayModule extends HudModule {
    public TotemDisplayModule() {
        super("Totem Display", "Shows how many totems you have", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        int count = 0;
        // Stack sizes are added rather than slots counted, so two stacks of 1 and 3 give x4. With
        // none, the panel still shows x0.
        for (int slot = 0; slot < client.field_1724.method_31548().method_5439(); slot++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(slot);
            if (stack.method_31574(class_1802.field_8288)) {
                count += stack.method_7947();
            }
        }

        String text = "x" + count;
        // The 46 fixed pixels of width cover the icon at x + 5, the gap before the text at x + 28,
        // and the padding on the right.
        int width = 46 + client.field_1772.method_1727(text);
        int height = 24;
        int x = getX(), y = getY();
        setScaledBounds(width, height);
        beginScale(context);
        RenderUtil.drawPanel(context, x, y, width, height, ClientTheme.PANEL, ClientTheme.ACCENT);
        context.method_51427(new class_1799(class_1802.field_8288), x + 5, y + 4);
        RenderUtil.drawLabel(context, client.field_1772, text, x + 28, y + 8, ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 84, 52};
    }
}
