/*
 * Checks that the theme reaches screens other than the Click GUI: the inventory's background
 * changes with the preset, and the title screen keeps its own background but draws its buttons in
 * the preset's colours. Each case renders the same screen under two presets and compares fixed GUI
 * pixels. The preset applied last stays in the static theme after the test.
 */
package de.lanlaria.itzclient.ui;

import static de.lanlaria.itzclient.ui.ClickGuiTest.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.ThemePreset;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.class_490;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ThemedScreensTest {
    /**
     * Applies the preset before rendering, so each frame shows only that preset. The cursor is
     * parked at (0, 0) so no button is drawn hovered, as in ClickGuiTest.frame.
     */
    private static BufferedImage frameWith(class_310 client, ThemePreset preset) {
        ClientTheme.applyPreset(preset);
        client.onCursorPos(0, 0);
        return client.render();
    }

    @Test
    void screensButTheTitleGetThemedBackgroundAndButtonsAreThemedPanels(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        client.tapKey(GLFW.GLFW_KEY_E);
        // The tick lets the game handle the tapped E key before the open screen is checked.
        client.tick();
        assertInstanceOf(class_490.class, client.field_1755);
        // The inventory's background (bottom-right corner, beside the hotbar) follows the theme.
        BufferedImage sky = frameWith(client, ThemePreset.SKY_SOFT);
        BufferedImage crimson = frameWith(client, ThemePreset.CRIMSON);
        assertNotEquals(rgb(sky, 635, 395), rgb(crimson, 635, 395));
        // Sky Soft's blue-grey gradient, not the grey veil of the game.
        int blue = rgb(sky, 635, 395);
        // The pixel is masked to 24 bits, so shifting right by 16 gives red. Blue must beat red by
        // more than 30: for 0x5060A0, 160 > 80 + 30 passes. The hex string is only the failure
        // message.
        assertTrue((blue & 0xFF) > (blue >> 16) + 30, Integer.toHexString(blue));

        client.disconnect();
        // Leaving the world lands on class_442, which the checks below treat as the title screen.
        assertInstanceOf(class_442.class, client.field_1755);
        sky = frameWith(client, ThemePreset.SKY_SOFT);
        crimson = frameWith(client, ThemePreset.CRIMSON);
        // The title keeps its own background ...
        assertEquals(rgb(sky, 635, 395), rgb(crimson, 635, 395));
        // ... but its "Singleplayer" button (200x20 at 220, 148) is a panel in the theme's colours.
        assertEquals(ThemePreset.SKY_SOFT.accentDark() & 0xFFFFFF, rgb(sky, 240, 148));
        // Row 148 is the button's top edge, so this pixel is its border.
        assertEquals(ThemePreset.CRIMSON.accentDark() & 0xFFFFFF, rgb(crimson, 240, 148));
        // (225, 158) lies 5 px in from the button's left edge and halfway down its 20 px height,
        // so it shows that the fill differs between the presets too.
        assertNotEquals(rgb(sky, 225, 158), rgb(crimson, 225, 158));
    }
}
