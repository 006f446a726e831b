// Stand-in for the host (the game): ClientPlayNetworkHandler, the client's end of the connection
// to the in-process server: payloads leave as bytes through their codecs and arrive the same way.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.server.MinecraftServer;

public final class class_634 {
    private final MinecraftServer server;
    private final Set<class_2960> serverChannels;
    private final Queue<Object[]> inbound = new ConcurrentLinkedQueue<>();
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    private class_3244 serverHandler;

    class_634(MinecraftServer server, Set<class_2960> serverChannels) {
        this.server = server;
        this.serverChannels = Set.copyOf(serverChannels);
    }

    void connected(class_3244 serverHandler) {
        this.serverHandler = serverHandler;
        // The list is filled once on connecting, so players who join later get no entry, unlike
        // the game.
        for (class_3222 p : server.method_3760().method_14571()) {
            playerList.put(p.method_5667(), new class_640(p.method_5667()));
        }
    }

    class_3244 serverHandler() {
        return serverHandler;
    }

    public class_7225.class_7874 method_29091() {
        return class_7887.method_46817();
    }

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }

    /** True when the server registered a receiver for the channel. */
    public boolean canSend(class_2960 channel) {
        return serverChannels.contains(channel);
    }

    public void sendPayload(class_8710 payload) {
        class_2960 channel = payload.method_56479().comp_2242();
        byte[] data = PayloadTypeRegistry.playC2S().encode(payload);
        server.execute(() -> serverHandler.onCustomPayload(channel, data));
    }

    void sendCreativeSlot(int slotId, class_1799 stack) {
        class_1799 copy = stack.method_7972();
        server.execute(() -> serverHandler.onCreativeInventoryAction(slotId, copy));
    }

    void receive(class_2960 channel, byte[] data) {
        inbound.add(new Object[]{channel, data});
    }

    /** Handles the payloads that arrived since the last tick. */
    void tick() {
        Object[] packet;
        while ((packet = inbound.poll()) != null) {
            ClientPlayNetworking.handle(this, PayloadTypeRegistry.playS2C().decode((class_2960) packet[0], (byte[]) packet[1]));
        }
    }
}
