package de.lanlaria.itzclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_310;
import net.minecraft.class_591;
import net.minecraft.class_742;

import org.lwjgl.glfw.GLFW;

/**
 * Starts the stand-in game with the mod the way the player does (entrypoints, mixins through the
 * agent) in a fresh game folder, and records what the game prints.
 */
public final class TestGame {
    /**
     * The player is in creative mode with three totems in all: two in slot 4 and one in the
     * offhand. Of the two other players, only one runs the mod.
     */
    public static final String WORLD = """
            {"time": 6000,
             "player": {"name": "Steve", "uuid": "8667ba71-b85a-4004-af54-457a9734eed7", "creative": true,
               "pos": [0.5, 64, 0.5], "yaw": 0,
               "inventory": [{"slot": 0, "id": "minecraft:diamond_sword", "count": 1},
                             {"slot": 4, "id": "minecraft:totem_of_undying", "count": 2}],
               "armor": {"head": {"id": "minecraft:diamond_helmet", "count": 1, "components": {"minecraft:damage": 100}}},
               "offhand": {"id": "minecraft:totem_of_undying", "count": 1},
               "effects": [{"id": "speed", "duration": 2400, "amplifier": 1}]},
             "players": [
               {"name": "Alex", "uuid": "ec561538-f3fd-461d-aff5-086b22154bce", "runsMod": true, "pos": [2.5, 64, 5.5]},
               {"name": "Notch", "uuid": "069a79f4-44e9-4726-a5be-fca90e38aaf5", "runsMod": false, "pos": [-2.5, 64, 6.5]}]}
            """;

    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();

    static {
        PrintStream original = System.out;
        // The stream is teed so output still reaches the console while tests can read it back.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                original.write(b);
                OUTPUT.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                original.write(b, off, len);
                OUTPUT.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
    }

    private TestGame() {
    }

    /**
     * Starts the game in gameDir with the given world JSON (WORLD when null) and extra start options.
     */
    public static class_310 start(Path gameDir, String world, String... options) throws IOException {
        Path worldFile = gameDir.resolve("world.json");
        Files.createDirectories(gameDir);
        Files.writeString(worldFile, world != null ? world : WORLD);
        // The six fixed arguments come first and the caller's options are appended after them.
        String[] args = new String[6 + options.length];
        args[0] = "--gameDir";
        args[1] = gameDir.toString();
        args[2] = "--world";
        args[3] = worldFile.toString();
        args[4] = "--guiScale";
        // At GUI scale 2, GUI coordinates are window pixels divided by two.
        args[5] = "2";
        System.arraycopy(options, 0, args, 6, options.length);
        return class_310.create(args);
    }

    /**
     * Starts the game and enters the world of the world file in singleplayer.
     */
    public static class_310 startInWorld(Path gameDir, String... options) throws IOException {
        class_310 client = start(gameDir, null, options);
        // The tick after joining lets the world and the player be set up before the test looks at
        // them.
        client.joinServer(null);
        client.tick();
        return client;
    }

    /**
     * Enters the world in a 1280x800 window (a 640x400 GUI), where the Click GUI panel fits.
     */
    public static class_310 startInLargeWindow(Path gameDir) throws IOException {
        return startInWorld(gameDir, "--width", "1280", "--height", "800");
    }

    /**
     * Opens the Click GUI with its key, as the player does.
     */
    public static void openClickGui(class_310 client) {
        client.tapKey(GLFW.GLFW_KEY_RIGHT_SHIFT);
        // A tick lets the key press take effect.
        client.tick();
    }

    public static class_310 openClickGui(Path gameDir) throws IOException {
        class_310 client = startInLargeWindow(gameDir);
        openClickGui(client);
        return client;
    }

    /**
     * Poses a player's model the way the world view does for a frame.
     */
    public static class_591 pose(class_742 player) {
        // A new renderer and model are made on each call, so no pose carries over from an earlier
        // call.
        class_1007 renderer = new class_1007();
        class_10055 state = renderer.method_55269();
        renderer.method_62604(player, state, 1.0F);
        class_591 model = new class_591();
        model.method_62110(state);
        return model;
    }

    public static void ticks(class_310 client, int count) {
        for (int i = 0; i < count; i++) {
            client.tick();
        }
    }

    /**
     * Everything printed since the JVM started.
     */
    public static synchronized String output() {
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }
}
