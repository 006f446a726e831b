/*
 * Opens the HUD editor with the FPS HUD enabled and scrolls the wheel over its element. Each notch
 * moves the scale by 0.1, and the result is kept between 0.5 and 2.0; setScale clamps to the same
 * bounds.
 */
package de.lanlaria.itzclient.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.impl.FpsModule;
import de.lanlaria.itzclient.ui.HudEditorScreen;

import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class HudScaleTest {
    private static void wheel(class_310 client, double guiX, double guiY, int notches) {
        // GUI coordinates are doubled to window pixels, since the test frame is drawn at GUI scale
        // 2.
        client.onCursorPos(guiX * 2, guiY * 2);
        for (int i = 0; i < Math.abs(notches); i++) {
            // One scroll event per notch, with a sign of +1 or -1, so ten notches send ten events.
            client.onScroll(0, Math.signum(notches));
        }
    }

    @Test
    void wheelInHudEditorScalesInRoundedStepsWithinBounds(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        FpsModule fps = ItzClient.getInstance().getModuleManager().getModule(FpsModule.class);
        fps.setEnabled(true);
        TestGame.openClickGui(client);
        client.clickAt(297, 238, GLFW.GLFW_MOUSE_BUTTON_LEFT); // "HUD Editor" card
        assertInstanceOf(HudEditorScreen.class, client.field_1755);
        client.render();
        // Offsetting by 2 puts the cursor inside the element rather than on its edge.
        double x = fps.getX() + 2, y = fps.getY() + 2;

        wheel(client, x, y, 3);
        // From 1.0, three notches give 1.3; the exact float match relies on the scale being
        // rounded to one decimal.
        assertEquals(1.3F, fps.getScale());
        wheel(client, x, y, 10);
        // 1.3 + 1.0 would be 2.3, which is clamped to 2.0.
        assertEquals(2.0F, fps.getScale());
        wheel(client, x, y, -20);
        // 2.0 - 2.0 would be 0.0, which is clamped to 0.5; three notches up from there give 0.8.
        assertEquals(0.5F, fps.getScale());
        wheel(client, x, y, 3);
        assertEquals(0.8F, fps.getScale());
        // The wheel away from any HUD element changes nothing.
        wheel(client, 300, 300, 5);
        assertEquals(0.8F, fps.getScale());

        // Direct setter calls are clamped to the same range as the wheel.
        fps.setScale(3.0F);
        assertEquals(2.0F, fps.getScale());
        fps.setScale(0.1F);
        assertEquals(0.5F, fps.getScale());
    }
}
