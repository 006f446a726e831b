/*
 * Draws W, A, S and D as four 22x20 key panels in an inverted-T layout. Each key is highlighted
 * while its bound key is held, and the pressed state is read fresh on every frame.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class KeystrokesModule extends HudModule {
    public KeystrokesModule() {
        super("Keystrokes", "Movement key overlay", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        int baseX = getX();
        int baseY = getY();
        // 70x44 fits the layout exactly: keys at x offsets 0, 24 and 48 with width 22 end at 70,
        // and rows at 0 and 24 with height 20 end at 44.
        setScaledBounds(70, 44);
        beginScale(context);
        drawKey(context, client, "W", baseX + 24, baseY, client.field_1690.field_1894.method_1434());
        drawKey(context, client, "A", baseX, baseY + 24, client.field_1690.field_1913.method_1434());
        drawKey(context, client, "S", baseX + 24, baseY + 24, client.field_1690.field_1881.method_1434());
        drawKey(context, client, "D", baseX + 48, baseY + 24, client.field_1690.field_1849.method_1434());
        endScale(context);
    }

    private void drawKey(class_332 context, class_310 client, String label, int x, int y, boolean pressed) {
        // A pressed key uses PANEL_ALT, ACCENT and TEXT; a released key uses PANEL, ACCENT_DARK
        // and SUBTEXT.
        RenderUtil.drawPanel(context, x, y, 22, 20, pressed ? ClientTheme.PANEL_ALT : ClientTheme.PANEL, pressed ? ClientTheme.ACCENT : ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, client.field_1772, label, x + 8, y + 6, pressed ? ClientTheme.TEXT : ClientTheme.SUBTEXT);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        // The default keeps the 70x44 block 16 px in from the right edge and 38 px above the
        // bottom.
        return new int[]{screenWidth - 86, screenHeight - 82};
    }
}
