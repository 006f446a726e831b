/*
 * Adds and removes teammates, both through TeammatesScreen and directly through TeammateManager.
 * It checks that only a teammate's name tag turns green, that blank names are refused, and that
 * names match ignoring case. Pixel checks compare the left and right halves of a 1280-wide frame.
 */
package de.lanlaria.itzclient.teammate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.ui.TeammatesScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class TeammatesTest {
    /**
     * The colour expected on the first styled part of a teammate's display name.
     */
    private static final int GREEN = 0x55FF55;

    @Test
    void addedTeammateGetsAGreenNameTagUntilRemoved(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        assertEquals(0, greenPixels(client.render()));
        TestGame.openClickGui(client);
        // This card opens TeammatesScreen, as the next assertion checks.
        client.clickAt(297, 285, 0);
        assertInstanceOf(TeammatesScreen.class, client.field_1755);
        TeammateManager teammates = ItzClient.getInstance().getTeammateManager();

        // Panel at (140, 90): Add at +208/+52, the first row's X at (472, 187).
        client.type("  ");
        // The field holds only two spaces, so Add stores nothing.
        client.clickAt(379, 153, 0);
        assertTrue(teammates.getTeammates().isEmpty());
        // Both spaces are removed first, so the name typed next has no leading blanks.
        client.tapKey(GLFW.GLFW_KEY_BACKSPACE);
        client.tapKey(GLFW.GLFW_KEY_BACKSPACE);
        client.type("alex");
        client.clickAt(379, 153, 0);
        assertEquals(List.of("alex"), new ArrayList<>(teammates.getTeammates()));

        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        // Only Alex's tag, left of the centre, turns green.
        BufferedImage frame = client.render();
        // The left 640 columns hold Alex; the right half must have no green.
        assertTrue(greenPixels(frame.getSubimage(0, 0, 640, 800)) > 20);
        assertEquals(0, greenPixels(frame.getSubimage(640, 0, 640, 800)));

        TestGame.openClickGui(client);
        client.clickAt(297, 285, 0);
        // The first row's X removes the only teammate.
        client.clickAt(472, 187, 0);
        assertTrue(teammates.getTeammates().isEmpty());
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(0, greenPixels(client.render()));
    }

    @Test
    void namesMatchIgnoringCaseAndBlankNamesAreRefused(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInWorld(dir);
        TeammateManager teammates = ItzClient.getInstance().getTeammateManager();
        assertFalse(teammates.add("   "));
        assertFalse(teammates.add(null));
        // A padded upper-case name is accepted.
        assertTrue(teammates.add(" ALEX "));
        // Adding the same name in other case still returns true, and the list then holds only
        // "Alex", so the new spelling replaces the old one instead of adding a second entry.
        assertTrue(teammates.add("Alex"));
        assertEquals(List.of("Alex"), new ArrayList<>(teammates.getTeammates()));

        for (class_742 player : client.field_1687.method_18456()) {
            List<Integer> colours = new ArrayList<>();
            // Collects the colour of each styled part, with 0xFFFFFF for parts that have none;
            // only the first part is checked.
            player.method_5476().visit((text, rgb) -> colours.add(rgb), 0xFFFFFF);
            boolean alex = player.method_5477().getString().equals("Alex");
            assertEquals(alex ? GREEN : 0xFFFFFF, colours.get(0), player.method_5477().getString());
        }
        // Removal also ignores case, and afterwards no spelling counts as a teammate.
        assertTrue(teammates.remove("aLeX"));
        assertFalse(teammates.isTeammate("alex"));
    }

    /** Pixels of the tag green (the world view darkens it a little). */
    private static int greenPixels(BufferedImage frame) {
        int n = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                int rgb = frame.getRGB(x, y);
                int r = rgb >> 16 & 0xFF;
                int g = rgb >> 8 & 0xFF;
                // Green means green above 160 and more than 100 over both red and blue; 0x55FF55
                // passes with 255 - 85 = 170.
                n += g > 160 && g - r > 100 && g - (rgb & 0xFF) > 100 ? 1 : 0;
            }
        }
        return n;
    }
}
