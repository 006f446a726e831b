/*
 * Draws a fixed 112x30 panel showing four equipment slots and the offhand item in one row, each
 * with a small durability bar beneath it. Stacks are read from the player on every frame, so the
 * panel follows equipment changes without keeping any state of its own.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;

public class ArmorHudModule extends HudModule {
    public ArmorHudModule() {
        super("Armor HUD", "Armor and offhand preview", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        // The panel matches the hit box: 112x30 at the module's place, scaled; the slots sit 6 px
        // inside it.
        ensurePositioned(context);
        int x = getX() + 6;
        int y = getY() + 6;
        setScaledBounds(112, 30);
        beginScale(context);
        RenderUtil.drawPanel(context, x - 6, y - 6, 112, 30, ClientTheme.PANEL, ClientTheme.ACCENT_DARK);
        // The four slots are drawn left to right, in this order, 20 px apart.
        class_1799[] armor = {
                client.field_1724.method_6118(class_1304.field_6166),
                client.field_1724.method_6118(class_1304.field_6172),
                client.field_1724.method_6118(class_1304.field_6174),
                client.field_1724.method_6118(class_1304.field_6169)
        };
        int slotX = x;
        for (class_1799 stack : armor) {
            context.method_51427(stack, slotX, y);
            drawDurabilityBar(context, stack, slotX, y);
            slotX += 20;
        }
        class_1799 offhand = client.field_1724.method_6079();
        // After the loop, slotX is x + 80, so the offhand item lands 8 px further right, at x +
        // 88.
        context.method_51427(offhand, slotX + 8, y);
        drawDurabilityBar(context, offhand, slotX + 8, y);
        endScale(context);
    }

    /**
     * Zeichnet eine kleine Haltbarkeitsanzeige unter dem Item.
     * Farbe: grün über 50 %, gelb über 20 %, rot bei niedriger Haltbarkeit.
     */
    private void drawDurabilityBar(class_332 context, class_1799 stack, int x, int y) {
        // Empty stacks, and stacks for which method_7963 is false, get no bar at all.
        if (stack.method_7960() || !stack.method_7963()) {
            return;
        }
        int maxDamage = stack.method_7936();
        int durability = maxDamage - stack.method_7919();
        int percent = (durability * 100) / maxDamage;
        // A full bar is 14 px wide and never narrower than 1 px. For example, max 200 with damage
        // 150 gives durability 50, percent 25 (yellow) and a fill of 14*50/200 = 3 px.
        int fillWidth = Math.max(1, (14 * durability) / maxDamage);
        int barColor;
        if (percent > 50) {
            barColor = 0xFF55FF55; // grün
        } else if (percent > 20) {
            barColor = 0xFFFFAA00; // gelb
        } else {
            barColor = 0xFFFF5555; // rot
        }
        // The black 14 px track is drawn first and the coloured fill over it. Both are 2 px tall,
        // spanning y + 17 to y + 19.
        context.method_25294(x, y + 17, x + 14, y + 19, 0xFF000000);
        context.method_25294(x, y + 17, x + fillWidth, y + 19, barColor);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        // The panel starts 50 px left of the screen centre, and its 30 px height puts its bottom
        // edge 26 px above the screen bottom.
        return new int[]{screenWidth / 2 - 50, screenHeight - 56};
    }
}
