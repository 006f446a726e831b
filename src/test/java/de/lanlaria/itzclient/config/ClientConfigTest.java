/*
 * Checks that client settings survive a stop and restart through the JSON config in a temporary
 * game directory. The main test changes theme, teammates, kits, cape, pet, crosshair, title
 * background, music and module state, and stops the client so the file is written. It then checks
 * keys in config/arch-client.json, restarts and reads each value back. The other tests write files
 * by hand to cover the legacy night-client.json and its old keys, the new file taking precedence,
 * and damaged JSON. resetStatics runs before each test and again before restarts, so a passing
 * check has to come from the file.
 */
package de.lanlaria.itzclient.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.TestGame;
import de.lanlaria.itzclient.module.BooleanSetting;
import de.lanlaria.itzclient.module.ModuleManager;
import de.lanlaria.itzclient.module.impl.ClockModule;
import de.lanlaria.itzclient.module.impl.CoordinatesModule;
import de.lanlaria.itzclient.module.impl.FpsModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.DesignMode;
import de.lanlaria.itzclient.util.ThemePreset;
import de.lanlaria.itzclient.util.TigerState;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClientConfigTest {
    /**
     * JUnit gives each test a fresh directory, and every start within a test shares it, so a
     * restart finds the file that the previous stop wrote.
     */
    @TempDir
    Path dir;

    /** The theme and pet live in statics that outlast a game in this JVM: back to the defaults. */
    @BeforeEach
    void resetStatics() {
        ClientTheme.applyPreset(ThemePreset.AMBER_NIGHT);
        ClientTheme.setDesignMode(DesignMode.MODERN);
        ClientTheme.setAnimatedStarsEnabled(false);
        ClientTheme.setLeavesEnabled(false);
        ClientTheme.setRainEnabled(false);
        ClientTheme.setRainAngle(20F);
        ClientTheme.setHdMode(false);
        TigerState.tigerName = "Tiger";
        TigerState.selectedSkin = 0;
    }

    private static ModuleManager modules() {
        return ItzClient.getInstance().getModuleManager();
    }

    private JsonObject savedConfig() throws Exception {
        // Parses the file written at stop; this throws if the file is missing or its top level is
        // not a JSON object.
        return JsonParser.parseString(Files.readString(dir.resolve("config/arch-client.json"))).getAsJsonObject();
    }

    @Test
    void settingsAreWrittenAtStopAndReadAtStart() throws Exception {
        class_310 client = TestGame.startInLargeWindow(dir);
        TestGame.openClickGui(client);
        client.clickAt(442, 238, GLFW.GLFW_MOUSE_BUTTON_LEFT); // "HD" card
        client.clickAt(300, 109, GLFW.GLFW_MOUSE_BUTTON_LEFT); // search field
        client.type("fps");
        client.clickAt(297, 144, GLFW.GLFW_MOUSE_BUTTON_LEFT); // the only card left: FPS
        ItzClient mod = ItzClient.getInstance();
        // The palette is set directly to 0x3366CC, so the file must hold exactly this value under
        // customTheme.primary.
        ClientTheme.applyCustomPalette(0x3366CC);
        ClientTheme.setDesignMode(DesignMode.CLASSIC);
        ClientTheme.setStarsEnabled(true);
        ClientTheme.setRainEnabled(true);
        ClientTheme.setRainAngle(35F);
        mod.getTeammateManager().add("Alex");
        // Saving must succeed so that after the restart slot 4 of the kit can be checked for the
        // value 2.
        assertTrue(mod.getKitManager().saveCurrentInventory(client, "PvP"));
        mod.getCapeManager().setSelectedCapeId("builtin:clayten");
        TigerState.tigerName = "Mimi";
        TigerState.selectedSkin = 2;
        mod.getCrosshairData().setPixel(0, 0, 0xFFFF0000);
        mod.getTitleBackgroundManager().setSelectedBackgroundId("builtin:vanilla");
        mod.getMusicPlayer().setRepeatEnabled(true);
        ((BooleanSetting) modules().getModule(CoordinatesModule.class).getSettings().get(0)).setValue(false);
        modules().getModule(FpsModule.class).setPosition(40, 50);
        modules().getModule(FpsModule.class).setScale(1.5F);
        // Only the hour 7 is checked in the file; the minute 45 is checked after the restart.
        modules().getModule(ClockModule.class).setDisplayTime(7, 45);
        // Stopping writes the config, and the assertions below read that file, not the live
        // objects.
        client.stop();

        JsonObject saved = savedConfig();
        assertTrue(saved.get("hdMode").getAsBoolean());
        assertEquals(0x3366CC, saved.getAsJsonObject("customTheme").get("primary").getAsInt());
        assertEquals("CLASSIC", saved.get("design").getAsString());
        // 35 is exact as a float, so plain equality holds after the JSON round trip.
        assertEquals(35F, saved.get("rainAngle").getAsFloat());
        assertEquals("Alex", saved.getAsJsonObject("teammates").getAsJsonArray("names").get(0).getAsString());
        assertEquals("PvP", saved.getAsJsonArray("kits").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("builtin:clayten", saved.get("cape").getAsString());
        JsonObject fps = saved.getAsJsonObject("modules").getAsJsonObject("FPS");
        assertTrue(fps.get("enabled").getAsBoolean());
        assertEquals(1.5F, fps.getAsJsonObject("hud").get("scale").getAsFloat());
        assertEquals(7, saved.getAsJsonObject("modules").getAsJsonObject("Clock").getAsJsonObject("clock").get("hour").getAsInt());

        // Without this reset, the static theme and pet values set above would make the read-back
        // checks pass even if loading did nothing.
        resetStatics();
        // Same directory again; mod is fetched anew because the checks must use the objects built
        // by this start.
        client = TestGame.start(dir, null);
        mod = ItzClient.getInstance();
        assertTrue(ClientTheme.isHdMode());
        assertTrue(ClientTheme.isCustomPaletteActive());
        assertEquals(0x3366CC, ClientTheme.getCustomPrimaryColor());
        assertEquals(DesignMode.CLASSIC, ClientTheme.getDesignMode());
        assertTrue(ClientTheme.isStarsEnabled());
        assertTrue(ClientTheme.isRainEnabled());
        // Stars being on does not switch snowflakes on; only the old animatedStars key sets both,
        // as the next test shows.
        assertFalse(ClientTheme.isSnowflakesEnabled());
        assertEquals(35F, ClientTheme.getRainAngle());
        // The name was added with a capital letter and is looked up in lower case, so the teammate
        // lookup must ignore case.
        assertTrue(mod.getTeammateManager().isTeammate("alex"));
        assertEquals("PvP", mod.getKitManager().getKits().get(0).getName());
        assertEquals(2, mod.getKitManager().getKits().get(0).getInventory().get(4).method_7947());
        assertEquals("builtin:clayten", mod.getCapeManager().getSelectedCapeId());
        assertEquals("Mimi", TigerState.tigerName);
        assertEquals(2, TigerState.selectedSkin);
        assertEquals(0xFFFF0000, mod.getCrosshairData().getPixel(0, 0));
        assertEquals("builtin:vanilla", mod.getTitleBackgroundManager().getSelectedBackgroundId());
        assertTrue(mod.getMusicPlayer().isRepeatEnabled());
        FpsModule fpsModule = modules().getModule(FpsModule.class);
        assertTrue(fpsModule.isEnabled());
        assertEquals(40, fpsModule.getX());
        assertEquals(50, fpsModule.getY());
        assertEquals(1.5F, fpsModule.getScale());
        // getValue is compared with a boxed false, so the setting switched off before the stop
        // must load as false.
        assertEquals(false, modules().getModule(CoordinatesModule.class).getSettings().get(0).getValue());
        assertEquals(7, modules().getModule(ClockModule.class).getDisplayHour());
        assertEquals(45, modules().getModule(ClockModule.class).getDisplayMinute());

        // The Clock was never drawn before the stop, so it is drawn at its default place (top right).
        ClockModule clock = modules().getModule(ClockModule.class);
        clock.setEnabled(true);
        // Joining and one tick give a world for the HUD, and the render is what places a module
        // that has never been drawn.
        client.joinServer(null);
        client.tick();
        client.render();
        // Expected x is 58 px left of the right edge of a 427 px wide GUI: 427 - 58 = 369.
        assertEquals(427 - 58, clock.getX());
        assertEquals(8, clock.getY());
    }

    @Test
    void oldFileNameAndOldKeysAreStillRead() throws Exception {
        // night-client.json with the old keys: "accent" in customTheme, "animatedStars", enum names.
        Files.createDirectories(dir.resolve("config"));
        // Only the legacy file exists, so the start must fall back to it.
        Files.writeString(dir.resolve("config/night-client.json"), """
                {"customTheme": {"active": true, "accent": 4235328}, "animatedStars": true,
                 "cape": "NONE", "titleBackground": "VANILLA", "modules": {"FPS": {"enabled": true}}}
                """);
        TestGame.start(dir, null);
        // 0x40A040 is the decimal 4235328 stored under the old accent key.
        assertEquals(0x40A040, ClientTheme.getCustomPrimaryColor());
        assertTrue(ClientTheme.isCustomPaletteActive());
        assertTrue(ClientTheme.isStarsEnabled());
        // The old animatedStars switch turns on both stars and snowflakes.
        assertTrue(ClientTheme.isSnowflakesEnabled());
        // Old enum names map to builtin ids: NONE to builtin:none and VANILLA to builtin:vanilla,
        // and CLAYTEN to builtin:clayten further down.
        assertEquals("builtin:none", ItzClient.getInstance().getCapeManager().getSelectedCapeId());
        assertEquals("builtin:vanilla", ItzClient.getInstance().getTitleBackgroundManager().getSelectedBackgroundId());
        assertTrue(modules().getModule(FpsModule.class).isEnabled());

        // Once arch-client.json exists it wins, and "animatedStars" yields to the new switches.
        resetStatics();
        // The legacy file is still present, so FPS staying off shows that only this file was read.
        Files.writeString(dir.resolve("config/arch-client.json"), """
                {"starsEnabled": false, "animatedStars": true, "cape": "CLAYTEN"}
                """);
        TestGame.start(dir, null);
        // starsEnabled false outweighs animatedStars true, and snowflakes stay off with it.
        assertFalse(ClientTheme.isStarsEnabled());
        assertFalse(ClientTheme.isSnowflakesEnabled());
        // The new file has no customTheme, so the palette from the old file must not come back.
        assertFalse(ClientTheme.isCustomPaletteActive());
        assertEquals("builtin:clayten", ItzClient.getInstance().getCapeManager().getSelectedCapeId());
        assertFalse(modules().getModule(FpsModule.class).isEnabled());
    }

    @Test
    void aBrokenFileDoesNotStopTheStart() throws Exception {
        // A null value ends reading there, after what came before it.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/arch-client.json"), "{\"teammates\": {\"names\": [\"Alex\"]}, \"tigerName\": null}");
        TestGame.start(dir, null);
        assertTrue(ItzClient.getInstance().getTeammateManager().getTeammates().contains("Alex"));

        // Truncated JSON cannot be parsed. The start still succeeds, and the teammate list is
        // empty although the previous start loaded one name.
        Files.writeString(dir.resolve("config/arch-client.json"), "{\"teammates\": ");
        TestGame.start(dir, null);
        assertTrue(ItzClient.getInstance().getTeammateManager().getTeammates().isEmpty());
    }
}
