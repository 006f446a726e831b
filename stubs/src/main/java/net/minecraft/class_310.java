// Stand-in for the host (the game): MinecraftClient, the game client. One instance runs in a
// GLFW window (GLFW_NO_API) and paints frames with Java2D. Drive it with run() (the game loop:
// 20 ticks a second, a frame after each poll), or step it from code (tests) on one thread:
// create(args), tick(), render(), the on* input methods, joinServer, disconnect, stop().
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

public final class class_310 implements Executor {
    private static class_310 instance;

    public final File field_1697;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729;
    public final class_329 field_1705;
    public class_742 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public class_636 field_1761;
    private final class_1041 window;
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_761 worldRenderer;
    private final class_9779 tickCounter = new class_9779();
    private final Path worldFile;
    private final String serverAddress;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    private class_634 networkHandler;
    private class_642 serverEntry;
    private BufferedImage frame;
    int ticks;
    private int fps;
    private int framesThisSecond;
    private long fpsSecondStart = System.currentTimeMillis();
    private volatile boolean running = true;
    private boolean stopped;

    private class_310(File gameDir, int width, int height, int guiScale, Path worldFile, String serverAddress) {
        instance = this;
        this.field_1697 = gameDir;
        this.worldFile = worldFile;
        this.serverAddress = serverAddress;
        gameDir.mkdirs();
        this.window = new class_1041(width, height, guiScale, "Minecraft 1.21.11");
        this.field_1690 = new class_315();
        this.field_1729 = new class_312(this);
        this.field_1705 = new class_329(this);
        this.worldRenderer = new class_761(this);
        long h = window.method_4490();
        GLFW.glfwSetKeyCallback(h, (w, key, scancode, action, mods) -> onKey(key, scancode, action, mods));
        GLFW.glfwSetCharModsCallback(h, (w, codePoint, mods) -> onChar(codePoint, mods));
        GLFW.glfwSetMouseButtonCallback(h, (w, button, action, mods) -> field_1729.method_1601(w, new class_11910(button, mods), action));
        GLFW.glfwSetCursorPosCallback(h, field_1729::method_1600);
        GLFW.glfwSetScrollCallback(h, field_1729::method_1598);
        GLFW.glfwSetFramebufferSizeCallback(h, (w, fw, fh) -> onResize(fw, fh));
    }

    /**
     * Starts a game: options --gameDir DIR (default .), --width/--height (854x480), --guiScale N
     * (0 = auto), --world FILE.json, --server ADDRESS (join at start). Opens the window, runs the
     * mods' entrypoints (main, then client), shows the title screen, fires CLIENT_STARTED, then
     * joins the server if one was given. A game still open in this JVM is closed without events.
     */
    public static class_310 create(String... args) {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i < args.length; i += 2) {
            if (!args[i].startsWith("--") || i + 1 >= args.length
                    || !Set.of("gameDir", "width", "height", "guiScale", "world", "server").contains(args[i].substring(2))) {
                throw new IllegalArgumentException("Bad option " + args[i] + "; use --gameDir, --width, --height, --guiScale, --world, --server with a value");
            }
            o.put(args[i].substring(2), args[i + 1]);
        }
        if (instance != null && !instance.stopped) {
            instance.stopped = true;
            instance.window.close();
        }
        Event.clearAll();
        KeyBindingHelper.clearAll();
        ClientPlayNetworking.clearAll();
        ServerPlayNetworking.clearAll();
        PayloadTypeRegistry.clearAll();
        class_304.clearAll();
        class_310 client = new class_310(new File(o.getOrDefault("gameDir", ".")), Integer.parseInt(o.getOrDefault("width", "854")),
                Integer.parseInt(o.getOrDefault("height", "480")), Integer.parseInt(o.getOrDefault("guiScale", "0")),
                o.containsKey("world") ? Path.of(o.get("world")) : null, o.get("server"));
        FabricLoaderImpl.runEntrypoints();
        client.method_1507(null);
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        if (client.serverAddress != null) {
            client.joinServer(client.serverAddress);
        }
        return client;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public int method_47599() {
        return fps;
    }

    /** The in-process server while joined, else null. */
    public MinecraftServer server() {
        return server;
    }

