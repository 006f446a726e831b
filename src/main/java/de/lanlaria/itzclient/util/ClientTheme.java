/*
 * Holds the client's UI palette as mutable static ARGB colours, along with switches for sky
 * effects, neon, HD mode and UI scale, which other code reads and sets directly. The fourteen
 * colour fields have two sources. applyPreset copies them from a ThemePreset, while
 * applyCustomPalette derives every one from a single RGB colour by darkening, lightening, mixing
 * and hue shifting. The static initialiser applies the AMBER_NIGHT preset, so the fields are
 * filled before first use. Both apply methods overwrite the same fields and set
 * customPaletteActive and currentPreset, so whichever ran last decides the palette.
 */
package de.lanlaria.itzclient.util;

import java.awt.Color;

public final class ClientTheme {
    /**
     * Public and non-final; drawing code reads them directly, and the two apply methods overwrite
     * them as a group.
     */
    public static int GRADIENT_TOP;
    public static int GRADIENT_BOTTOM;
    public static int BACKGROUND;
    public static int PANEL;
    public static int PANEL_ALT;
    public static int PANEL_SOFT;
    public static int GLASS_EDGE;
    public static int GLASS_HIGHLIGHT;
    public static int ACCENT;
    public static int ACCENT_DARK;
    public static int TEXT;
    public static int SUBTEXT;
    public static int SUCCESS;
    public static int DANGER;

    /**
     * Set to null while a custom palette is active.
     */
    private static ThemePreset currentPreset = ThemePreset.AMBER_NIGHT;
    private static DesignMode designMode = DesignMode.MODERN;
    private static boolean starsEnabled = false;
    private static boolean snowflakesEnabled = false;
    private static boolean leavesEnabled = false;
    private static boolean rainEnabled = false;
    private static float leavesAngle = 15.0F;
    private static float rainAngle = 20.0F;
    private static boolean hdMode = false;
    private static boolean customPaletteActive = false;
    /**
     * Kept without alpha; stripAlpha removes the top byte of any colour passed to
     * applyCustomPalette.
     */
    private static int customPrimaryColor = 0xFF67D4;
    private static boolean neonEnabled = false;
    /**
     * No setter here changes it; applyPreset resets it to 1.0.
     */
    private static float uiScale = 1.0F;

    static {
        applyPreset(currentPreset);
    }

    private ClientTheme() {
    }

    public static ThemePreset getCurrentPreset() {
        return currentPreset;
    }

    public static DesignMode getDesignMode() {
        return designMode;
    }

    public static void setDesignMode(DesignMode mode) {
        designMode = mode;
    }

    public static boolean isStarsEnabled() {
        return starsEnabled;
    }

    public static void setStarsEnabled(boolean enabled) {
        starsEnabled = enabled;
    }

    public static boolean isSnowflakesEnabled() {
        return snowflakesEnabled;
    }

    public static void setSnowflakesEnabled(boolean enabled) {
        snowflakesEnabled = enabled;
    }

    public static boolean isLeavesEnabled() {
        return leavesEnabled;
    }

    public static void setLeavesEnabled(boolean enabled) {
        leavesEnabled = enabled;
    }

    public static boolean isRainEnabled() {
        return rainEnabled;
    }

    public static void setRainEnabled(boolean enabled) {
        rainEnabled = enabled;
    }

    public static float getLeavesAngle() {
        return leavesAngle;
    }

    public static void setLeavesAngle(float angle) {
        // Clamped to 0..45, so 60 becomes 45 and -5 becomes 0.
        leavesAngle = Math.max(0.0F, Math.min(45.0F, angle));
    }

    public static float getRainAngle() {
        return rainAngle;
    }

    public static void setRainAngle(float angle) {
        // Clamped to 0..80.
        rainAngle = Math.max(0.0F, Math.min(80.0F, angle));
    }

    public static boolean isHdMode() {
        return hdMode;
    }

    public static void setHdMode(boolean hd) {
        hdMode = hd;
    }

    public static boolean isAnySkyFxEnabled() {
        return starsEnabled || snowflakesEnabled || leavesEnabled || rainEnabled;
    }

    /**
     * True when any of the four effects is on, not only stars.
     */
    public static boolean isAnimatedStarsEnabled() {
        return isAnySkyFxEnabled();
    }

    public static void setAnimatedStarsEnabled(boolean enabled) {
        // Sets stars and snowflakes only; leaves and rain keep their state, so after passing false
        // isAnimatedStarsEnabled can still be true.
        starsEnabled = enabled;
        snowflakesEnabled = enabled;
    }

    public static boolean isNeonEnabled() {
        return neonEnabled;
    }

    public static void setNeonEnabled(boolean enabled) {
        neonEnabled = enabled;
    }

    public static boolean isCustomPaletteActive() {
        return customPaletteActive;
    }

    public static int getCustomPrimaryColor() {
        return customPrimaryColor;
    }

    public static int getGradientTop() {
        return GRADIENT_TOP;
    }

    public static int getGradientBottom() {
        return GRADIENT_BOTTOM;
    }

    public static float getUiScale() {
        return uiScale;
    }

    public static void applyPreset(ThemePreset preset) {
        customPaletteActive = false;
        currentPreset = preset;
        uiScale = 1.0F;
        GRADIENT_TOP = preset.gradientTop();
        GRADIENT_BOTTOM = preset.gradientBottom();
        BACKGROUND = preset.background();
        PANEL = preset.panel();
        PANEL_ALT = preset.panelAlt();
        PANEL_SOFT = preset.panelSoft();
        GLASS_EDGE = preset.glassEdge();
        GLASS_HIGHLIGHT = preset.glassHighlight();
        ACCENT = preset.accent();
        ACCENT_DARK = preset.accentDark();
        TEXT = preset.text();
        SUBTEXT = preset.subtext();
        SUCCESS = preset.success();
        DANGER = preset.danger();
    }

