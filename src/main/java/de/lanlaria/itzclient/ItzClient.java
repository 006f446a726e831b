/*
 * Client entry point that owns one instance of each feature manager, registers three key bindings
 * and wires them into Fabric client events. On joining a server it syncs the selected cape, marks
 * the local field_1724 entity present, reports the join to CatClientPresence when a server address
 * is known, and sends a hello payload if the channel is open. Hello payloads from the server mark
 * other players present, and disconnect clears that state again. At client start capes are
 * reloaded before the config is loaded, and the config is saved on stop. Each end of tick handles
 * keys first, then ticks the kit, music, emote, module and presence code in a fixed order.
 */
package de.lanlaria.itzclient;

import de.lanlaria.itzclient.cape.CapeManager;
import de.lanlaria.itzclient.config.ClientConfigManager;
import de.lanlaria.itzclient.crosshair.CrosshairData;
import de.lanlaria.itzclient.emote.EmoteManager;
import de.lanlaria.itzclient.kit.KitManager;
import de.lanlaria.itzclient.mixin.KeyBindingAccessor;
import de.lanlaria.itzclient.module.ModuleManager;
import de.lanlaria.itzclient.module.impl.WatermarkModule;
import de.lanlaria.itzclient.music.MusicPlayer;
import de.lanlaria.itzclient.network.CatClientDetector;
import de.lanlaria.itzclient.network.CatClientHelloPayload;
import de.lanlaria.itzclient.network.CatClientPresence;
import de.lanlaria.itzclient.teammate.TeammateManager;
import de.lanlaria.itzclient.title.TitleBackgroundManager;
import de.lanlaria.itzclient.ui.ClickGuiScreen;
import de.lanlaria.itzclient.ui.EmoteScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_642;

import org.lwjgl.glfw.GLFW;

public class ItzClient implements ClientModInitializer {
    public static final String MOD_ID = "itzclient";
    /**
     * Set in onInitializeClient, so getInstance returns null if called before Fabric has run the
     * initializer.
     */
    private static ItzClient instance;

    private final ModuleManager moduleManager = new ModuleManager();
    private final KitManager kitManager = new KitManager();
    private final ClientConfigManager configManager = new ClientConfigManager();
    private final CapeManager capeManager = new CapeManager();
    private final TitleBackgroundManager titleBackgroundManager = new TitleBackgroundManager();
    private final TeammateManager teammateManager = new TeammateManager();
    private final MusicPlayer musicPlayer = new MusicPlayer();
    private final EmoteManager emoteManager = new EmoteManager();
    private final CrosshairData crosshairData = new CrosshairData();

