// Stand-in for the host (Fabric API): server-side payload receivers and sending to players.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (!PayloadTypeRegistry.playC2S().isRegistered(type.comp_2242())) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.comp_2242() + "\" for C2S");
        }
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** True when the player's client registered a receiver for the channel. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return player.field_13987 != null && player.field_13987.canSend(type.comp_2242());
    }

    public static void send(class_3222 player, class_8710 payload) {
        player.field_13987.sendPayload(payload);
    }

    /** The channels the server has receivers for (what it tells a joining client). */
    public static Set<class_2960> receiverChannels() {
        return Set.copyOf(RECEIVERS.keySet());
    }

    /** Runs the receiver of payload's channel, if any (the stand-in server calls this). */
    @SuppressWarnings("unchecked")
    public static void handle(class_3244 handler, MinecraftServer server, class_8710 payload) {
        PlayPayloadHandler<class_8710> receiver = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (receiver != null) {
            // The receiver runs on the calling thread, whereas Fabric runs play receivers on the
            // server thread.
            receiver.receive(payload, new Context(server, handler.method_32311(), handler::sendPayload));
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

    public record Context(MinecraftServer server, class_3222 player, PacketSender responseSender) {
    }
}
