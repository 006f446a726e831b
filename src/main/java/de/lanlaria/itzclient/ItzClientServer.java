/*
 * Server-side relay for the hello payload, registered in both directions. When a player sends a
 * hello, every other connected player who can receive the channel is told about the sender, and
 * the sender is told about each player already recorded. Recorded UUIDs live in a concurrent set
 * and are removed when their player disconnects.
 */
package de.lanlaria.itzclient;

import de.lanlaria.itzclient.network.CatClientHelloPayload;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

public class ItzClientServer implements ModInitializer {
    /**
     * UUIDs of players who have sent at least one hello; repeated hellos from one player collapse
     * into a single entry.
     */
    private static final Set<UUID> ONLINE = ConcurrentHashMap.newKeySet();

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playC2S().register(CatClientHelloPayload.ID, CatClientHelloPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CatClientHelloPayload.ID, CatClientHelloPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(CatClientHelloPayload.ID, (payload, context) -> {
            class_3222 self = context.player();
            UUID uuid = self.method_5667();
            ONLINE.add(uuid);

            // The broadcast goes to all connected players, not only recorded ones, filtered by
            // whether each can receive the payload.
            context.server().method_3760().method_14571().forEach(other -> {
                if (!other.method_5667().equals(uuid) && ServerPlayNetworking.canSend(other, CatClientHelloPayload.ID)) {
                    ServerPlayNetworking.send(other, new CatClientHelloPayload(uuid));
                }
            });

            // The sender was added just above, so the equality check keeps its own id from being
            // echoed back to it.
            ONLINE.forEach(existing -> {
                if (!existing.equals(uuid) && ServerPlayNetworking.canSend(self, CatClientHelloPayload.ID)) {
                    ServerPlayNetworking.send(self, new CatClientHelloPayload(existing));
                }
            });
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> ONLINE.remove(handler.method_32311().method_5667()));
    }
}