    /**
     * One category built from MOD_ID and "general", shared by all three bindings registered below.
     */
    private final class_304.class_11900 keyCategory = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "general"));
    private class_304 openGuiKey;
    private class_304 zoomKey;
    private class_304 emoteKey;

    /**
     * Emote key state from the previous tick; onTick compares it with the current state to find
     * press and release edges.
     */
    private boolean emoteKeyWasDown;

    public static ItzClient getInstance() { return instance; }
    public ModuleManager getModuleManager() { return moduleManager; }
    public class_304 getZoomKey() { return zoomKey; }
    public KitManager getKitManager() { return kitManager; }
    public TeammateManager getTeammateManager() { return teammateManager; }
    public CapeManager getCapeManager() { return capeManager; }
    public MusicPlayer getMusicPlayer() { return musicPlayer; }
    public EmoteManager getEmoteManager() { return emoteManager; }
    public class_304 getEmoteKey() { return emoteKey; }
    public TitleBackgroundManager getTitleBackgroundManager() { return titleBackgroundManager; }
    public CrosshairData getCrosshairData() { return crosshairData; }

    /**
     * A null client is ignored instead of being handed to the config manager.
     */
    public void saveConfig(class_310 client) {
        if (client != null) {
            this.configManager.save(client, this);
        }
    }

    @Override
    public void onInitializeClient() {
        instance = this;

        // The three binding fields stay null until this runs, so getZoomKey and getEmoteKey return
        // null before initialization.
        this.openGuiKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.itzclient.opengui", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, this.keyCategory));
        this.zoomKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.itzclient.zoom", class_3675.class_307.field_1668, GLFW.GLFW_KEY_C, this.keyCategory));
        this.emoteKey = KeyBindingHelper.registerKeyBinding(
            new class_304("key.itzclient.emotes", class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, this.keyCategory));

        // Each hello relayed by the server carries another player's UUID, and recording it is how
        // remote players become known as client users.
        ClientPlayNetworking.registerGlobalReceiver(CatClientHelloPayload.ID, (payload, context) ->
            CatClientDetector.markPresent(payload.playerUuid()));

        // The join work is queued with client.execute so it runs on the client thread rather than
        // inside the networking callback.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.execute(() -> {
            capeManager.syncSelectedCape(client);
            // The cape sync above runs regardless, but marking, reporting and sending all need
            // field_1724, so with null nothing is announced.
            if (client.field_1724 != null) {
                CatClientDetector.markPresent(client.field_1724.method_5667());
                String serverAddress = serverAddress(client);
                if (serverAddress != null) {
                    CatClientPresence.onJoin(serverAddress, client.field_1724.method_5667(), capeManager.getShareableCapeId());
                }
                // Sends only when the server has registered the payload channel, so a server
                // without ItzClientServer receives nothing.
                if (ClientPlayNetworking.canSend(CatClientHelloPayload.ID)) {
                    ClientPlayNetworking.send(new CatClientHelloPayload(client.field_1724.method_5667()));
                }
            }
        }));
        // Both stores are cleared so players seen on the previous server are not carried over to
        // the next one.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            CatClientPresence.onLeave();
            CatClientDetector.clearAll();
        });
        ClientTickEvents.END_CLIENT_TICK.register(this::onTick);

        // Capes are reloaded before the config loads, so the cape list already contains the custom
        // capes when the stored settings are applied; the sync then publishes whatever selection
        // results.
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            this.titleBackgroundManager.reload(client);
            this.capeManager.reload(client);
            this.configManager.load(client, this);
            this.capeManager.syncSelectedCape(client);
        });
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> this.configManager.save(client, this));
        // All HUD drawing is delegated to the module manager once per HUD render.
        HudRenderCallback.EVENT.register((drawContext, tickCounter) ->
            this.moduleManager.renderHud(drawContext, tickCounter.method_60637(false)));

        // AFTER_INIT fires for each screen as it is set up, and a new after-render listener is
        // attached to that screen, so the watermark is drawn on every screen while the module
        // exists and is enabled.
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) ->
            ScreenEvents.afterRender(screen).register((currentScreen, drawContext, mouseX, mouseY, tickDelta) -> {
                WatermarkModule watermarkModule = this.moduleManager.getModule(WatermarkModule.class);
                if (watermarkModule != null && watermarkModule.isEnabled()) {
                    watermarkModule.renderInventoryWatermark(client, drawContext);
                }
            }));

    }

    private void onTick(class_310 client) {
        // The bound key is read through the accessor mixin so a rebound emote key is honoured,
        // then polled with glfwGetKey on the window handle, which reports the key as held even
        // while a screen is open.
        int emoteKeyCode = ((KeyBindingAccessor) this.emoteKey).itzclient$getBoundKey().method_1444();
        boolean emoteKeyDown = GLFW.glfwGetKey(client.method_22683().method_4490(), emoteKeyCode) == GLFW.GLFW_PRESS;

        // Repeats while method_1436 returns true, setting a new ClickGuiScreen on each pass.
        while (this.openGuiKey.method_1436()) {
            client.method_1507(new ClickGuiScreen());
        }

        // Opens only on the rising edge and only when no screen is open, so holding the key does
        // not reopen the screen every tick.
        if (emoteKeyDown && !this.emoteKeyWasDown && client.field_1755 == null) {
            client.method_1507(new EmoteScreen(null, true));
        }

        // On the falling edge, a release-to-select EmoteScreen applies the highlighted choice and
        // closes; for example, pressing on one tick opens it and releasing four ticks later
        // selects.
        if (!emoteKeyDown && this.emoteKeyWasDown
            && client.field_1755 instanceof EmoteScreen emoteScreen
            && emoteScreen.isReleaseToSelect()) {
            emoteScreen.releaseSelectionAndClose();
        }
        // Stored after both checks so each press and each release is acted on exactly once.
        this.emoteKeyWasDown = emoteKeyDown;

        this.kitManager.tick(client);
        this.musicPlayer.tick(client);
        this.emoteManager.tick(client, this.capeManager);
        this.moduleManager.tick(client);
        CatClientPresence.tick(client);
    }

    /**
     * Yields the current server entry's field_3761 text, or null when there is no entry or it is
     * blank, in which case the join is not reported to CatClientPresence.
     */
    private static String serverAddress(class_310 client) {
        class_642 entry = client.method_1558();
        if (entry != null && entry.field_3761 != null && !entry.field_3761.isBlank()) {
            return entry.field_3761;
        }
        return null;
    }
}
