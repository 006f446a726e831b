/*
 * Tests kits: saving the inventory under a name in the kit screen, loading it into the client and
 * server inventories, binding it to a key, loading it by that key, and deleting it. The first test
 * works through the Click GUI and kit screen with clicks. Because the kit key is read from GLFW in
 * the world, holdK presses K on the X display with xdotool and ticks until slot 0 fills or 20
 * rounds pass. The second test calls KitManager directly and restarts without creative mode. It
 * checks that names, key bindings and slot values return from the config, and that loading is then
 * refused.
 */
package de.lanlaria.itzclient.kit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.ui.KitScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class KitsTest {
    @Test
    void kitIsSavedLoadedBoundToAKeyAndDeleted(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        TestGame.openClickGui(client);
        // (138, 131) is the Kits entry in the Click GUI.
        client.clickAt(138, 131, 0);
        assertInstanceOf(KitScreen.class, client.field_1755);
        // The list is read once before any save, and the later checks on it see saves and the
        // deletion, so it is the manager's own list.
        List<SavedKit> kits = ItzClient.getInstance().getKitManager().getKits();

        // Panel at (130, 85) on the 640x400 GUI: Save at (340, 137), the first row's buttons at y 183.
        client.clickAt(376, 148, 0);
        // A click on Save with no name typed saves nothing and posts a chat message instead.
        assertTrue(kits.isEmpty());
        assertTrue(TestGame.output().contains("[CHAT] [Cat Client] Gib deinem Kit zuerst einen Namen."));
        // Typed text goes to the name field, and the same button then saves it.
        client.type("PvP");
        client.clickAt(376, 148, 0);
        assertEquals("PvP", kits.get(0).getName());

        class_1661 inventory = client.field_1724.method_31548();
        // Slot 0 is emptied so that loading the kit can be seen filling it again.
        inventory.method_5447(0, class_1799.field_8037);
        // (330, 194) is the first row's Load button; a tick runs before the server's copy of the
        // player is checked.
        client.clickAt(330, 194, 0);
        client.tick();
        assertFalse(inventory.method_5438(0).method_7960());
        // The creative slots reached the server's copy of the player.
        assertTrue(client.server().method_3760().method_14571().stream()
                .anyMatch(p -> p.method_31548().method_5438(4).method_7947() == 2));

        // (380, 194) starts key binding for row 0, and the next key pressed, K, becomes its key.
        client.clickAt(380, 194, 0);
        client.tapKey(GLFW.GLFW_KEY_K);
        assertEquals(GLFW.GLFW_KEY_K, kits.get(0).getKeyCode());
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);

        // In the world the kit key is read from GLFW, so it is pressed on the X display.
        inventory.method_5447(0, class_1799.field_8037);
        // Loading by key must fill the emptied slot 0.
        holdK(client, inventory);
        assertFalse(inventory.method_5438(0).method_7960());

        // Typed into a screen's text field (the Click GUI search), the key loads no kit.
        inventory.method_5447(0, class_1799.field_8037);
        TestGame.openClickGui(client);
        client.clickAt(300, 109, 0);
        holdK(client, inventory);
        // With the search field focused, K is taken as typing, so slot 0 stays empty.
        assertTrue(inventory.method_5438(0).method_7960());

        client.clickAt(138, 131, 0);
        // After reopening the kit screen, (430, 194) is the first row's Delete button.
        client.clickAt(430, 194, 0);
        assertTrue(kits.isEmpty());
    }

    @Test
    void keyBelongsToOneKitKitsNeedCreativeAndStacksSurviveTheConfig(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInWorld(dir);
        KitManager manager = ItzClient.getInstance().getKitManager();
        // The name "  A " is checked after the restart as A, so surrounding spaces are trimmed.
        manager.saveCurrentInventory(client, "  A ");
        manager.saveCurrentInventory(client, "B");
        manager.setKeybind(0, GLFW.GLFW_KEY_K);
        // Binding K to kit 1 removes it from kit 0, which falls back to -1, so a key belongs to
        // one kit only.
        manager.setKeybind(1, GLFW.GLFW_KEY_K);
        assertEquals(-1, manager.getKits().get(0).getKeyCode());
        client.stop();

        // Restarts in the same directory with the world's creative flag set to false, so the kits
        // come from the config and loading must be refused.
        client = TestGame.start(dir, TestGame.WORLD.replace("\"creative\": true", "\"creative\": false"));
        client.joinServer(null);
        manager = ItzClient.getInstance().getKitManager();
        assertEquals(GLFW.GLFW_KEY_K, manager.getKits().get(1).getKeyCode());
        SavedKit kit = manager.getKits().get(0);
        assertEquals("A", kit.getName());
        List<class_1799> stacks = kit.getInventory();
        // Values from five slots, including 0 for slot 1 and entries at indices 39 and 40, must
        // match what was saved.
        assertEquals(List.of(1, 0, 2, 1, 1), List.of(stacks.get(0).method_7947(), stacks.get(1).method_7947(),
                stacks.get(4).method_7947(), stacks.get(39).method_7947(), stacks.get(40).method_7947()));
        assertEquals(100, stacks.get(39).method_7919());

        class_1661 inventory = client.field_1724.method_31548();
        inventory.method_5447(0, class_1799.field_8037);
        // Outside creative mode loadKit returns false, leaves slot 0 empty and posts a chat
        // message.
        assertFalse(manager.loadKit(client, 0));
        assertTrue(inventory.method_5438(0).method_7960());
        assertTrue(TestGame.output().contains("[CHAT] [Cat Client] Kits können nur im Kreativmodus geladen werden."));
    }

    /** Holds K on the X display until the kit fills slot 0, for at most 20 ticks. */
    private static void holdK(class_310 client, class_1661 inventory) throws Exception {
        try {
            xdotool("keydown");
            // Stops as soon as slot 0 fills; otherwise the loop gives up after at most 20 rounds
            // of 20 ms.
            for (int i = 0; i < 20 && inventory.method_5438(0).method_7960(); i++) {
                Thread.sleep(20);
                client.pollEvents();
                client.tick();
            }
        } finally {
            // Released in finally, so K is not left held on the display if a tick throws.
            xdotool("keyup");
            client.pollEvents();
        }
    }

    private static void xdotool(String action) throws Exception {
        // With --sync, xdotool waits for the window focus before it sends the key event.
        new ProcessBuilder("xdotool", "search", "--name", "Minecraft 1.21.11", "windowfocus", "--sync", action, "k")
                .inheritIO().start().waitFor();
    }
}
