/*
 * Tests the pixel crosshair: painting it in the editor screen, drawing it on the HUD instead of
 * the default crosshair, and rejecting JSON arrays of the wrong size. The UI test opens screens by
 * searching the Click GUI and clicks editor cells through clickCell. It leaves with two Escapes
 * and samples the rendered frame with rgb, which maps GUI points to pixels at scale 2. The JSON
 * test works on a standalone CrosshairData and starts no game.
 */
package de.lanlaria.itzclient.crosshair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.impl.CrosshairModule;
import de.lanlaria.itzclient.ui.CrosshairEditorScreen;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class CrosshairTest {
    private static final int WHITE = 0xFFFFFF;
    private static final int RED = 0xFF4444;

    private static int rgb(BufferedImage img, int guiX, int guiY) {
        // At GUI scale 2, point (320, 200) is pixel (640, 400); the alpha is masked off so colours
        // compare as 0xRRGGBB.
        return img.getRGB(guiX * 2, guiY * 2) & 0xFFFFFF;
    }

    /** Right Shift, search "Crosshair" (card 0: the editor, card 1: the module), click a card. */
    private static void clickGuiCard(class_310 client, int card) {
        TestGame.openClickGui(client);
        client.clickAt(300, 109, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.type("Crosshair");
        // Cards are 145 px apart: card 0 is at x 297 and card 1 at x 442.
        client.clickAt(297 + card * 145, 144, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** Clicks a cell of the editor's 15x15 grid (14 px cells from (140, 95) in a 640x400 GUI). */
    private static void clickCell(class_310 client, int x, int y, int button) {
        // Adding 7 aims at the middle of a 14 px cell; for example, cell (7, 7) is clicked at
        // (245, 200).
        client.clickAt(140 + x * 14 + 7, 95 + y * 14 + 7, button);
    }

    private static BufferedImage closeAndRender(class_310 client) {
        // Two Escapes leave both the editor and the Click GUI beneath it, as the null check
        // confirms.
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        client.tapKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(client.field_1755);
        return client.render();
    }

    @Test
    void editorPaintsErasesClearsResetsAndModuleDrawsItInsteadOfVanilla(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        // The vanilla crosshair: white arms through the centre (320, 200).
        assertEquals(WHITE, rgb(client.render(), 320, 197));

        // Card 1 switches the module on, and the GUI stays open, so card 0 is clicked next without
        // searching again.
        clickGuiCard(client, 1);
        assertTrue(ItzClient.getInstance().getModuleManager().getModule(CrosshairModule.class).isEnabled());
        client.clickAt(297, 144, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertInstanceOf(CrosshairEditorScreen.class, client.field_1755);

        // Clearing first leaves only the painted cells, so any white seen later must come from the
        // default crosshair.
        client.clickAt(177, 330, GLFW.GLFW_MOUSE_BUTTON_LEFT); // "Löschen"
        client.clickAt(385, 216, GLFW.GLFW_MOUSE_BUTTON_LEFT); // red swatch
        // Paints the centre cell (7, 7) and cell (3, 7) red, then erases (3, 7) with the right
        // button.
        clickCell(client, 7, 7, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        clickCell(client, 3, 7, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        clickCell(client, 3, 7, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        // The HUD draws cell (x, y) at (313 + x, 193 + y).
        BufferedImage painted = closeAndRender(client);
        // Cell (7, 7) is drawn at (313 + 7, 193 + 7) = (320, 200), and the erased cell (3, 7) is
        // drawn at (316, 200).
        assertEquals(RED, rgb(painted, 320, 200));
        assertNotEquals(RED, rgb(painted, 316, 200));
        assertNotEquals(WHITE, rgb(painted, 316, 200));
        // These points lie on the arms of the default crosshair, so no white there means the
        // default one is not drawn.
        assertNotEquals(WHITE, rgb(painted, 315, 200));
        assertNotEquals(WHITE, rgb(painted, 320, 197));

        clickGuiCard(client, 0);
        client.clickAt(255, 330, GLFW.GLFW_MOUSE_BUTTON_LEFT); // "Reset"
        BufferedImage reset = closeAndRender(client);
        // After Reset, (315, 200) is cell (2, 7) and (320, 195) is cell (7, 2); both must be
        // white, while the centre must be neither red nor white.
        assertEquals(WHITE, rgb(reset, 315, 200));
        assertEquals(WHITE, rgb(reset, 320, 195));
        assertNotEquals(RED, rgb(reset, 320, 200));
        assertNotEquals(WHITE, rgb(reset, 320, 200));
    }

    @Test
    void crosshairJsonOfTheWrongSizeIsIgnored() {
        CrosshairData data = new CrosshairData();
        JsonArray painted = new JsonArray();
        for (int i = 0; i < 15 * 15; i++) {
            // Only cell index 0 is coloured and the other 224 cells are zero.
            painted.add(i == 0 ? 0xFF00FF00 : 0);
        }
        JsonArray tooShort = new JsonArray();
        tooShort.add(0xFF00FF00);
        // 225 + 1 = 226 entries, one too many.
        JsonArray tooLong = painted.deepCopy();
        tooLong.add(0);
        // Snapshot of the starting grid, used to show that rejected arrays change nothing.
        JsonArray defaults = data.toJson();

        data.fromJson(tooShort);
        assertEquals(defaults, data.toJson());
        data.fromJson(tooLong);
        assertEquals(defaults, data.toJson());
        data.fromJson(painted);
        assertEquals(0xFF00FF00, data.getPixel(0, 0));
        // Cell (2, 7) is white after a Reset in the UI test but zero in this array, so this check
        // shows the loaded array replaced that cell.
        assertEquals(0, data.getPixel(2, 7));
    }
}