    public static void applyCustomPalette(int primaryColor) {
        customPaletteActive = true;
        currentPreset = null;
        customPrimaryColor = stripAlpha(primaryColor);

        // For primary 0x804020, darkening by 0.78 keeps 22% of each channel: 128 becomes 28, 64
        // becomes 14, 32 becomes 7, giving 0x1C0E07.
        int top = darken(customPrimaryColor, 0.78F);
        int bottom = darken(customPrimaryColor, 0.54F);
        int panel = darken(customPrimaryColor, 0.40F);
        int panelAlt = darken(customPrimaryColor, 0.28F);
        int accent = lighten(customPrimaryColor, 0.08F);
        int text = chooseReadableText(customPrimaryColor);
        // Success and danger take only the hue of the primary, shifted by +0.23 and -0.10 of the
        // colour wheel, and fix their own saturation and brightness.
        int success = shiftHue(customPrimaryColor, 0.23F, 0.78F, 0.94F);
        int danger = shiftHue(customPrimaryColor, -0.10F, 0.55F, 1.00F);

        GRADIENT_TOP = withAlpha(top, 0xE0);
        GRADIENT_BOTTOM = withAlpha(bottom, 0xE0);
        // The panel colour is darkened a further 36%, which leaves about 0.60 * 0.64 = 38% of the
        // primary.
        BACKGROUND = withAlpha(darken(panel, 0.36F), 0xD9);
        PANEL = withAlpha(panel, 0xD9);
        PANEL_ALT = withAlpha(panelAlt, 0xD9);
        PANEL_SOFT = withAlpha(lighten(panelAlt, 0.18F), 0x66);
        GLASS_EDGE = withAlpha(lighten(accent, 0.15F), 0x66);
        GLASS_HIGHLIGHT = withAlpha(lighten(accent, 0.35F), 0x22);
        ACCENT = withAlpha(accent, 0xFF);
        ACCENT_DARK = withAlpha(darken(accent, 0.38F), 0xFF);
        TEXT = withAlpha(text, 0xFF);
        // Blends 42% of the alternate panel colour into the text colour, which pulls subtext
        // toward the panel colour.
        SUBTEXT = withAlpha(mix(text, panelAlt, 0.42F), 0xFF);
        SUCCESS = withAlpha(success, 0xFF);
        DANGER = withAlpha(danger, 0xFF);
    }

    private static int chooseReadableText(int baseColor) {
        // Weighted brightness in per-mille weights. For 0x804020 it is (128*299 + 64*587 + 32*114)
        // / 1000 = 79, which is not above 148, so the light text colour is chosen.
        int brightness = (channel(baseColor, 16) * 299 + channel(baseColor, 8) * 587 + channel(baseColor, 0) * 114) / 1000;
        return brightness > 148 ? 0x1A1424 : 0xFDF6FF;
    }

    private static int stripAlpha(int color) {
        return color & 0x00FFFFFF;
    }

    private static int withAlpha(int rgb, int alpha) {
        // Alpha is masked to 8 bits so that larger values cannot spill into the RGB bits.
        return ((alpha & 0xFF) << 24) | stripAlpha(rgb);
    }

    private static int darken(int color, float amount) {
        // Scales every channel toward black; an amount of 0.4 keeps 60%.
        return scale(color, 1.0F - amount);
    }

    private static int lighten(int color, float amount) {
        int r = channel(color, 16);
        int g = channel(color, 8);
        int b = channel(color, 0);
        // Moves each channel that fraction of the way to 255; 100 with amount 0.5 becomes 177.
        r = clamp((int) (r + (255 - r) * amount));
        g = clamp((int) (g + (255 - g) * amount));
        b = clamp((int) (b + (255 - b) * amount));
        return (r << 16) | (g << 8) | b;
    }

    private static int scale(int color, float factor) {
        int r = clamp((int) (channel(color, 16) * factor));
        int g = clamp((int) (channel(color, 8) * factor));
        int b = clamp((int) (channel(color, 0) * factor));
        return (r << 16) | (g << 8) | b;
    }

    private static int mix(int first, int second, float secondAmount) {
        float firstAmount = 1.0F - secondAmount;
        int r = clamp((int) (channel(first, 16) * firstAmount + channel(second, 16) * secondAmount));
        int g = clamp((int) (channel(first, 8) * firstAmount + channel(second, 8) * secondAmount));
        int b = clamp((int) (channel(first, 0) * firstAmount + channel(second, 0) * secondAmount));
        return (r << 16) | (g << 8) | b;
    }

    private static int shiftHue(int color, float hueOffset, float saturation, float brightness) {
        float[] hsb = Color.RGBtoHSB(channel(color, 16), channel(color, 8), channel(color, 0), null);
        float hue = hsb[0] + hueOffset;
        // Wraps the shifted hue back into 0..1; -0.05 becomes 0.95.
        while (hue < 0.0F) {
            hue += 1.0F;
        }
        while (hue > 1.0F) {
            hue -= 1.0F;
        }
        // HSBtoRGB fills the alpha byte, so it is masked off to return plain RGB like the other
        // helpers.
        return Color.HSBtoRGB(hue, saturation, brightness) & 0x00FFFFFF;
    }

    private static int channel(int color, int shift) {
        // Shift 16 gives red, 8 gives green and 0 gives blue, each as 0..255.
        return (stripAlpha(color) >> shift) & 0xFF;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
