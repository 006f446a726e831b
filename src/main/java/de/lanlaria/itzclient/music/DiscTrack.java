/*
 * Enum of music discs, each with a display label, a base name and a fixed length in seconds. The
 * base name is turned into an item lookup and a sound event id. The length drives MusicPlayer's
 * end-of-track timing and the duration text.
 */
package de.lanlaria.itzclient.music;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Every music disc of the game; name() is what the config stores.
 */
public enum DiscTrack {
    DISC_13("C418 - 13", "13", 178),
    CAT("C418 - cat", "cat", 185),
    BLOCKS("C418 - blocks", "blocks", 345),
    CHIRP("C418 - chirp", "chirp", 185),
    FAR("C418 - far", "far", 174),
    MALL("C418 - mall", "mall", 197),
    MELLOHI("C418 - mellohi", "mellohi", 96),
    STAL("C418 - stal", "stal", 150),
    STRAD("C418 - strad", "strad", 188),
    WARD("C418 - ward", "ward", 251),
    DISC_11("C418 - 11", "11", 71),
    WAIT("C418 - wait", "wait", 238),
    OTHERSIDE("Lena Raine - otherside", "otherside", 195),
    DISC_5("Samuel Åberg - 5", "5", 178),
    PIGSTEP("Lena Raine - Pigstep", "pigstep", 149),
    RELIC("Aaron Cherof - Relic", "relic", 218),
    CREATOR("Lena Raine - Creator", "creator", 176),
    CREATOR_MUSIC_BOX("Lena Raine - Creator (Music Box)", "creator_music_box", 73),
    PRECIPICE("Aaron Cherof - Precipice", "precipice", 299),
    TEARS("Amos Roddy - Tears", "tears", 175),
    LAVA_CHICKEN("Hyper Potions - Lava Chicken", "lava_chicken", 134);

    private final String displayName;
    private final String discName;
    /**
     * MusicPlayer judges the end of a track by this number, not by the sound itself.
     */
    private final int lengthSeconds;

    DiscTrack(String displayName, String discName, int lengthSeconds) {
        this.displayName = displayName;
        this.discName = discName;
        this.lengthSeconds = lengthSeconds;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDurationText() {
        // For BLOCKS, 345 s gives 345000 ms and the text 5:45.
        return MusicPlayer.formatTime(getLengthMs());
    }

    public long getLengthMs() {
        // The long literal makes the multiplication happen in long arithmetic.
        return lengthSeconds * 1000L;
    }

    public class_1792 getItem() {
        // Looks up class_7923.field_41178 by the id "music_disc_" plus discName, for example
        // music_disc_cat for CAT.
        return class_7923.field_41178.method_63535(class_2960.method_60656("music_disc_" + discName));
    }

    public class_3414 getSoundEvent() {
        // The sound id uses a dot instead, for example music_disc.cat for CAT.
        return class_3414.method_47908(class_2960.method_60656("music_disc." + discName));
    }
}
