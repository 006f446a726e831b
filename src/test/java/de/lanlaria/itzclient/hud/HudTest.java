/*
 * Tests HUD modules by rendering frames and counting changed pixels inside each module's bounds.
 * The first test moves and scales the FPS module in the HUD editor using raw cursor, button and
 * scroll events. The second checks that each HUD module draws when switched on alone, and that
 * clicks, totems, the speed setting and the inventory screen change sizes or positions as
 * expected. The last test drives the TPS estimate with real sleeps between ticks. changed assumes
 * GUI scale 2, so it doubles bounds in GUI points to reach pixels.
 */
package de.lanlaria.itzclient.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.BooleanSetting;
import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.module.ModuleManager;
import de.lanlaria.itzclient.module.impl.CoordinatesModule;
import de.lanlaria.itzclient.module.impl.CpsModule;
import de.lanlaria.itzclient.module.impl.FpsModule;
import de.lanlaria.itzclient.module.impl.TotemDisplayModule;
import de.lanlaria.itzclient.module.impl.TpsModule;
import de.lanlaria.itzclient.module.impl.WatermarkModule;
import de.lanlaria.itzclient.music.DiscTrack;
import de.lanlaria.itzclient.ui.HudEditorScreen;
import de.lanlaria.itzclient.util.ClickCounter;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_490;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class HudTest {
    private static ModuleManager modules() {
        return ItzClient.getInstance().getModuleManager();
    }

    private static int width(class_310 client, String text) {
        // Text width as the client measures it, used to predict the widths of modules.
        return client.field_1772.method_1727(text);
    }

    /** Pixels that differ between two frames inside the module's bounds (GUI scale 2). */
    private static int changed(BufferedImage a, BufferedImage b, HudModule m) {
        int n = 0;
        // Reads the module's current position and size, so the frame being compared must be
        // rendered after the last move or resize.
        for (int y = m.getY() * 2; y < (m.getY() + m.getHeight()) * 2; y++) {
            for (int x = m.getX() * 2; x < (m.getX() + m.getWidth()) * 2; x++) {
                n += a.getRGB(x, y) != b.getRGB(x, y) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void hudEditorDragsModulesAndWheelScalesThem(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        FpsModule fps = modules().getModule(FpsModule.class);
        BufferedImage without = client.render();
        fps.setEnabled(true);

        // Click GUI header button "HUD Editor" (right end of the header at (524, 71..87)).
        TestGame.openClickGui(client);
        client.clickAt(520, 79, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
        // The first editor render gives the module its starting place: 66 px left of the 640 px
        // GUI edge and 30 down.
        client.render();
        assertEquals(640 - 66, fps.getX());
        assertEquals(30, fps.getY());

        // The grab point is 4 px inside the module's corner, and the drop at (104, 154) keeps that
        // offset, so the corner ends at (100, 150).
        client.onCursorPos((fps.getX() + 4) * 2, (fps.getY() + 4) * 2);
        client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        client.onCursorPos(104 * 2, 154 * 2);
        client.onMouseButton(GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
        assertEquals(100, fps.getX());
        assertEquals(150, fps.getY());

        // Wheel over it scales it (limits: HudScaleTest).
        client.onCursorPos(102 * 2, 152 * 2);
        // The cursor at (102, 152) lies inside the moved module; one wheel step of -1 gives a
        // scale of 0.9.
        client.onScroll(0, -1);
        assertEquals(0.9F, fps.getScale());

        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);
        // More than 20 differing pixels, compared with the frame taken while FPS was off, show
        // that it is drawn at (100, 150).
        assertTrue(changed(without, client.render(), fps) > 20, "FPS drawn at its new place");
    }

    @Test
    void hudModulesDrawFromTheGameState(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        ItzClient.getInstance().getMusicPlayer().play(client, DiscTrack.CAT);
        // Baseline with every HUD module off; each module is then switched on alone, so a change
        // inside its bounds can only come from it.
        modules().getHudModules().forEach(m -> m.setEnabled(false));
        BufferedImage off = client.render();
        for (HudModule m : modules().getHudModules()) {
            // The watermark is checked on the inventory screen further down instead.
            if (m instanceof WatermarkModule) {
                continue;
            }
            m.setEnabled(true);
            BufferedImage on = client.render();
            m.setEnabled(false);
            assertTrue(changed(off, on, m) > 20, m.getName() + " draws in its bounds");
        }

        // Some read from the game state: clicks (mouse mixin), totems, the speed setting.
        TotemDisplayModule totems = modules().getModule(TotemDisplayModule.class);
        CoordinatesModule coords = modules().getModule(CoordinatesModule.class);
        CpsModule cps = modules().getModule(CpsModule.class);
        List.of(totems, coords, cps).forEach(m -> m.setEnabled(true));
        // Counts are read before the clicks and compared after them, so clicks left over from
        // earlier in the test do not matter.
        int left = ClickCounter.getLeftCps();
        int right = ClickCounter.getRightCps();
        // Three presses of button 0 (left) and one of button 1 (right), each followed by a
        // release.
        for (int button : new int[] {0, 0, 0, 1}) {
            client.onMouseButton(button, GLFW.GLFW_PRESS, 0);
            client.onMouseButton(button, GLFW.GLFW_RELEASE, 0);
        }
        assertEquals(left + 3, ClickCounter.getLeftCps());
        assertEquals(right + 1, ClickCounter.getRightCps());
        client.render();
        // The CPS module is exactly as wide as its text; with no earlier clicks that text would be
        // 3 LMB | 1 RMB.
        assertEquals(width(client, (left + 3) + " LMB | " + (right + 1) + " RMB"), cps.getWidth());
        // 46 px of fixed space plus the width of the count text x3.
        assertEquals(46 + width(client, "x3"), totems.getWidth()); // 2 in slot 4, 1 in the offhand
        int withSpeed = coords.getWidth();
        ((BooleanSetting) coords.getSettings().get(0)).setValue(false);
        client.render();
        // With the speed part switched off, the width lost is exactly two spaces plus 0.00 b/s for
        // a player that has not moved.
        assertEquals(width(client, "  0.00 b/s"), withSpeed - coords.getWidth());

        // The watermark shows on the inventory screen (E), centred above it.
        WatermarkModule watermark = modules().getModule(WatermarkModule.class);
        client.tapKey(GLFW.GLFW_KEY_E);
        client.tick();
        assertInstanceOf(class_490.class, client.field_1755);
        BufferedImage plain = client.render();
        watermark.setEnabled(true);
        BufferedImage marked = client.render();
        // Centred above a 166 px tall inventory in a 400 px GUI and 22 px higher: (400 - 166) / 2
        // - 22 = 95.
        assertEquals((400 - 166) / 2 - 22, watermark.getY());
        assertTrue(changed(plain, marked, watermark) > 20, "watermark drawn");
    }

    @Test
    void tpsEstimateFollowsWorldTime(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInWorld(dir);
        TpsModule tps = modules().getModule(TpsModule.class);
        tps.setEnabled(true);
        // The estimate is read from the private field by reflection.
        Field current = TpsModule.class.getDeclaredField("currentTps");
        current.setAccessible(true);

        // World time keeps pace with fast ticks: capped at 20.
        TestGame.ticks(client, 45);
        // Exactly 20.0: the estimate is capped there.
        assertEquals(20.0, current.getDouble(tps));
        // Entering the world again sets its time back: no negative rate.
        client.joinServer(null);
        client.tick();
        assertEquals(0.0, current.getDouble(tps));
        // Leaving resets; then 4 ticks of world time over 400+ ms give at most 10.
        client.disconnect();
        client.tick();
        assertEquals(20.0, current.getDouble(tps));
        client.joinServer(null);
        client.tick();
        for (int i = 0; i < 4; i++) {
            Thread.sleep(100);
            client.tick();
        }
        double slow = current.getDouble(tps);
        // Four ticks spaced at least 100 ms apart give at most 4 / 0.4 = 10 per second; the lower
        // bound of 4 allows up to about a second in total for sleep and tick delays.
        assertTrue(slow > 4.0 && slow <= 10.0, "slow server: " + slow);
    }
}
