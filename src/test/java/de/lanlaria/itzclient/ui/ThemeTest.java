/*
 * Opens the theme screen from the Click GUI and checks that a preset and then a custom palette
 * rewrite ClientTheme's static colour fields and the accent-coloured borders drawn on both panels.
 * A second test calls applyCustomPalette directly to check which text colour it picks for light
 * and dark main colours. ClientTheme is static state shared by every test in the JVM, so each test
 * first applies a colour setting of its own before reading any colour back.
 */
package de.lanlaria.itzclient.ui;

import static de.lanlaria.itzclient.ui.ClickGuiTest.frame;
import static de.lanlaria.itzclient.TestGame.openClickGui;
import static de.lanlaria.itzclient.ui.ClickGuiTest.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.ThemePreset;

import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ThemeTest {
    private static final int LEFT = GLFW.GLFW_MOUSE_BUTTON_LEFT;

    @Test
    void themeCardOpensThemeScreenWherePresetAndCustomColourRecolourPanels(@TempDir Path dir) throws Exception {
        // Applied before the GUI opens, so the first border check has a known accent whatever an
        // earlier test left in the static theme.
        ClientTheme.applyPreset(ThemePreset.AMBER_NIGHT);
        class_310 client = openClickGui(dir);
        client.clickAt(297, 144, LEFT); // "Theme" card
        assertInstanceOf(ThemeScreen.class, client.field_1755);
        // ThemeScreen's 450x364 panel sits at (95, 18); its left border is drawn in ACCENT.
        assertEquals(ThemePreset.AMBER_NIGHT.accent() & 0xFFFFFF, rgb(frame(client), 95, 118));

        client.clickAt(200, 289, LEFT); // seventh preset card: Smaragd
        assertEquals(ThemePreset.EMERALD, ClientTheme.getCurrentPreset());
        assertEquals(ThemePreset.EMERALD.panel(), ClientTheme.PANEL);
        assertEquals(ThemePreset.EMERALD.accent() & 0xFFFFFF, rgb(frame(client), 95, 118));

        // Scroll to the colour picker, pick the first swatch (HSB 0, 0.72, 1 = #FF4747), apply.
        client.onCursorPos(320 * 2, 200 * 2);
        // Twenty notches down, since a negative vertical offset scrolls downward as in
        // ClickGuiTest; the cursor set just before decides where the wheel event lands.
        client.onScroll(0, -20);
        client.clickAt(122, 155, LEFT);
        // Picking a swatch only selects it: the preset stays active until "Anwenden" is clicked.
        assertEquals(ThemePreset.EMERALD, ClientTheme.getCurrentPreset());
        client.clickAt(409, 362, LEFT); // "Anwenden"
        assertTrue(ClientTheme.isCustomPaletteActive());
        assertNull(ClientTheme.getCurrentPreset());
        assertEquals(0xFF4747, ClientTheme.getCustomPrimaryColor());
        // PANEL's colour 0x992A2A is 0.6 of 0xFF4747 in each channel (255 to 153, 71 to 42), under
        // an alpha of 0xD9.
        assertEquals(0xD9992A2A, ClientTheme.PANEL);
        assertEquals(0xFFFF5555, ClientTheme.ACCENT);
        assertEquals(0xFFFDF6FF, ClientTheme.TEXT);
        // The border pixel is ACCENT without its alpha byte.
        assertEquals(0xFF5555, rgb(frame(client), 95, 118));

        client.clickAt(492, 362, LEFT); // "Zurück"
        assertInstanceOf(ClickGuiScreen.class, client.field_1755);
        // The Click GUI panel's right border follows the palette too.
        assertEquals(0xFF5555, rgb(frame(client), 531, 300));
    }

    /**
     * Needs no game: applyCustomPalette sets the static fields at once, and the checks read them
     * back.
     */
    @Test
    void customPaletteChoosesReadableTextForLightAndDarkMainColours() {
        ClientTheme.applyCustomPalette(0xFFFF80);
        assertEquals(0xFF1A1424, ClientTheme.TEXT);
        ClientTheme.applyCustomPalette(0x202060);
        assertEquals(0xFFFDF6FF, ClientTheme.TEXT);
        // Luma 148 still counts as dark, 149 as light; an alpha byte is ignored.
        ClientTheme.applyCustomPalette(0x949494);
        // For a grey every channel equals the luma, so 0x94 = 148 is the brightest grey still on
        // the dark side and gets the light text.
        assertEquals(0xFFFDF6FF, ClientTheme.TEXT);
        ClientTheme.applyCustomPalette(0x7F959595);
        assertEquals(0xFF1A1424, ClientTheme.TEXT);
        assertEquals(0x959595, ClientTheme.getCustomPrimaryColor());
        // ACCENT stays fully opaque even though the input carried an alpha of 0x7F.
        assertEquals(0xFF, ClientTheme.ACCENT >>> 24);
        // A preset switches the custom palette off again.
        ClientTheme.applyPreset(ThemePreset.MONO);
        assertFalse(ClientTheme.isCustomPaletteActive());
        assertEquals(ThemePreset.MONO.text(), ClientTheme.TEXT);
    }
}