    /** The last rendered frame (null before the first). */
    public BufferedImage lastFrame() {
        return frame;
    }

    public int ticks() {
        return ticks;
    }

    String defaultServerAddress() {
        return serverAddress != null ? serverAddress : "localhost";
    }

    /** Runs task now when called on the client thread with nothing queued, else on the next tick or frame. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread && tasks.isEmpty()) {
            task.run();
        } else {
            tasks.add(task);
        }
    }

    private void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** Opens screen (null closes; with no world the title screen opens instead). */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        // Unlike the game, the previous screen gets no removal callback and the cursor is never
        // locked or unlocked.
        field_1755 = screen;
        if (screen != null) {
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** One client tick: queued tasks, received payloads, the world and players, the server, END_CLIENT_TICK. */
    public void tick() {
        // START_CLIENT_TICK is never fired here; with Fabric API it fires at the start of each
        // game tick.
        runTasks();
        if (networkHandler != null) {
            networkHandler.tick();
        }
        if (field_1687 != null) {
            field_1687.tick();
            field_1687.method_18456().forEach(class_11890::baseTick);
            field_1724.tickMovement(field_1690, field_1755 == null, field_1687.groundY);
            while (field_1690.field_1822.method_1436()) {
                if (field_1755 == null) {
                    method_1507(new class_490(field_1724));
                }
            }
        }
        if (server != null) {
            server.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        ticks++;
        tickCounter.tickProgress = 1.0F;
    }

    /** Processes pending window events (keys, mouse, resize) through the GLFW callbacks. */
    public void pollEvents() {
        GLFW.glfwPollEvents();
    }

    /** One frame: world view and HUD when in a world, then the open screen; returns the image. */
    public BufferedImage render() {
        runTasks();
        float delta = tickCounter.tickProgress;
        BufferedImage img = new BufferedImage(window.method_4489(), window.method_4506(), BufferedImage.TYPE_INT_RGB);
        class_332 ctx = new class_332(this, img, window.method_4495());
        int mx = (int) field_1729.method_1603();
        int my = (int) field_1729.method_1604();
        if (field_1687 != null) {
            worldRenderer.render(ctx, delta);
            field_1705.method_1753(ctx, tickCounter);
        }
        class_437 screen = field_1755;
        if (screen != null) {
            // No beforeRender screen event fires here; with Fabric API one fires before the screen
            // draws, and only afterRender fires in this stub.
            screen.method_25420(ctx, mx, my, delta);
            screen.method_25394(ctx, mx, my, delta);
            ScreenEvents.afterRender(screen).invoker().afterRender(screen, ctx, mx, my, delta);
        }
        ctx.finish();
        frame = img;
        framesThisSecond++;
        long now = System.currentTimeMillis();
        if (now - fpsSecondStart >= 1000) {
            fps = framesThisSecond;
            framesThisSecond = 0;
            fpsSecondStart = now;
        }
        return img;
    }

    /** The game loop until the window closes or a stop is scheduled; then stop(). */
    public void run() {
        long last = System.nanoTime();
        double pendingTicks = 0;
        while (running && !window.shouldClose()) {
            long frameStart = System.nanoTime();
            pollEvents();
            pendingTicks += (frameStart - last) / 50_000_000.0;
            last = frameStart;
            for (int i = 0; i < Math.min(10, (int) pendingTicks); i++) {
                tick();
            }
            pendingTicks = Math.min(pendingTicks - (int) pendingTicks, 1.0);
            tickCounter.tickProgress = (float) pendingTicks;
            render();
            // A fixed 16 ms budget caps frames near 62 a second (1000 / 16); the game uses its
            // max-framerate option instead.
            long sleepMs = 16 - (System.nanoTime() - frameStart) / 1_000_000;
            if (sleepMs > 0) {
                try {
                    Thread.sleep(sleepMs);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        stop();
    }

    public void method_1592() {
        running = false;
    }

    /** Fires CLIENT_STOPPING (once), leaves the server if joined, closes the window. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        running = false;
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(this);
        disconnect();
        window.close();
    }

    /**
     * Joins the in-process server built from the world file: its other players join first (those
     * running the mod send their hello), then the local player; JOIN fires. address null is
     * singleplayer (no server entry), else the server entry has that address.
     */
    public void joinServer(String address) {
        disconnect();
        JsonObject world = readWorld();
        JsonObject self = world.has("player") ? world.getAsJsonObject("player") : new JsonObject();
        List<class_742> others = new ArrayList<>();
        server = new MinecraftServer();
        if (world.has("players")) {
            for (JsonElement e : world.getAsJsonArray("players")) {
                JsonObject o = e.getAsJsonObject();
                class_742 other = makePlayer(o);
                others.add(other);
                boolean runsMod = o.has("runsMod") && o.get("runsMod").getAsBoolean();
                class_3244 remote = server.connect(other.method_5667(), other.method_5477().getString(), false, null,
                        runsMod ? ClientPlayNetworking.receiverChannels() : Set.of());
                if (runsMod) {
                    remote.sendRemoteHellos();
                }
            }
        }
        server.tick();
        class_742 player = makePlayer(self);
        networkHandler = new class_634(server, ServerPlayNetworking.receiverChannels());
        networkHandler.connected(server.connect(player.method_5667(), player.method_5477().getString(),
                player.method_31549().field_7477, networkHandler, ClientPlayNetworking.receiverChannels()));
        field_1687 = new class_638(player.method_23318(), world.has("time") ? world.get("time").getAsLong() : 0L);
        field_1687.method_18456().add(player);
        field_1687.method_18456().addAll(others);
        field_1724 = player;
        field_1761 = new class_636(this);
        serverEntry = address == null ? null : new class_642("Minecraft Server", address);
        method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(networkHandler, networkHandler::sendPayload, this);
    }

    /** Leaves the server: DISCONNECT on the client, then on the server, which then shuts down. */
    public void disconnect() {
        if (networkHandler == null) {
            return;
        }
        class_634 handler = networkHandler;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        server.disconnect(handler.serverHandler());
        server.stop();
        networkHandler = null;
        server = null;
        field_1687 = null;
        field_1724 = null;
        field_1761 = null;
        serverEntry = null;
        if (!stopped) {
            method_1507(null);
        }
    }

    private JsonObject readWorld() {
        if (worldFile == null) {
            return new JsonObject();
        }
        try {
            return JsonParser.parseString(Files.readString(worldFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read world file " + worldFile, e);
        }
    }

    /** A player from the world file: name, uuid, creative, pos, yaw, pitch, inventory, armor, offhand, effects. */
    private static class_742 makePlayer(JsonObject o) {
        String name = o.has("name") ? o.get("name").getAsString() : "Player";
        UUID uuid = o.has("uuid") ? UUID.fromString(o.get("uuid").getAsString())
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_742 p = new class_742(uuid, name);
        JsonArray pos = o.has("pos") ? o.getAsJsonArray("pos") : null;
        p.method_5808(pos == null ? 0 : pos.get(0).getAsDouble(), pos == null ? 64 : pos.get(1).getAsDouble(),
                pos == null ? 0 : pos.get(2).getAsDouble(), o.has("yaw") ? o.get("yaw").getAsFloat() : 0,
                o.has("pitch") ? o.get("pitch").getAsFloat() : 0);
        p.method_31549().field_7477 = o.has("creative") && o.get("creative").getAsBoolean();
        class_1661 inv = p.method_31548();
        if (o.has("inventory")) {
            for (JsonElement e : o.getAsJsonArray("inventory")) {
                inv.method_5447(e.getAsJsonObject().get("slot").getAsInt(), stack(e));
            }
        }
        if (o.has("armor")) {
            String[] slots = {"feet", "legs", "chest", "head"};
            for (int i = 0; i < 4; i++) {
                if (o.getAsJsonObject("armor").has(slots[i])) {
                    inv.method_5447(36 + i, stack(o.getAsJsonObject("armor").get(slots[i])));
                }
            }
        }
        if (o.has("offhand")) {
            inv.method_5447(40, stack(o.get("offhand")));
        }
        if (o.has("selectedSlot")) {
            inv.method_61496(o.get("selectedSlot").getAsInt());
        }
        if (o.has("effects")) {
            for (JsonElement e : o.getAsJsonArray("effects")) {
                JsonObject fx = e.getAsJsonObject();
                p.method_6092(new class_1293(fx.get("id").getAsString(), fx.get("duration").getAsInt(),
                        fx.has("amplifier") ? fx.get("amplifier").getAsInt() : 0));
            }
        }
        return p;
    }

    private static class_1799 stack(JsonElement e) {
        var result = class_1799.field_24671.parse(JsonOps.INSTANCE, e);
        return result.result().orElseThrow(() -> new IllegalArgumentException(
                "Bad item stack in world file: " + e + " (" + result.errorMessage().orElse("") + ")"));
    }

    /** Saves the current frame as screenshots/<date>.png under the game folder and prints its path. */
    public Path takeScreenshot() {
        BufferedImage img = frame != null ? frame : render();
        try {
            Path dir = field_1697.toPath().resolve("screenshots");
            Files.createDirectories(dir);
            String base = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
            Path file = dir.resolve(base + ".png");
            // The first clash gets _1 here; the game's screenshot naming skips to _2. The game
            // also reports the saved file in chat, not on stdout.
            for (int i = 1; Files.exists(file); i++) {
                file = dir.resolve(base + "_" + i + ".png");
            }
            ImageIO.write(img, "png", file.toFile());
            System.out.println("[SCREENSHOT] Saved screenshot as " + file.toAbsolutePath());
            return file;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A key event (GLFW key, scancode, action, mods), routed as the game does: F2 takes a
     * screenshot; with a screen open, presses go to its key handler (Escape closes it); otherwise
     * to the key bindings (pressed state, press count); F1 hides the HUD.
     */
    public void onKey(int key, int scancode, int action, int mods) {
        class_3675.class_306 k = class_3675.class_307.field_1668.method_1447(key);
        // Releases never reach the open screen here; the game passes them to the screen's
        // key-release handler.
        if (action == GLFW.GLFW_RELEASE) {
            class_304.method_1416(k, false);
            return;
        }
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F2) {
            takeScreenshot();
            return;
        }
        class_437 screen = field_1755;
        if (screen != null) {
            screen.method_25404(new class_11908(key, scancode, mods));
            return;
        }
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F1) {
            field_1690.field_1842 = !field_1690.field_1842;
        }
        class_304.method_1416(k, true);
        if (action == GLFW.GLFW_PRESS) {
            class_304.method_1420(k);
        }
    }

    /** A typed character; goes to the open screen. */
    public void onChar(int codePoint, int mods) {
        if (field_1755 != null) {
            field_1755.method_25400(new class_11905(codePoint, mods));
        }
    }

    /** A mouse button event (GLFW button, action, mods), through class_312.method_1601. */
    public void onMouseButton(int button, int action, int mods) {
        field_1729.method_1601(window.method_4490(), new class_11910(button, mods), action);
    }

    /** The cursor moved to (x, y) in window pixels. */
    public void onCursorPos(double x, double y) {
        field_1729.method_1600(window.method_4490(), x, y);
    }

    public void onScroll(double horizontal, double vertical) {
        field_1729.method_1598(window.method_4490(), horizontal, vertical);
    }

    /** Convenience: moves the cursor to scaled GUI coordinates and presses and releases button. */
    public void clickAt(double guiX, double guiY, int button) {
        onCursorPos(guiX * window.method_4495(), guiY * window.method_4495());
        onMouseButton(button, GLFW.GLFW_PRESS, 0);
        onMouseButton(button, GLFW.GLFW_RELEASE, 0);
    }

    /** Convenience: presses and releases key. */
    public void tapKey(int key) {
        onKey(key, GLFW.glfwGetKeyScancode(key), GLFW.GLFW_PRESS, 0);
        onKey(key, GLFW.glfwGetKeyScancode(key), GLFW.GLFW_RELEASE, 0);
    }

    /** Convenience: types every character of text. */
    public void type(String text) {
        text.codePoints().forEach(cp -> onChar(cp, 0));
    }

    private void onResize(int width, int height) {
        window.resize(width, height);
        if (field_1755 != null) {
            field_1755.method_25423(this, window.method_4486(), window.method_4502());
        }
    }
}
