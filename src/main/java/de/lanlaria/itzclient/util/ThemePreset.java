/*
 * Defines a fixed set of named color themes, each an enum constant carrying a display label and
 * fourteen int color values. The values are given by position in the constructor's parameter
 * order. The constructor copies them into final fields, and each field has a getter that returns
 * it unchanged, so a preset cannot change after the enum is loaded. No method computes anything:
 * callers pick a constant and read whichever color slots they need.
 */
package de.lanlaria.itzclient.util;

public enum ThemePreset {
    /**
     * Arguments are matched only by position: label, two gradient colors, six background, panel
     * and glass colors, then accent, dark accent, text, subtext, success and danger. All the
     * colors are int, so swapping two literals still compiles but silently swaps their roles.
     * Declaration order also sets ordinal() and the order of values().
     */
    NIGHT_PINK(
        "Pink / Lila",
        0xE0260E34, 0xE0481C70,
        0xD9161023, 0xD9221632, 0xD92E1C45, 0x66281838, 0x66FF9AEF, 0x22FFB6F7,
        0xFFFF67D4, 0xFF8C52FF, 0xFFFDF6FF, 0xFFCDB7E8, 0xFFB8FFCC, 0xFFFF93BA
    ),
    ROSE(
        "Rosa",
        0xE02A0E1C, 0xE04A1836,
        0xD91C0F16, 0xD92A1622, 0xD9382030, 0x66341826, 0x66FFA6CC, 0x22FFC9E0,
        0xFFFF7EB6, 0xFFC04E86, 0xFFFFF4F9, 0xFFDCB9CB, 0xFFB8FFCC, 0xFFFF8A8A
    ),
    MONO(
        "Weiss / Grau / Schwarz",
        0xE0181818, 0xE0454545,
        0xD9101010, 0xD91A1A1A, 0xD92A2A2A, 0x66343434, 0x66E6E6E6, 0x22FFFFFF,
        0xFFF2F2F2, 0xFF9E9E9E, 0xFFFFFFFF, 0xFFCBCBCB, 0xFFBFE6C8, 0xFFE5A5A5
    ),
    SKY_SOFT(
        "Hellblau / Hellgrau",
        0xE01A2D44, 0xE06A8AA3,
        0xD9131D28, 0xD9202E3A, 0xD92C3D4B, 0x66506174, 0x6698E7FF, 0x22D4F3FF,
        0xFF8CD8FF, 0xFFB4C2D1, 0xFFF7FBFF, 0xFFCFD9E4, 0xFFCBEED8, 0xFFFFBEC9
    ),
    AMBER_NIGHT(
        "Dunkellila / Orange",
        0xE0211436, 0xE0120D1C,
        0xD9100C1A, 0xD9261A3A, 0xD9322348, 0x663A2C50, 0x66FF9C63, 0x22FFB07A,
        0xFFFF8C57, 0xFFB5663B, 0xFFF4F1FA, 0xFFAA9CC0, 0xFFC6E6D1, 0xFFFFB49C
    ),
    CLAUDE(
        "Soft Orange",
        0xE0181818, 0xE00D0D0D,
        0xD9101010, 0xD91A1A1A, 0xD9242424, 0x66303030, 0x66D97757, 0x22E09070,
        0xFFD97757, 0xFF8B4A2A, 0xFFF2F0EE, 0xFFAAAAAA, 0xFFB8DEC0, 0xFFE87878
    ),
    EMERALD(
        "Smaragd",
        0xE00A1509, 0xE00E1D0C,
        0xD908100A, 0xD90F1C10, 0xD9162614, 0x661E3A1C, 0x6640C972, 0x22A8FFD0,
        0xFF28C871, 0xFF166840, 0xFFF0FFF4, 0xFFA8C8B4, 0xFF80EFA8, 0xFFFF7B7B
    ),
    CRIMSON(
        "Crimson",
        0xE01E0808, 0xE0120404,
        0xD9140404, 0xD91E0A0A, 0xD92C1212, 0x663A1818, 0x66E53E3E, 0x22FFAAAA,
        0xFFE53E3E, 0xFF8B1616, 0xFFFFF5F5, 0xFFCCA0A0, 0xFFB8E6C8, 0xFFFF9090
    ),
    DUSK(
        "Dusk",
        0xE02A0A1A, 0xE00A0028,
        0xD9120016, 0xD91A0820, 0xD9241030, 0x663A1848, 0x66FF5CBA, 0x22FFB0E0,
        0xFFFF5CBA, 0xFF8B2080, 0xFFFFF0F8, 0xFFCC90BA, 0xFFB0E6C8, 0xFFFF9090
    ),
    PULSE(
        "Pulse",
        0xE0100028, 0xE0050010,
        0xD9060014, 0xD90E0022, 0xD9160030, 0x66220045, 0x667000FF, 0x22A060FF,
        0xFF7000FF, 0xFF3D00A0, 0xFFF8F0FF, 0xFFB090E0, 0xFF80EFC0, 0xFFFF5080
    ),
    TIDE(
        "Tide",
        0xE00A1C20, 0xE006141A,
        0xD9081418, 0xD90E1E24, 0xD9142830, 0x661A3840, 0x661FBBC4, 0x2280E8FF,
        0xFF1FBBC4, 0xFF0E7080, 0xFFF0FDFF, 0xFF94C4CC, 0xFF80F0B8, 0xFFFF8080
    ),
    ROYAL(
        "Royal Purple",
        0xE0160A28, 0xE00E0818,
        0xD9100620, 0xD91A0C2E, 0xD9221440, 0x662A1A50, 0x66FFD700, 0x22FFE980,
        0xFFFFD700, 0xFF8B7200, 0xFFFFFBF0, 0xFFCCB870, 0xFFC6E6D1, 0xFFFF9090
    );

