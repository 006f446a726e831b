/*
 * Drives the clock settings screen with simulated clicks and typing in a large test window. It
 * checks that a saved time reaches the Clock HUD and that bad input is refused. Both tests reach
 * the screen through openClockSettings. They then use enter to overwrite the hour field (x 230)
 * and the minute field (x 310) and save with a click at (219, 229). The HUD is checked by
 * comparing a cropped region of rendered frames. The clock is moved forward by rewriting its
 * private start timestamp by reflection.
 */
package de.lanlaria.itzclient.clock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.impl.ClockModule;
import de.lanlaria.itzclient.ui.ClickGuiScreen;
import de.lanlaria.itzclient.ui.ClockSettingsScreen;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.regex.Pattern;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClockSettingsTest {
    /**
     * The second test expects this line once for each rejected save.
     */
    private static final String INVALID = "[CHAT] [Cat Client] Bitte gültige Werte eingeben.";

    @Test
    void clockHudRunsFromTheTimeSetInTheScreen(@TempDir Path dir) throws Exception {
        class_310 client = openClockSettings(dir);
        enter(client, 230, "23");
        enter(client, 310, "58");
        // (219, 229) is the save button; after a valid save the client is back in the Click GUI,
        // as the next two checks require.
        client.clickAt(219, 229, 0);
        assertTrue(TestGame.output().contains("[CHAT] [Cat Client] Uhr auf 23:58 gesetzt."));
        assertInstanceOf(ClickGuiScreen.class, client.field_1755);

        // Switch the Clock module on through the search.
        client.clickAt(300, 108, 0);
        client.type("clock");
        // After the search, (442, 144) hits the Clock card, and one click switches the module on.
        client.clickAt(442, 144, 0);
        ClockModule clock = ItzClient.getInstance().getModuleManager().getModule(ClockModule.class);
        assertTrue(clock.isEnabled());
        // Escape closes the Click GUI so the HUD frame is rendered with no screen over it.
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);
        // Time as minutes since midnight: 23 * 60 + 58 = 1438.
        assertEquals(23 * 60 + 58, clock.getCurrentHour() * 60 + clock.getCurrentMinute());
        int[] at2358 = hud(client.render());

        // Three minutes later the clock has run past midnight, and the HUD shows it.
        Field start = ClockModule.class.getDeclaredField("startTimestamp");
        start.setAccessible(true);
        // Subtracting 180_000 ms puts the start three minutes earlier, so 23:58 plus 3 minutes
        // wraps to 00:01, which is 0 * 60 + 1 = 1.
        start.setLong(clock, start.getLong(clock) - 180_000);
        assertEquals(1, clock.getCurrentHour() * 60 + clock.getCurrentMinute());
        assertFalse(Arrays.equals(at2358, hud(client.render())));
    }

    @Test
    void outOfRangeOrEmptyValuesAreRejected(@TempDir Path dir) throws Exception {
        class_310 client = openClockSettings(dir);
        ClockModule clock = ItzClient.getInstance().getModuleManager().getModule(ClockModule.class);
        // Hour 24 and minute 60 are each one past the range, the third pair has no hour, and the
        // fourth pair's letters are filtered out by the fields.
        String[][] bad = {{"24", "00"}, {"12", "60"}, {"", "30"}, {"7x", "5a"}};
        for (String[] values : bad) {
            enter(client, 230, values[0]);
            enter(client, 310, values[1]);
            client.clickAt(219, 229, 0);
        }
        // Letters never reach the fields: "7x"/"5a" are saved as 07:05.
        assertEquals(3, TestGame.output().split(Pattern.quote(INVALID), -1).length - 1);
        // 7 * 60 + 5 = 425: the last pair was saved as the display time.
        assertEquals(7 * 60 + 5, clock.getDisplayHour() * 60 + clock.getDisplayMinute());
    }

    /** Click GUI → "Clock Settings" card; its panel is at (160, 110) on the 640x400 GUI. */
    private static class_310 openClockSettings(Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        TestGame.openClickGui(client);
        client.clickAt(442, 285, 0);
        assertInstanceOf(ClockSettingsScreen.class, client.field_1755);
        return client;
    }

    /** Clicks the end of a field, clears it and types the value. */
    private static void enter(class_310 client, int x, String value) {
        // Both fields sit on row y 182; x selects hour or minute.
        client.clickAt(x, 182, 0);
        // End puts the caret after the text, and the two Backspaces remove the last two
        // characters, which covers the two-digit values typed here.
        client.tapKey(GLFW.GLFW_KEY_END);
        client.tapKey(GLFW.GLFW_KEY_BACKSPACE);
        client.tapKey(GLFW.GLFW_KEY_BACKSPACE);
        client.type(value);
    }

    /** The Clock HUD's corner (its default place is 58 px left of the right edge, 8 down). */
    private static int[] hud(BufferedImage frame) {
        // Reads a 120x40 block at the top right, starting 16 pixels down, into a row-major array
        // with a scan width of 120; at GUI scale 2 the default 58 px offset is 116 pixels, which
        // lies inside this width.
        int[] pixels = frame.getRGB(frame.getWidth() - 120, 16, 120, 40, null, 0, 120);
        // Alpha is masked off so only colour differences count when two frames are compared.
        return Arrays.stream(pixels).map(rgb -> rgb & 0xFFFFFF).toArray();
    }
}
