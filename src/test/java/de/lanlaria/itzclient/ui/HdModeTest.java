package de.lanlaria.itzclient.ui;

import static de.lanlaria.itzclient.ui.ClickGuiTest.frame;
import static de.lanlaria.itzclient.TestGame.openClickGui;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.util.ClientTheme;

import java.awt.image.BufferedImage;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class HdModeTest {
    @Test
    void hdCardRoundsPanelCornersAtWindowPixelScale(@TempDir Path dir) throws Exception {
        class_310 client = openClickGui(dir);
        assertFalse(ClientTheme.isHdMode());
        // The panel's top-left corner is GUI (108, 64), window pixel (216, 128) at GUI scale 2.
        BufferedImage flat = frame(client);
        // Window (212, 132) is GUI (106, 66), just left of the panel. Window (220, 132) is GUI
        // (110, 66), inside the panel's square corner.
        int background = flat.getRGB(212, 132);
        assertNotEquals(background, flat.getRGB(220, 132));

        client.clickAt(442, 238, GLFW.GLFW_MOUSE_BUTTON_LEFT); // "HD" card
        assertTrue(ClientTheme.isHdMode());
        BufferedImage hd = frame(client);
        // With HD on, the rounded corner leaves (220, 132) showing the background.
        assertEquals(background, hd.getRGB(220, 132));
        // The arc is drawn in window pixels: on the second row the border starts at an odd pixel,
        // half-way into a GUI pixel.
        int accent = ClientTheme.ACCENT & 0xFFFFFF;
        assertEquals(accent, hd.getRGB(229, 129) & 0xFFFFFF);
        // (228, 129) and (229, 129) fall in the same GUI pixel (114, 64), so they can differ only
        // when the arc is drawn per window pixel.
        assertEquals(background, hd.getRGB(228, 129));

        client.clickAt(442, 238, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertFalse(ClientTheme.isHdMode());
        // Switching HD off brings the square corner back.
        assertEquals(flat.getRGB(220, 132), frame(client).getRGB(220, 132));
    }
}