    /**
     * Human-readable label, returned by getDisplayName. It is separate from the enum's own name(),
     * which stays the constant identifier such as NIGHT_PINK.
     */
    private final String displayName;
    private final int gradientTop;
    private final int gradientBottom;
    private final int background;
    private final int panel;
    private final int panelAlt;
    private final int panelSoft;
    private final int glassEdge;
    private final int glassHighlight;
    private final int accent;
    private final int accentDark;
    private final int text;
    private final int subtext;
    private final int success;
    private final int danger;

    /**
     * The parameter order here defines the meaning of every positional literal in the constants
     * above. Inserting, removing or reordering a parameter requires editing every constant the
     * same way.
     */
    ThemePreset(
        String displayName,
        int gradientTop,
        int gradientBottom,
        int background,
        int panel,
        int panelAlt,
        int panelSoft,
        int glassEdge,
        int glassHighlight,
        int accent,
        int accentDark,
        int text,
        int subtext,
        int success,
        int danger
    ) {
        this.displayName = displayName;
        this.gradientTop = gradientTop;
        this.gradientBottom = gradientBottom;
        this.background = background;
        this.panel = panel;
        this.panelAlt = panelAlt;
        this.panelSoft = panelSoft;
        this.glassEdge = glassEdge;
        this.glassHighlight = glassHighlight;
        this.accent = accent;
        this.accentDark = accentDark;
        this.text = text;
        this.subtext = subtext;
        this.success = success;
        this.danger = danger;
    }

    /**
     * Returns the label passed as the first constructor argument, not the constant's identifier.
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * The color getters below use the bare field name with no get prefix. Each one returns the int
     * literal given at the matching position of the constant's argument list.
     */
    public int gradientTop() {
        return gradientTop;
    }

    public int gradientBottom() {
        return gradientBottom;
    }

    public int background() {
        return background;
    }

    public int panel() {
        return panel;
    }

    public int panelAlt() {
        return panelAlt;
    }

    public int panelSoft() {
        return panelSoft;
    }

    public int glassEdge() {
        return glassEdge;
    }

    public int glassHighlight() {
        return glassHighlight;
    }

    public int accent() {
        return accent;
    }

    public int accentDark() {
        return accentDark;
    }

    public int text() {
        return text;
    }

    public int subtext() {
        return subtext;
    }

    public int success() {
        return success;
    }

    public int danger() {
        return danger;
    }
}
