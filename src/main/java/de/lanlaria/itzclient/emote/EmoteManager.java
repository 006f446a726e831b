/*
 * Tracks one emote played locally. play records the emote, its start and end times and the id from
 * client.field_1724, then broadcasts it through CatClientPresence. tick ends it once the end time
 * passes. getActiveEmote(state) returns it only for a state whose field_53528 matches that id.
 * Other players' emotes come from CatClientDetector instead.
 */
package de.lanlaria.itzclient.emote;

import de.lanlaria.itzclient.cape.CapeManager;
import de.lanlaria.itzclient.network.CatClientDetector;
import de.lanlaria.itzclient.network.CatClientPresence;

import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_742;

public class EmoteManager {
    private EmoteType activeEmote;
    private long emoteStartMs;
    private long emoteEndMs;
    private int emotePlayerId = -1;

    public void play(class_310 client, EmoteType emoteType) {
        if (client == null || client.field_1724 == null || emoteType == null) return;

        activeEmote = emoteType;
        emoteStartMs = System.currentTimeMillis();
        // The end time is fixed when play runs, so a second play before it ends replaces the emote
        // and restarts the timer.
        emoteEndMs = emoteStartMs + CatClientDetector.EMOTE_DURATION_MS;
        emotePlayerId = client.field_1724.method_5628();

        // Share with other cat client users via network
        CatClientPresence.sendEmote(emoteType);
    }

    public void tick(class_310 client, CapeManager capeManager) {
        if (activeEmote == null) {
            return;
        }

        if (System.currentTimeMillis() >= emoteEndMs) {
            clear();
        }
    }

    public EmoteType getActiveEmote(class_10055 state) {
        if (state == null) {
            return null;
        }
        if (activeEmote != null && state.field_53528 == emotePlayerId) {
            return activeEmote;
        }
        return null;
    }

    /**
     * Emote für andere Cat Client User (via Netzwerk)
     */
    public EmoteType getSharedEmoteForPlayer(class_742 player) {
        if (player == null) {
            return null;
        }
        return CatClientDetector.getEmote(player.method_5667());
    }

    /**
     * While an emote is active, this gives the seconds since its start, e.g. 1500 ms gives 1.5.
     * Otherwise it gives the seconds since the epoch.
     */
    public float getAnimationTime() {
        return activeEmote != null ? (System.currentTimeMillis() - emoteStartMs) / 1000.0F : System.currentTimeMillis() / 1000.0F;
    }

    public EmoteType getActiveEmote() {
        return activeEmote;
    }

    private void clear() {
        activeEmote = null;
        emotePlayerId = -1;
        emoteStartMs = 0L;
        emoteEndMs = 0L;
    }
}
