/*
 * Reads and writes the client's settings as one pretty-printed JSON file in the config folder. It
 * covers theme, sky effects, teammates, kits, cape, tiger state, crosshair, title background,
 * music and per-module state. load takes each key from the root object and passes it to
 * ClientTheme, TigerState or the managers reached through ItzClient. Absent keys are skipped, so
 * those values keep their current state. save rebuilds the whole object from the same sources and
 * overwrites the file, so key names in both methods must match for a value to survive a round
 * trip. load reads the legacy file only while the new one is missing, and save only ever writes
 * the new name.
 */
package de.lanlaria.itzclient.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.cape.ClientCape;
import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.module.NumberSetting;
import de.lanlaria.itzclient.module.Setting;
import de.lanlaria.itzclient.module.impl.ClockModule;
import de.lanlaria.itzclient.music.DiscTrack;
import de.lanlaria.itzclient.title.BuiltInTitleBackground;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.DesignMode;
import de.lanlaria.itzclient.util.ThemePreset;
import de.lanlaria.itzclient.util.TigerState;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

public class ClientConfigManager {
    /**
     * One shared Gson with pretty printing, so the written file is indented. save also uses it to
     * turn the teammate list into a JSON array.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "arch-client.json";
    /** Alter Dateiname – wird gelesen, solange die neue Datei fehlt. */
    private static final String LEGACY_FILE_NAME = "night-client.json";

