/*
 * Tests emotes on the local player: picking one by click in the emote screen, and picking by
 * holding B and releasing it over a card. It also checks the five-second duration and that other
 * players keep their pose. Because the hold mode reads B directly from GLFW, holdB presses the key
 * on the X display with xdotool and then polls and ticks until a condition holds. The duration is
 * checked by shifting the manager's private start and end times through moveStart.
 */
package de.lanlaria.itzclient.emote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.ui.ClickGuiScreen;
import de.lanlaria.itzclient.ui.EmoteScreen;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.class_310;
import net.minecraft.class_742;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** Sharing the emote is checked in network.NetworkTest. */
class EmotesTest {
    @Test
    void emotePosesTheLocalPlayerForFiveSeconds(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        // Click GUI → Emotes, then the top card (Winken) of the ring around (320, 200).
        TestGame.openClickGui(client);
        // (138, 191) is the Emotes entry in the Click GUI.
        client.clickAt(138, 191, 0);
        assertInstanceOf(EmoteScreen.class, client.field_1755);
        // In click mode, choosing the top card plays it and returns to the Click GUI.
        client.clickAt(320, 114, 0);
        assertInstanceOf(ClickGuiScreen.class, client.field_1755);
        // The wave is allowed within 0.11 of -1.62, while the dab below is compared exactly.
        assertEquals(-1.62F, TestGame.pose(client.field_1724).field_3401.field_3654, 0.11F);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);

        // Hold B, point at the lower left card (Dab) and release.
        holdB(client, true, () -> client.field_1755 instanceof EmoteScreen);
        // Cursor positions are in window pixels, twice the GUI point (246, 157) of the lower left
        // card; a frame is rendered with the cursor there before B is released.
        client.onCursorPos(2 * 246, 2 * 157);
        client.render();
        holdB(client, false, () -> client.field_1755 == null);
        assertEquals(-1.88F, TestGame.pose(client.field_1724).field_3401.field_3654);

        EmoteManager emotes = ItzClient.getInstance().getEmoteManager();
        // Shifting both times back by 4.9 s leaves about 0.1 s of the five-second emote, so it is
        // still active.
        moveStart(emotes, -4900);
        client.tick();
        assertEquals(EmoteType.DAB, emotes.getActiveEmote());
        // Another 0.2 s makes 5.1 s in total, past the end, so the next tick ends the emote and
        // the arm returns to 0.
        moveStart(emotes, -200);
        client.tick();
        assertEquals(0.0F, TestGame.pose(client.field_1724).field_3401.field_3654, 1e-6F);
    }

    @Test
    void releasingBOffTheCardsPlaysNothingAndOthersKeepTheirPose(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        holdB(client, true, () -> client.field_1755 instanceof EmoteScreen);
        // The ring's centre (320, 200) lies on no card, so releasing B here picks nothing.
        client.onCursorPos(2 * 320, 2 * 200);
        client.render();
        // In hold mode a click does not pick.
        client.clickAt(320, 114, 0);
        holdB(client, false, () -> client.field_1755 == null);
        assertNull(ItzClient.getInstance().getEmoteManager().getActiveEmote());

        // Played through the manager, the emote poses only the local player; the other player's
        // arm stays at 0.
        ItzClient.getInstance().getEmoteManager().play(client, EmoteType.DAB);
        // Finds the other player in the world by its name.
        class_742 alex = client.field_1687.method_18456().stream()
                .filter(p -> p.method_5477().getString().equals("Alex")).findFirst().orElseThrow();
        assertEquals(0.0F, TestGame.pose(alex).field_3401.field_3654, 1e-6F);
        assertEquals(-1.88F, TestGame.pose(client.field_1724).field_3401.field_3654);
    }

    /** Presses or releases B on the X display (the mod reads it raw from GLFW) and ticks until done. */
    private static void holdB(class_310 client, boolean down, BooleanSupplier done) throws Exception {
        // With --sync, xdotool waits until the window has focus before it sends the key event.
        new ProcessBuilder("xdotool", "search", "--name", "Minecraft 1.21.11", "windowfocus", "--sync",
                down ? "keydown" : "keyup", "b").inheritIO().start().waitFor();
        // At most 25 rounds of 20 ms, about half a second, before the final assertion fails.
        for (int i = 0; i < 25 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            client.pollEvents();
            client.tick();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void moveStart(EmoteManager emotes, long deltaMs) throws Exception {
        // Both times shift by the same amount, so the length of the emote stays the same.
        for (String name : new String[]{"emoteStartMs", "emoteEndMs"}) {
            Field field = EmoteManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(emotes, field.getLong(emotes) + deltaMs);
        }
    }
}
