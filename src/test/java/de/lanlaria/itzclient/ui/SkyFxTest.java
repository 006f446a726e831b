package de.lanlaria.itzclient.ui;

import static de.lanlaria.itzclient.ui.ClickGuiTest.frame;
import static de.lanlaria.itzclient.TestGame.openClickGui;
import static de.lanlaria.itzclient.ui.ClickGuiTest.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.DesignMode;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.function.ToIntFunction;
import java.util.stream.IntStream;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class SkyFxTest {
    private class_310 client;

    /** Clicks at x on the Sky FX page's row (rows 26 px high every 30 px from y 126). */
    private void clickRow(int row, int x, int times) {
        for (int i = 0; i < times; i++) {
            // Row 0 spans y 126 to 151, so y 139 is its vertical centre.
            client.clickAt(x, 139 + row * 30, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        }
    }

    /** GUI pixels outside the Click GUI panel whose colour differs between the frames. */
    private static boolean[][] changed(BufferedImage a, BufferedImage b) {
        boolean[][] mask = new boolean[640][400];
        for (int x = 0; x < 640; x++) {
            for (int y = 0; y < 400; y++) {
                // The 424x272 panel at (108, 64) is left out, so only the themed background
                // counts. Each GUI pixel is sampled at window pixel (2x, 2y).
                mask[x][y] = (x < 108 || x >= 532 || y < 64 || y >= 336) && a.getRGB(x * 2, y * 2) != b.getRGB(x * 2, y * 2);
            }
        }
        return mask;
    }

    /** Changed pixels whose neighbour (dx, dy) away changed too. */
    private static int pairs(boolean[][] mask, int dx, int dy) {
        int n = 0;
        for (int x = 0; x + dx < 640; x++) {
            for (int y = 0; y + dy < 400; y++) {
                // The loop bounds keep the neighbour inside the mask. With dx = dy = 0 this counts
                // the changed pixels.
                n += mask[x][y] && mask[x + dx][y + dy] ? 1 : 0;
            }
        }
        return n;
    }

    private static int brightness(int rgb) {
        return (rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF);
    }

    @Test
    void skyFxPageSwitchesDesignAndDrawsEachEffectWithItsAngle(@TempDir Path dir) throws Exception {
        client = openClickGui(dir);
        client.clickAt(442, 144, GLFW.GLFW_MOUSE_BUTTON_LEFT); // "Sky FX" card: in-panel page
        BufferedImage plain = frame(client);
        // Two frames with no effect on match exactly, so any later change is caused by an effect.
        assertEquals(0, pairs(changed(plain, frame(client)), 0, 0));

        // Classic design tints the themed background darker.
        clickRow(0, 300, 1);
        assertEquals(DesignMode.CLASSIC, ClientTheme.getDesignMode());
        // GUI (20, 20) lies left of and above the panel, on the background.
        assertTrue(brightness(rgb(frame(client), 20, 20)) < brightness(rgb(plain, 20, 20)));
        clickRow(0, 300, 1);
        assertEquals(DesignMode.MODERN, ClientTheme.getDesignMode());

        // Stars, snow, leaves, rain: each draws on the background while on, and only then.
        for (int row : new int[] {1, 2, 3, 5}) {
            clickRow(row, 300, 1);
            assertTrue(pairs(changed(plain, frame(client)), 0, 0) > 0, "effect row " + row);
            clickRow(row, 300, 1);
            assertEquals(0, pairs(changed(plain, frame(client)), 0, 0), "effect row " + row);
        }
        assertFalse(ClientTheme.isAnySkyFxEnabled());

        // Rain at 0° falls straight down (trail pixels 2 px above each other), at 80° nearly flat.
        clickRow(5, 300, 1);
        // x 480 is the decrease arrow and x 518 the increase arrow. Both click counts are large
        // enough that the angle ends up at its limit.
        clickRow(6, 480, 5);
        assertEquals(0F, ClientTheme.getRainAngle());
        boolean[][] straight = changed(plain, frame(client));
        // Pairs are counted on GUI pixels, so "2 px above" means dy = 2 in the mask.
        assertTrue(pairs(straight, 0, 2) > 2 * pairs(straight, 2, 0));
        clickRow(6, 518, 17);
        assertEquals(80F, ClientTheme.getRainAngle());
        boolean[][] slanted = changed(plain, frame(client));
        assertTrue(pairs(slanted, 2, 0) > 2 * pairs(slanted, 0, 2));

        // Leaves angle arrows: 5° steps within 0..45°.
        clickRow(4, 518, 7);
        assertEquals(45F, ClientTheme.getLeavesAngle());
        // From 45°, nine 5° steps reach 0°, so the tenth click must leave the angle at 0°.
        clickRow(4, 480, 10);
        assertEquals(0F, ClientTheme.getLeavesAngle());

        // Over time the first star (at 44, 32) pulses, and the first snowflake (the only one
        // left of x 86) drifts sideways.
        clickRow(5, 300, 1);
        clickRow(1, 300, 1);
        // i % 7 and i / 7 cover the 7x7 block x 42..48, y 30..36 around the star. A pulse shows up
        // as more than one distinct sum across the three frames.
        assertTrue(overTime(img -> IntStream.range(0, 49).map(i -> brightness(rgb(img, 42 + i % 7, 30 + i / 7))).sum()).size() > 1);
        clickRow(1, 300, 1);
        clickRow(2, 300, 1);
        assertTrue(overTime(img -> {
            int sum = 0, count = 0;
            for (int x = 20; x < 86; x++) {
                for (int y = 0; y < 400; y++) {
                    // A brightness above 600 out of 765 picks near-white snow pixels.
                    if (brightness(rgb(img, x, y)) > 600) {
                        sum += x;
                        count++;
                    }
                }
            }
            // -1 means no flake was found in the strip, so a flake drifting out of it also counts
            // as a change.
            return count == 0 ? -1 : sum / count;
        }).size() > 1);
    }

    /** The values a frame gives at three times 400 ms apart. */
    private Set<Integer> overTime(ToIntFunction<BufferedImage> value) throws InterruptedException {
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            // Samples are taken at 0, 400 and 800 ms.
            Thread.sleep(i > 0 ? 400 : 0);
            values.add(value.applyAsInt(frame(client)));
        }
        return values;
    }
}
