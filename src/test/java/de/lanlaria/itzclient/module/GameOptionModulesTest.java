/*
 * Turns on every option-changing module through the click GUI in a started game. It then checks
 * the rewritten game options, sprinting, a brighter frame and the zoom FOV. Finally it turns the
 * modules off and checks that every option and the sprint state return to the start. The options
 * helper snapshots eight values in a fixed order, so whole lists can be compared against the
 * expected literals.
 */
package de.lanlaria.itzclient.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.impl.ZoomModule;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_315;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class GameOptionModulesTest {
    /**
     * Zoom must stay last, because the later subList(0, 5) toggles only the first five names while
     * Zoom is turned off directly.
     */
    private static final List<String> MODULES = List.of("Clean View", "Fullbright", "No Bob", "Auto Jump", "Toggle Sprint", "Zoom");

    /** Right Shift, search the module's name, click the first card (its own), close. */
    private static void toggleInClickGui(class_310 client, String name) {
        TestGame.openClickGui(client);
        client.clickAt(300, 109, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.type(name);
        client.clickAt(297, 144, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        // Checking that no screen is left open makes each toggle start from the world view, so the
        // next Right Shift opens the GUI again.
        assertNull(client.field_1755);
    }

    private static void key(class_310 client, int key, int action) {
        // Scancode and modifiers are passed as 0, so only the key code and the action matter.
        client.onKey(key, 0, action, 0);
    }

    /** Options the modules touch: gamma, FOV, auto jump, bobbing, damage tilt, distortion, darkness, FOV effects. */
    private static List<Object> options(class_315 o) {
        // The order of the values here must match the literal lists in the test: gamma first, FOV
        // second, and so on.
        return List.of(o.field_1840.method_41753(), o.method_41808().method_41753(), o.method_42423().method_41753(),
                o.method_42448().method_41753(), o.method_48974().method_41753(), o.method_42453().method_41753(),
                o.method_42472().method_41753(), o.method_42454().method_41753());
    }

    private static int brightness(class_310 client) {
        // Sums the three colour channels of one window pixel, from 0 to 765; for example 0x404040
        // gives 64 * 3 = 192.
        int c = client.render().getRGB(20, 20);
        return (c >> 16 & 0xFF) + (c >> 8 & 0xFF) + (c & 0xFF);
    }

    @Test
    void modulesChangeOptionsAndRestoreThemWhenTurnedOff(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        class_315 o = client.field_1690;
        List<Object> original = options(o);
        // Baseline values before any module runs; the end of the test compares against this
        // captured list, not the literal.
        assertEquals(List.of(0.5, 70, false, true, 1.0, 1.0, 1.0, 1.0), original);
        int dim = brightness(client);
        // Setting the first zoom setting to 22 is what makes a held C show FOV 22 in the checks
        // below.
        ZoomModule zoom = ItzClient.getInstance().getModuleManager().getModule(ZoomModule.class);
        ((NumberSetting) zoom.getSettings().get(0)).setValue(22.0);

        MODULES.forEach(name -> toggleInClickGui(client, name));
        MODULES.forEach(name -> assertTrue(ItzClient.getInstance().getModuleManager().getByName(name).isEnabled(), name));
        key(client, GLFW.GLFW_KEY_W, GLFW.GLFW_PRESS);
        key(client, GLFW.GLFW_KEY_C, GLFW.GLFW_PRESS);
        client.tick();
        // Read after a tick with W and C held, so Toggle Sprint and Zoom have acted on the pressed
        // keys.
        assertEquals(List.of(16.0, 22, true, false, 0.0, 0.0, 0.0, 0.0), options(o));
        assertTrue(o.field_1867.method_1434(), "sprint held while moving forward");
        assertTrue(brightness(client) > dim, "fullbright lights the world view");
        key(client, GLFW.GLFW_KEY_C, GLFW.GLFW_RELEASE);
        client.tick();
        // Releasing C and ticking brings the FOV back to 70 while Zoom stays enabled.
        assertEquals(70, o.method_41808().method_41753());

        // Turning Zoom off while C is held restores the FOV at once (opening a screen would
        // release C first).
        key(client, GLFW.GLFW_KEY_C, GLFW.GLFW_PRESS);
        client.tick();
        assertEquals(22, o.method_41808().method_41753());
        zoom.setEnabled(false);
        assertEquals(70, o.method_41808().method_41753());
        // Zoom is already off here, so only the other five are toggled back through the GUI.
        MODULES.subList(0, 5).forEach(name -> toggleInClickGui(client, name));
        assertEquals(original, options(o));

        // Pressing W and C again with every module off must leave the options untouched and the
        // sprint key not held.
        key(client, GLFW.GLFW_KEY_W, GLFW.GLFW_PRESS);
        key(client, GLFW.GLFW_KEY_C, GLFW.GLFW_PRESS);
        client.tick();
        assertEquals(original, options(o));
        assertFalse(o.field_1867.method_1434(), "no sprint once turned off");
    }
}
