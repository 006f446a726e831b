/*
 * Works the pet in the click GUI sidebar: skin arrows, the name field and petting. It checks the
 * static fields of TigerState, the saved config file and rendered pixels. Happiness depends on the
 * time since lastPetTime, so the tests move that value back instead of waiting.
 */
package de.lanlaria.itzclient.pet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.TigerState;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class PetTest {
    // Click GUI panel at (108, 64) on the 640x400 GUI; the pet sits in its sidebar.
    private static final int RIGHT_ARROW_X = 208;
    /**
     * Both arrows share ARROW_Y; only x tells them apart.
     */
    private static final int LEFT_ARROW_X = 118;
    private static final int ARROW_Y = 219;

    @Test
    void skinNameAndPettingChangeThePetInTheSidebar(@TempDir Path dir) throws Exception {
        class_310 client = openClickGui(dir);
        // The default skin has no ginger pixels in the counted area.
        assertEquals(0, count(client.render(), 0xC06000));
        client.clickAt(RIGHT_ARROW_X, ARROW_Y, 0);
        assertEquals(1, TigerState.selectedSkin);
        // The ginger skin recolours the cat.
        assertTrue(count(client.render(), 0xC06000) > 20);
        Path config = dir.resolve("config/arch-client.json");
        // The skin is written to the config as soon as it changes, with no wait for shutdown.
        assertTrue(Files.readString(config).contains("\"tigerSkin\": 1"));

        // Clicks the name field; five Backspaces erase "Tiger", which openClickGui set.
        client.clickAt(160, 272, 0);
        for (int i = 0; i < 5; i++) {
            client.tapKey(GLFW.GLFW_KEY_BACKSPACE);
        }
        client.type("Mimi");
        // Petting sets happiness to its maximum of 100.
        client.clickAt(163, 255, 0);
        assertEquals(100, TigerState.happiness());
        // Happiness bar at (116, 282), 94 px: full and green, then half after 90 s without petting.
        assertEquals(ClientTheme.SUCCESS & 0xFFFFFF, client.render().getRGB(2 * 190, 2 * 283) & 0xFFFFFF);
        // 90 s without petting takes happiness from 100 to 50.
        TigerState.lastPetTime -= 90_000;
        assertEquals(50, TigerState.happiness());
        assertNotEquals(ClientTheme.SUCCESS & 0xFFFFFF, client.render().getRGB(2 * 190, 2 * 283) & 0xFFFFFF);

        client.stop();
        // The name is found in the config after stop.
        assertTrue(Files.readString(config).contains("\"tigerName\": \"Mimi\""));
    }

    @Test
    void skinStaysInRangeNameIsCappedAndHappinessIsBounded(@TempDir Path dir) throws Exception {
        class_310 client = openClickGui(dir);
        client.clickAt(LEFT_ARROW_X, ARROW_Y, 0);
        assertEquals(0, TigerState.selectedSkin);
        // Six clicks right from skin 0 end on the last index, so the arrow does not go past the
        // end.
        for (int i = 0; i < 6; i++) {
            client.clickAt(RIGHT_ARROW_X, ARROW_Y, 0);
        }
        assertEquals(TigerState.SKIN_NAMES.length - 1, TigerState.selectedSkin);

        client.clickAt(160, 272, 0);
        client.type("abcdefghijklmnopqrstuvwxyz");
        // The field still holds "Tiger" plus the typed letters, but the name is cut to 16
        // characters.
        assertEquals(16, TigerState.tigerName.length());

        TigerState.lastPetTime = 0;
        // A lastPetTime of 0 gives 75, while one hour ago gives 0, so 0 is handled apart from a
        // real past time.
        assertEquals(75, TigerState.happiness());
        TigerState.lastPetTime = System.currentTimeMillis() - 3_600_000;
        assertEquals(0, TigerState.happiness());
    }

    private static class_310 openClickGui(Path dir) throws Exception {
        // TigerState is static, so each test resets it before the game starts.
        TigerState.selectedSkin = 0;
        TigerState.tigerName = "Tiger";
        return TestGame.openClickGui(dir);
    }

    private static int count(BufferedImage frame, int rgb) {
        int n = 0;
        // Frame area x 0 to 439 and y 400 to 599, which is GUI x 0 to 219 and y 200 to 299, around
        // the pet in the sidebar.
        for (int x = 0; x < 440; x++) {
            for (int y = 400; y < 600; y++) {
                n += (frame.getRGB(x, y) & 0xFFFFFF) == rgb ? 1 : 0;
            }
        }
        return n;
    }
}
