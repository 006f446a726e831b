// Stand-in for the host (Fabric API): the payload types of each direction with their codecs; the
// stand-in's connections encode and decode payloads through them.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_9129> {
    /**
     * Only the play directions; Fabric also has configuration registries.
     */
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>("C2S");
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>("S2C");

    private final String direction;
    private final Map<class_2960, class_9139<? super B, ? extends class_8710>> codecs = new ConcurrentHashMap<>();

    private PayloadTypeRegistry(String direction) {
        this.direction = direction;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return PLAY_C2S;
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.comp_2242(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered (" + direction + ")!");
        }
    }

    public boolean isRegistered(class_2960 id) {
        return codecs.containsKey(id);
    }

    /** The bytes of payload, written by its registered codec. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) (Object) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered for " + direction);
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    /** The payload read from bytes by the codec registered for id; every byte must be read. */
    @SuppressWarnings("unchecked")
    public class_8710 decode(class_2960 id, byte[] bytes) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) (Object) codecs.get(id);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered for " + direction);
        }
        class_9129 buf = new class_9129(bytes);
        class_8710 payload = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id + " was larger than expected, found " + buf.readableBytes() + " bytes extra");
        }
        return payload;
    }

    /** Forgets every registration (a new game in the same JVM, as in tests). */
    public static void clearAll() {
        PLAY_C2S.codecs.clear();
        PLAY_S2C.codecs.clear();
    }
}
