/*
 * Lists the playable emotes, each with a display name and a distinct integer sync index from 1 to
 * 6 that fromSyncIndex maps back.
 */
package de.lanlaria.itzclient.emote;

public enum EmoteType {
    WAVE("Winken", 1),
    CHEER("Cheer", 2),
    SHRUG("Shrug", 3),
    CAT("Cat", 4),
    FACEPALM("Facepalm", 5),
    DAB("Dab", 6);

    private final String displayName;
    private final int syncIndex;

    EmoteType(String displayName, int syncIndex) {
        this.displayName = displayName;
        this.syncIndex = syncIndex;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getSyncIndex() {
        return syncIndex;
    }

    /**
     * Linear search; an unknown index such as 0 or 7 yields null.
     */
    public static EmoteType fromSyncIndex(int index) {
        for (EmoteType type : values()) {
            if (type.syncIndex == index) return type;
        }
        return null;
    }
}
