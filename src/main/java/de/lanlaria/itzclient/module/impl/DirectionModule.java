/*
 * Turns the player's yaw, read with tickDelta, into one of four direction words and draws it in a
 * panel that widens to fit the word.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class DirectionModule extends HudModule {
    public DirectionModule() {
        super("Direction", "Shows the facing direction", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        String direction = getDirection(client.field_1724.method_5705(tickDelta));
        int width = client.field_1772.method_1727(direction) + 18;
        setScaledBounds(width, 18);
        beginScale(context);
        RenderUtil.drawPanel(context, getX(), getY(), width, 18, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, direction, getX() + 9, getY() + 5, ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 78, 30};
    }

    private String getDirection(float yaw) {
        // Java's % keeps the sign of its left operand, so 360 is added and the modulo taken again.
        // For example, -90 becomes 270 (East) and 450 becomes 90 (West).
        float normalized = (yaw % 360.0F + 360.0F) % 360.0F;
        // Each word covers a 90-degree band centred on 90 (West), 180 (North) or 270 (East).
        // Everything from 315 through 0 up to 45 falls through to South.
        if (normalized >= 45.0F && normalized < 135.0F) {
            return "West";
        }
        if (normalized >= 135.0F && normalized < 225.0F) {
            return "North";
        }
        if (normalized >= 225.0F && normalized < 315.0F) {
            return "East";
        }
        return "South";
    }
}