    public void load(class_310 client, ItzClient itzClient) {
        Path path = getConfigPath(client);
        if (!Files.exists(path)) {
            // Fallback: alte Konfigurationsdatei lesen, falls die neue fehlt.
            Path legacyPath = getLegacyConfigPath(client);
            if (Files.exists(legacyPath)) path = legacyPath;
        }
        // If neither file exists, nothing changes and every setting keeps its in-memory value.
        if (!Files.exists(path)) return;

        try {
            // The whole file is read as UTF-8 and parsed in one step. Malformed JSON throws, is
            // caught at the end, and leaves every setting untouched.
            JsonObject root = GSON.fromJson(Files.readString(path, StandardCharsets.UTF_8), JsonObject.class);
            // Gson yields null for an empty file, which is treated like a missing file.
            if (root == null) {
                return;
            }

            JsonElement themeElement = root.get("theme");
            if (themeElement != null) {
                try {
                    // An unknown preset name makes valueOf throw IllegalArgumentException. Only
                    // this lookup is skipped, and the rest of the file still loads.
                    ClientTheme.applyPreset(ThemePreset.valueOf(themeElement.getAsString()));
                } catch (IllegalArgumentException ignored) {
                }
            }
            JsonObject customTheme = root.getAsJsonObject("customTheme");
            // The custom palette is applied only when "active" is true, and after the preset.
            // "primary" is preferred when both "primary" and "accent" exist.
            if (customTheme != null && customTheme.has("active") && customTheme.get("active").getAsBoolean()) {
                if (customTheme.has("primary")) {
                    ClientTheme.applyCustomPalette(customTheme.get("primary").getAsInt());
                } else if (customTheme.has("accent")) {
                    // Ältere Konfigurationen speichern die Farbe unter "accent".
                    ClientTheme.applyCustomPalette(customTheme.get("accent").getAsInt());
                }
            }
            JsonElement designElement = root.get("design");
            if (designElement != null) {
                try {
                    ClientTheme.setDesignMode(DesignMode.valueOf(designElement.getAsString()));
                } catch (IllegalArgumentException ignored) {
                }
            }
            // Einzelne Effekte.
            JsonElement starsEnabledElement = root.get("starsEnabled");
            JsonElement snowflakesEnabledElement = root.get("snowflakesEnabled");
            // Each effect switch is set only when its key is present, so a file without a key
            // leaves that effect as it is.
            if (starsEnabledElement != null) ClientTheme.setStarsEnabled(starsEnabledElement.getAsBoolean());
            if (snowflakesEnabledElement != null) ClientTheme.setSnowflakesEnabled(snowflakesEnabledElement.getAsBoolean());
            // Laubfall & Regen (eigene Schalter + Fallwinkel)
            JsonElement leavesEnabledEl = root.get("leavesEnabled");
            JsonElement rainEnabledEl = root.get("rainEnabled");
            JsonElement leavesAngleEl = root.get("leavesAngle");
            JsonElement rainAngleEl = root.get("rainAngle");
            if (leavesEnabledEl != null) ClientTheme.setLeavesEnabled(leavesEnabledEl.getAsBoolean());
            if (rainEnabledEl != null) ClientTheme.setRainEnabled(rainEnabledEl.getAsBoolean());
            if (leavesAngleEl != null) ClientTheme.setLeavesAngle(leavesAngleEl.getAsFloat());
            if (rainAngleEl != null) ClientTheme.setRainAngle(rainAngleEl.getAsFloat());
            JsonElement hdModeEl = root.get("hdMode");
            if (hdModeEl != null) ClientTheme.setHdMode(hdModeEl.getAsBoolean());
            // Das alte "animatedStars" nur übernehmen, solange keiner der neuen Einzel-Schalter gespeichert ist.
            JsonElement legacySkyFxElement = root.get("animatedStars");
            // save always writes starsEnabled and snowflakesEnabled next to animatedStars, so a
            // file written by save never takes this branch.
            if (starsEnabledElement == null && snowflakesEnabledElement == null && legacySkyFxElement != null) {
                ClientTheme.setAnimatedStarsEnabled(legacySkyFxElement.getAsBoolean());
            }

            JsonObject teammates = root.getAsJsonObject("teammates");
            if (teammates != null && teammates.has("names")) {
                // The list is cleared only when a names array is present. Then the stored names
                // replace the current teammates rather than being added to them.
                itzClient.getTeammateManager().clear();
                for (JsonElement element : teammates.getAsJsonArray("names")) {
                    itzClient.getTeammateManager().add(element.getAsString());
                }
            }
            // isJsonArray guards against a wrongly typed kits value. Without it, getAsJsonArray
            // would throw and stop the load at this point.
            if (root.has("kits") && root.get("kits").isJsonArray()) {
                itzClient.getKitManager().loadFromJson(client, root.getAsJsonArray("kits"));
            }

            JsonElement capeElement = root.get("cape");
            if (capeElement != null) {
                String capeId = capeElement.getAsString();
                // Migration: alte Configs speichern "NONE" etc.
                if (!capeId.contains(":")) {
                    try {
                        // A stored "CLAYTEN" becomes builtin:clayten. An unknown bare name makes
                        // valueOf throw and is passed on unchanged.
                        capeId = ClientCape.valueOf(capeId).getId();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                itzClient.getCapeManager().setSelectedCapeId(capeId);
            }

            JsonElement tigerNameEl = root.get("tigerName");
            if (tigerNameEl != null) TigerState.tigerName = tigerNameEl.getAsString();
            JsonElement tigerSkinEl = root.get("tigerSkin");
            // Clamped to 0 through getSkinCount()-1. With 3 skins, a stored 7 becomes 2 and -1
            // becomes 0.
            if (tigerSkinEl != null) TigerState.selectedSkin = Math.max(0, Math.min(TigerState.getSkinCount() - 1, tigerSkinEl.getAsInt()));


            JsonElement crosshairElement = root.get("crosshair");
            if (crosshairElement != null && crosshairElement.isJsonArray()) {
                // Only a JSON array reaches the crosshair data, and any other type is skipped.
                itzClient.getCrosshairData().fromJson(crosshairElement.getAsJsonArray());
            }

            JsonElement titleBackgroundElement = root.get("titleBackground");
            if (titleBackgroundElement != null) {
                String backgroundId = titleBackgroundElement.getAsString();
                // Migration: alte Configs speichern den Enum-Namen.
                if (!backgroundId.contains(":")) {
                    try {
                        // Same migration as for the cape: a bare enum name is turned into its id,
                        // and unknown names stay as stored.
                        backgroundId = BuiltInTitleBackground.valueOf(backgroundId).getId();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                itzClient.getTitleBackgroundManager().setSelectedBackgroundId(backgroundId);
            }

            JsonObject music = root.getAsJsonObject("music");
            if (music != null) {
                JsonElement repeatElement = music.get("repeat");
                if (repeatElement != null) {
                    itzClient.getMusicPlayer().setRepeatEnabled(repeatElement.getAsBoolean());
                }
                JsonElement trackElement = music.get("track");
                JsonElement playingElement = music.get("playing");
                // Playback restarts only when "playing" is true and a track is stored. An unknown
                // track name is skipped without affecting the repeat flag set above.
                if (trackElement != null && playingElement != null && playingElement.getAsBoolean()) {
                    try {
                        itzClient.getMusicPlayer().play(client, DiscTrack.valueOf(trackElement.getAsString()));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            }

            JsonObject modules = root.getAsJsonObject("modules");
            // A file without "modules" ends the load here. This block must therefore stay last, or
            // any key read after it would be skipped for such files.
            if (modules == null) {
                return;
            }

            // Loops over the registered modules rather than the JSON keys. Entries for unknown
            // module names are ignored, and modules missing from the file keep their current
            // state.
            for (de.lanlaria.itzclient.module.Module module : itzClient.getModuleManager().getModules()) {
                JsonObject moduleObject = modules.getAsJsonObject(module.getName());
                if (moduleObject == null) {
                    continue;
                }

                JsonElement enabled = moduleObject.get("enabled");
                if (enabled != null) {
                    module.setEnabled(enabled.getAsBoolean());
                }

                JsonObject settings = moduleObject.getAsJsonObject("settings");
                if (settings != null) {
                    applySettings(module, settings);
                }

                if (module instanceof HudModule hudModule) {
                    JsonObject hud = moduleObject.getAsJsonObject("hud");
                    if (hud != null) {
                        JsonElement x = hud.get("x");
                        JsonElement y = hud.get("y");
                        JsonElement scale = hud.get("scale");
                        // The position is set only when both coordinates exist. This matches save,
                        // which leaves out x and y for HUD modules that are not positioned.
                        if (x != null && y != null) {
                            hudModule.setPosition(x.getAsInt(), y.getAsInt());
                        }
                        if (scale != null) {
                            // The scale is read as a double and narrowed to float, the reverse of
                            // what save writes.
                            hudModule.setScale((float) scale.getAsDouble());
                        }
                    }
                }

                if (module instanceof ClockModule clockModule) {
                    JsonObject clock = moduleObject.getAsJsonObject("clock");
                    if (clock != null) {
                        JsonElement hour = clock.get("hour");
                        JsonElement minute = clock.get("minute");
                        if (hour != null && minute != null) {
                            // The clock time is applied only when both hour and minute are
                            // present.
                            clockModule.setDisplayTime(hour.getAsInt(), minute.getAsInt());
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // Malformed JSON, a null or a wrongly typed value ends reading there, and the game
            // starts with what was read so far.
        }
    }

    public void save(class_310 client, ItzClient itzClient) {
        Path path = getConfigPath(client);

        JsonObject root = new JsonObject();
        // When there is no current preset, "theme" is left out, and the next load leaves the theme
        // untouched.
        if (ClientTheme.getCurrentPreset() != null) {
            root.addProperty("theme", ClientTheme.getCurrentPreset().name());
        }
        root.addProperty("design", ClientTheme.getDesignMode().name());
        // Written next to the separate switches. load uses it only when starsEnabled and
        // snowflakesEnabled are both absent.
        root.addProperty("animatedStars", ClientTheme.isAnySkyFxEnabled());
        root.addProperty("starsEnabled", ClientTheme.isStarsEnabled());
        root.addProperty("snowflakesEnabled", ClientTheme.isSnowflakesEnabled());
        root.addProperty("leavesEnabled", ClientTheme.isLeavesEnabled());
        root.addProperty("rainEnabled", ClientTheme.isRainEnabled());
        root.addProperty("leavesAngle", ClientTheme.getLeavesAngle());
        root.addProperty("rainAngle", ClientTheme.getRainAngle());
        root.addProperty("hdMode", ClientTheme.isHdMode());

        JsonObject customTheme = new JsonObject();
        customTheme.addProperty("active", ClientTheme.isCustomPaletteActive());
        // primary is written even when the custom palette is inactive. load ignores it unless
        // "active" is true.
        customTheme.addProperty("primary", ClientTheme.getCustomPrimaryColor());
        root.add("customTheme", customTheme);

        JsonObject teammates = new JsonObject();
        teammates.add("names", GSON.toJsonTree(itzClient.getTeammateManager().getTeammates()));
        root.add("teammates", teammates);
        root.add("kits", itzClient.getKitManager().toJson(client));
        root.addProperty("tigerName", TigerState.tigerName);
        root.addProperty("tigerSkin", TigerState.selectedSkin);
        // An id that already contains a colon, such as builtin:clayten, skips the bare-name
        // migration on the next load.
        root.addProperty("cape", itzClient.getCapeManager().getSelectedCapeId());
        root.addProperty("titleBackground", itzClient.getTitleBackgroundManager().getSelectedBackgroundId());
        root.add("crosshair", itzClient.getCrosshairData().toJson());

        JsonObject music = new JsonObject();
        music.addProperty("repeat", itzClient.getMusicPlayer().isRepeatEnabled());
        music.addProperty("playing", itzClient.getMusicPlayer().isPlaying());
        if (itzClient.getMusicPlayer().getCurrentTrack() != null) {
            // The track is written only when one exists. If "playing" is true without a track,
            // load starts no playback.
            music.addProperty("track", itzClient.getMusicPlayer().getCurrentTrack().name());
        }
        root.add("music", music);

        JsonObject modules = new JsonObject();
        for (de.lanlaria.itzclient.module.Module module : itzClient.getModuleManager().getModules()) {
            JsonObject moduleObject = new JsonObject();
            moduleObject.addProperty("enabled", module.isEnabled());

            JsonObject settings = new JsonObject();
            // Only Boolean and Number values are written. Settings with any other value type are
            // not stored, and applySettings reads back only these two kinds.
            for (Setting<?> setting : module.getSettings()) {
                Object value = setting.getValue();
                if (value instanceof Boolean boolValue) {
                    settings.addProperty(setting.getName(), boolValue);
                } else if (value instanceof Number numberValue) {
                    settings.addProperty(setting.getName(), numberValue);
                }
            }
            moduleObject.add("settings", settings);

            if (module instanceof HudModule hudModule) {
                JsonObject hud = new JsonObject();
                // A HUD module that is not positioned gets no x or y, so after loading it stays
                // unpositioned. The scale is always written.
                if (hudModule.isPositioned()) {
                    hud.addProperty("x", hudModule.getX());
                    hud.addProperty("y", hudModule.getY());
                }
                hud.addProperty("scale", hudModule.getScale());
                moduleObject.add("hud", hud);
            }

            if (module instanceof ClockModule clockModule) {
                JsonObject clock = new JsonObject();
                clock.addProperty("hour", clockModule.getCurrentHour());
                clock.addProperty("minute", clockModule.getCurrentMinute());
                moduleObject.add("clock", clock);
            }

            modules.add(module.getName(), moduleObject);
        }

        root.add("modules", modules);

        try {
            // Creates the config folder on the first save. An IOException from either step is
            // dropped without notice.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    private void applySettings(de.lanlaria.itzclient.module.Module module, JsonObject settings) {
        for (Setting<?> setting : module.getSettings()) {
            JsonElement value = settings.get(setting.getName());
            if (value == null) {
                continue;
            }

            // Boolean settings are recognised by their current value's type, and number settings
            // by being a NumberSetting. A value that cannot be read as the needed type throws, and
            // the catch in load ends the load there.
            if (setting.getValue() instanceof Boolean) {
                ((Setting<Boolean>) setting).setValue(value.getAsBoolean());
            } else if (setting instanceof NumberSetting numberSetting) {
                numberSetting.setValue(value.getAsDouble());
            }
        }
    }

    private Path getConfigPath(class_310 client) {
        // Resolves to config/arch-client.json under the directory held in client.field_1697. The
        // legacy path below differs only in the file name.
        return client.field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }

    private Path getLegacyConfigPath(class_310 client) {
        return client.field_1697.toPath().resolve("config").resolve(LEGACY_FILE_NAME);
    }
}
