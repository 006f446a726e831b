package de.lanlaria.itzclient.network;

import de.lanlaria.itzclient.emote.EmoteType;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Who on the current server runs the mod, with the cape and emote each of them shares.
 */
public final class CatClientDetector {
    /**
     * A shared emote lasts as long as a local one.
     */
    public static final long EMOTE_DURATION_MS = 5000L;

    /**
     * These are static, so entries stay across servers until clearAll or remove drops them.
     */
    private static final Set<UUID> PRESENT = ConcurrentHashMap.newKeySet();
    private static final Map<UUID, String> CAPES = new ConcurrentHashMap<>();
    private static final Map<UUID, SharedEmote> EMOTES = new ConcurrentHashMap<>();

    private CatClientDetector() {
    }

    public static void markPresent(UUID uuid) {
        PRESENT.add(uuid);
    }

    public static void clearAll() {
        PRESENT.clear();
        CAPES.clear();
        EMOTES.clear();
    }

    public static boolean hasClient(UUID uuid) {
        return PRESENT.contains(uuid);
    }

    /**
     * A cape id as {@code ClientCape.getId()} gives it, or null when none is shared.
     */
    public static String getCape(UUID uuid) {
        return CAPES.get(uuid);
    }

    public static EmoteType getEmote(UUID uuid) {
        SharedEmote emote = EMOTES.get(uuid);
        if (emote == null) {
            return null;
        }
        // Expired emotes are removed only when they are read.
        if (System.currentTimeMillis() - emote.startMs() >= EMOTE_DURATION_MS) {
            // Removes only this exact entry, so an emote set in the meantime is kept.
            EMOTES.remove(uuid, emote);
            return null;
        }
        return emote.type();
    }

    /**
     * Null means no cape. ConcurrentHashMap does not accept null values, so the key is removed
     * instead.
     */
    static void setCape(UUID uuid, String capeId) {
        if (capeId == null) {
            CAPES.remove(uuid);
        } else {
            CAPES.put(uuid, capeId);
        }
    }

    static void setEmote(UUID uuid, EmoteType type, long startMs) {
        // startMs is the start time on this machine's clock. getEmote measures the 5000 ms from
        // it.
        EMOTES.put(uuid, new SharedEmote(type, startMs));
    }

    /**
     * Drops a user who left the server.
     */
    static void remove(UUID uuid) {
        PRESENT.remove(uuid);
        CAPES.remove(uuid);
        EMOTES.remove(uuid);
    }

    private record SharedEmote(EmoteType type, long startMs) {}
}
