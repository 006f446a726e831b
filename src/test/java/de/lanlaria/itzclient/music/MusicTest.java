/*
 * Drives disc playback through MusicScreen and MusicPlayer and checks the "[SOUND]" lines that
 * TestGame.output collects. It also checks the progress bar pixels, repeat, the Now Playing HUD,
 * stopping at the end without repeat, and resuming after a restart. The moveStart helper shifts
 * the player's private startedAtMs backwards by reflection, which makes the player see elapsed
 * time without real waiting.
 */
package de.lanlaria.itzclient.music;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.impl.NowPlayingModule;
import de.lanlaria.itzclient.ui.MusicScreen;
import de.lanlaria.itzclient.util.ClientTheme;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class MusicTest {
    /**
     * The count helper uses this exact line to tell first plays from repeats.
     */
    private static final String PLAY_CAT = "[SOUND] play minecraft:music_disc.cat";

    @Test
    void discIsSelectedPlayedRepeatedShownAndStopped(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        ItzClient.getInstance().getModuleManager().getModule(NowPlayingModule.class).setEnabled(true);
        MusicPlayer player = ItzClient.getInstance().getMusicPlayer();
        TestGame.openClickGui(client);
        client.clickAt(138, 171, 0);
        assertInstanceOf(MusicScreen.class, client.field_1755);

        // Panel at (80, 45): library rows from y 133 every 28, buttons at y 325.
        client.clickAt(350, 172, 0);
        // y 172 falls in the second library row (161 to 189); (130, 335) is play and (270, 335) is
        // repeat.
        client.clickAt(130, 335, 0);
        assertTrue(TestGame.output().contains(PLAY_CAT));
        client.clickAt(270, 335, 0);
        assertTrue(player.isRepeatEnabled());

        // Half way through: the 146 px progress bar at (110, 268) is filled to 73 px.
        moveStart(player, -DiscTrack.CAT.getLengthMs() / 2);
        BufferedImage frame = client.render();
        // The alpha byte is masked off on both sides, so only RGB is compared.
        assertEquals(ClientTheme.ACCENT & 0xFFFFFF, frame.getRGB(2 * 170, 2 * 270) & 0xFFFFFF);
        assertTrue((frame.getRGB(2 * 200, 2 * 270) & 0xFFFFFF) != (ClientTheme.ACCENT & 0xFFFFFF));

        // A further full length back puts elapsed time past the end; with repeat on, one tick must
        // log a second play and restart the clock.
        moveStart(player, -DiscTrack.CAT.getLengthMs());
        client.tick();
        assertEquals(2, count(TestGame.output(), PLAY_CAT));
        assertTrue(player.getElapsedMs() < 1000);

        // The first Escape closes MusicScreen and the second closes the click GUI, leaving the HUD
        // visible.
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertTrue(successPixels(client.render()) > 20);

        TestGame.openClickGui(client);
        client.clickAt(138, 171, 0);
        // (190, 335) is the stop button, which must log a stop and end playback.
        client.clickAt(190, 335, 0);
        assertTrue(TestGame.output().contains("[SOUND] stop minecraft:music_disc.cat"));
        assertFalse(player.isPlaying());
    }

    @Test
    void trackEndsWithoutRepeatAndPlayingTrackResumesAfterRestart(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.start(dir, null);
        MusicPlayer player = ItzClient.getInstance().getMusicPlayer();
        player.play(client, DiscTrack.DISC_11);
        // Without repeat, passing the end on a tick stops the track and logs a stop.
        moveStart(player, -DiscTrack.DISC_11.getLengthMs());
        client.tick();
        assertFalse(player.isPlaying());
        assertTrue(TestGame.output().contains("[SOUND] stop minecraft:music_disc.11"));

        player.play(client, DiscTrack.WARD);
        client.stop();
        // Counting before the restart ignores earlier play lines, so the check below needs exactly
        // one new play from the resumed track.
        int before = count(TestGame.output(), "[SOUND] play minecraft:music_disc.ward");
        TestGame.start(dir, null);
        assertEquals(DiscTrack.WARD, ItzClient.getInstance().getMusicPlayer().getCurrentTrack());
        assertEquals(before + 1, count(TestGame.output(), "[SOUND] play minecraft:music_disc.ward"));
    }

    private static void moveStart(MusicPlayer player, long deltaMs) throws Exception {
        // Looked up by name, so renaming startedAtMs in MusicPlayer breaks these tests at run
        // time.
        Field start = MusicPlayer.class.getDeclaredField("startedAtMs");
        start.setAccessible(true);
        start.setLong(player, start.getLong(player) + deltaMs);
    }

    private static int count(String text, String part) {
        // Pattern.quote escapes the brackets in the sound lines, and limit -1 keeps trailing empty
        // pieces; "aXbX" split on X gives three pieces, so two matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** Pixels in the Now Playing HUD's corner (top right) drawn in the song colour. */
    private static int successPixels(BufferedImage frame) {
        int n = 0;
        // Scans the rightmost 300 columns and rows 40 to 139 of the full-size frame.
        for (int x = frame.getWidth() - 300; x < frame.getWidth(); x++) {
            for (int y = 40; y < 140; y++) {
                n += (frame.getRGB(x, y) & 0xFFFFFF) == (ClientTheme.SUCCESS & 0xFFFFFF) ? 1 : 0;
            }
        }
        return n;
    }
}
