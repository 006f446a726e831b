// Stand-in for the host (Fabric API): client-side payload receivers and sending to the server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_742;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playS2C().isRegistered(type.comp_2242())) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for S2C");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** True when in game and the server registered a receiver for the channel. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        class_310 client = class_310.method_1551();
        class_634 handler = client == null ? null : client.method_1562();
        return handler != null && handler.canSend(type.comp_2242());
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_634 handler = client == null ? null : client.method_1562();
        if (handler == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        handler.sendPayload(payload);
    }

    /** The channels the client has receivers for (what it tells the server on joining). */
    public static Set<class_2960> receiverChannels() {
        return Set.copyOf(RECEIVERS.keySet());
    }

    /** Runs the receiver of payload's channel, if any (the stand-in connection calls this). */
    @SuppressWarnings("unchecked")
    public static void handle(class_634 handler, class_8710 payload) {
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (receiver != null) {
            class_310 client = class_310.method_1551();
            receiver.receive(payload, new Context(client, client.field_1724, handler::sendPayload));
        }
    }

    /** Forgets every receiver (a new game in the same JVM, as in tests). */
    public static void clearAll() {
        RECEIVERS.clear();
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_742 player, PacketSender responseSender) {
    }
}
