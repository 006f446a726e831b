/*
 * Two UI styles, each carrying a label; ClientTheme holds the active one and starts with MODERN.
 */
package de.lanlaria.itzclient.util;

/**
 * Design modes of the client UI.
 */
public enum DesignMode {
    CLASSIC("Classic"),
    MODERN("Modern");

    private final String displayName;

    DesignMode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
