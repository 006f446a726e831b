/*
 * Tracks a single disc: play starts a sound through client.method_1483() and records the
 * wall-clock start time. Elapsed time, remaining time and progress are all computed from that
 * start and the track's fixed length. tick must be called regularly, because it alone ends or
 * restarts a track once the length is reached. A null currentTrack means nothing is playing.
 */
package de.lanlaria.itzclient.music;

import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_310;

/**
 * Plays one music disc at a time through the game's sound manager and keeps its progress.
 */
public class MusicPlayer {
    private DiscTrack currentTrack;
    private class_1113 currentSound;
    private long startedAtMs;
    private boolean repeatEnabled;

    public void play(class_310 client, DiscTrack track) {
        // Stopping first makes a new track replace the old sound instead of playing over it.
        stop(client);
        currentSound = class_1109.method_4758(track.getSoundEvent(), 1.0F);
        client.method_1483().method_4873(currentSound);
        currentTrack = track;
        startedAtMs = System.currentTimeMillis();
    }

    public void stop(class_310 client) {
        if (currentSound != null) {
            client.method_1483().method_4870(currentSound);
        }
        currentSound = null;
        currentTrack = null;
    }

    /**
     * At the end of a track it starts again when repeat is on, else playing stops.
     */
    public void tick(class_310 client) {
        if (currentTrack != null && getElapsedMs() >= currentTrack.getLengthMs()) {
            if (repeatEnabled) {
                // Replaying the same track resets startedAtMs, so the next loop is timed from now.
                play(client, currentTrack);
            } else {
                stop(client);
            }
        }
    }

    public boolean isPlaying() {
        return currentTrack != null;
    }

    public DiscTrack getCurrentTrack() {
        return currentTrack;
    }

    public long getElapsedMs() {
        if (currentTrack == null) {
            return 0L;
        }
        // Capped at the length, so progress never exceeds 1 even when tick runs late.
        return Math.min(currentTrack.getLengthMs(), System.currentTimeMillis() - startedAtMs);
    }

    public long getRemainingMs() {
        return currentTrack == null ? 0L : currentTrack.getLengthMs() - getElapsedMs();
    }

    public float getProgress() {
        // For example, 92500 ms into CAT (185000 ms) gives 0.5.
        return currentTrack == null ? 0.0F : (float) getElapsedMs() / currentTrack.getLengthMs();
    }

    public boolean isRepeatEnabled() {
        return repeatEnabled;
    }

    public void setRepeatEnabled(boolean repeatEnabled) {
        this.repeatEnabled = repeatEnabled;
    }

    public void toggleRepeat() {
        repeatEnabled = !repeatEnabled;
    }

    /**
     * m:ss, for example 185000 ms gives 3:05.
     */
    public static String formatTime(long ms) {
        // Negative input shows 0:00, and part seconds are cut off, so 59999 ms gives 0:59.
        long seconds = Math.max(0L, ms) / 1000L;
        return String.format("%d:%02d", seconds / 60L, seconds % 60L);
    }
}
