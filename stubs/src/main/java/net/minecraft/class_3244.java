// Stand-in for the host (the game): ServerPlayNetworkHandler, the server's end of one player's
// connection: the local client's, or a stand-in remote client from the world file.
package net.minecraft;

import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

public final class class_3244 {
    public final class_3222 field_14140;
    private final MinecraftServer server;
    private final class_634 client;
    private final Set<class_2960> clientChannels;

    /** client is null for a stand-in remote player; clientChannels are the channels its client receives. */
    public class_3244(MinecraftServer server, class_3222 player, class_634 client, Set<class_2960> clientChannels) {
        this.server = server;
        this.field_14140 = player;
        this.client = client;
        this.clientChannels = Set.copyOf(clientChannels);
        player.field_13987 = this;
    }

    public class_3222 method_32311() {
        return field_14140;
    }

    public boolean canSend(class_2960 channel) {
        return clientChannels.contains(channel);
    }

    public void sendPayload(class_8710 payload) {
        class_2960 channel = payload.method_56479().comp_2242();
        byte[] data = PayloadTypeRegistry.playS2C().encode(payload);
        if (client != null) {
            client.receive(channel, data);
        } else {
            PayloadTypeRegistry.playS2C().decode(channel, data);
            System.out.println("[NET] " + field_14140.method_5477().getString() + " received " + channel);
        }
    }

    void onCustomPayload(class_2960 channel, byte[] data) {
        ServerPlayNetworking.handle(this, server, PayloadTypeRegistry.playC2S().decode(channel, data));
    }

    void onCreativeInventoryAction(int slotId, class_1799 stack) {
        int index = field_14140.field_7498.inventoryIndex(slotId);
        if (field_14140.method_31549().field_7477 && index >= 0) {
            field_14140.method_31548().method_5447(index, stack);
        }
    }

    /**
     * What a remote client running the mod does on joining: on each channel it receives and the
     * server accepts, it sends the payload its codec reads from the player's own UUID (the hello).
     */
    public void sendRemoteHellos() {
        for (class_2960 channel : clientChannels) {
            if (!ServerPlayNetworking.receiverChannels().contains(channel)) {
                continue;
            }
            class_9129 buf = new class_9129();
            class_4844.field_48453.encode(buf, field_14140.method_5667());
            byte[] data = buf.toByteArray();
            try {
                PayloadTypeRegistry.playC2S().decode(channel, data);
            } catch (RuntimeException notAUuidPayload) {
                continue;
            }
            System.out.println("[NET] " + field_14140.method_5477().getString() + " sent " + channel);
            server.execute(() -> onCustomPayload(channel, data));
        }
    }
}
