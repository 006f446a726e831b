package de.lanlaria.itzclient.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.impl.FpsModule;
import de.lanlaria.itzclient.util.ClientTheme;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClickGuiTest {
    // 640x400 GUI: the 424x272 panel sits at (108, 64); the card grid starts at (227, 123) with
    // 140x42 cards every 145 px across and 47 px down (ClickGuiScreen's constants).
    private static final int GRID_X = 227, GRID_Y = 123;

    /** Renders with the cursor parked in the corner, so nothing is drawn hovered. */
    static BufferedImage frame(class_310 client) {
        client.onCursorPos(0, 0);
        return client.render();
    }

    static int rgb(BufferedImage img, int guiX, int guiY) {
        // The GUI is drawn at scale 2, so GUI pixel (x, y) is read at window pixel (2x, 2y); for
        // example (227, 123) is read at (454, 246). The alpha byte is masked off so the result
        // compares with theme colours.
        return img.getRGB(guiX * 2, guiY * 2) & 0xFFFFFF;
    }

    /** Colour of the top border of the card in the given grid slot. */
    private static int cardTop(BufferedImage img, int col, int row) {
        // The sample is 20 px in from the card's left edge, on the top border but clear of any
        // corner.
        return rgb(img, GRID_X + col * 145 + 20, GRID_Y + row * 47);
    }

    @Test
    void rightShiftOpensGuiWheelScrollsSearchFiltersAndCardTogglesModule(@TempDir Path dir) throws Exception {
        class_310 client = TestGame.openClickGui(dir);
        assertInstanceOf(ClickGuiScreen.class, client.field_1755);
        int cardBorder = ClientTheme.ACCENT_DARK & 0xFFFFFF;
        BufferedImage top = frame(client);
        assertEquals(cardBorder, cardTop(top, 1, 0));
        // GUI y 150 lies inside a first-row card, which spans y 123 to 164, so before scrolling it
        // shows the card's fill and not a border.
        assertNotEquals(cardBorder, rgb(top, GRID_X + 20, GRID_Y + 47 - 20));

        // One notch down moves the grid up by 20 px; scrolling up stops at the top.
        client.onCursorPos(300 * 2, 250 * 2);
        // One notch down lifts the second row's top border from y 170 to y 150.
        client.onScroll(0, -1);
        assertEquals(cardBorder, rgb(frame(client), GRID_X + 20, GRID_Y + 47 - 20));
        // frame() parked the cursor at (0, 0), so it is moved back over the grid before the next
        // scroll.
        client.onCursorPos(300 * 2, 250 * 2);
        // Five notches up is more than the one notch scrolled, so the grid must stop at its top,
        // with the second row back at y 170.
        client.onScroll(0, 5);
        assertEquals(cardBorder, cardTop(frame(client), 0, 1));

        // Typing "fps" into the search field leaves only the FPS card.
        client.clickAt(300, 109, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        client.type("fps");
        BufferedImage found = frame(client);
        assertEquals(cardBorder, cardTop(found, 0, 0));
        assertNotEquals(cardBorder, cardTop(found, 1, 0));

        FpsModule fps = ItzClient.getInstance().getModuleManager().getModule(FpsModule.class);
        assertFalse(fps.isEnabled());
        // This is the centre of the first 140x42 card.
        client.clickAt(GRID_X + 70, GRID_Y + 21, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(fps.isEnabled());
        // An enabled card's border switches from ACCENT_DARK to ACCENT.
        assertEquals(ClientTheme.ACCENT & 0xFFFFFF, cardTop(frame(client), 0, 0));
        client.clickAt(GRID_X + 70, GRID_Y + 21, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertFalse(fps.isEnabled());
    }
}
