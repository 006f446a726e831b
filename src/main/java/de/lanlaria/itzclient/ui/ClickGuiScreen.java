/*
 * Draws and handles a settings panel of fixed 424×272 size, centred on the screen and optionally
 * scaled about the screen centre. It has a header, a sidebar of links with a pet widget, and a
 * content area. The content area shows either a searchable two-column grid of visual entries and
 * modules, or an in-panel sub-screen chosen by activeSub. Drawing and click handling each
 * recompute the same geometry from the shared constants, so a layout change must be made in both
 * the draw method and its click counterpart. The screen holds activeSub, the two scroll offsets,
 * the search text and the two focus flags, while skin, pet name and happiness come from TigerState
 * and look settings from ClientTheme. Most state-changing clicks persist through
 * ItzClient.saveConfig when field_22787 is non-null.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.cape.CapeManager;
import de.lanlaria.itzclient.cape.CapeOption;
import de.lanlaria.itzclient.module.Category;
import de.lanlaria.itzclient.module.Module;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.DesignMode;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;
import de.lanlaria.itzclient.util.ThemePreset;
import de.lanlaria.itzclient.util.TigerState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class ClickGuiScreen extends class_437 {

    // ── Panel ──────────────────────────────────────────────────────────────
    private static final int PW = 424, PH = 272;
    /**
     * The content area starts at SW + 1 because a 1-pixel divider is drawn at px + SW; drawing and
     * clicking both add that extra pixel.
     */
    private static final int SW = 110;          // sidebar width
    private static final int HH = 30;           // header height

    // ── Module card ────────────────────────────────────────────────────────
    private static final int CW = 140, CH = 42, CG = 5;

    // ── Settings rows ──────────────────────────────────────────────────────
    private static final int RH = 26, RG = 4;

    // ── Sidebar ───────────────────────────────────────────────────────────
    private static final int SBH = 18;

    /**
     * Its cells are used directly as colors, indexed [row][col]; the header icon and the pet both
     * loop over a hardcoded 9×9, so the array must be at least that large.
     */
    private static final int[][] CAT = TigerState.CAT;

    /**
     * These accessors read the ClientTheme fields on every call instead of caching them in
     * constants, so a change to those fields shows on the next frame without reopening the screen.
     */
    private static int accent() {
        return ClientTheme.ACCENT;
    }

    private static int accentDark() {
        return ClientTheme.ACCENT_DARK;
    }

    private static int panel() {
        return ClientTheme.PANEL;
    }

    private static int panelAlt() {
        return ClientTheme.PANEL_ALT;
    }

    private static int bg() {
        return ClientTheme.BACKGROUND;
    }

    private static int text() {
        return ClientTheme.TEXT;
    }

    private static int subtext() {
        return ClientTheme.SUBTEXT;
    }

    private static int success() {
        return ClientTheme.SUCCESS;
    }

    /**
     * Keeps the accent's RGB and replaces its top byte with alpha; for an accent of 0xFF112233,
     * accentAlpha(51) gives 0x33112233. Alpha must stay within 0–255, because higher bits would be
     * shifted out.
     */
    private static int accentAlpha(int alpha) {
        return (ClientTheme.ACCENT & 0x00FFFFFF) | (alpha << 24);
    }

    // ── Theme presets (settings sub-screen) ───────────────────────────────
    private static final ThemePreset[] T_PRESETS = {
        ThemePreset.ROSE, ThemePreset.NIGHT_PINK, ThemePreset.SKY_SOFT, ThemePreset.AMBER_NIGHT,
        ThemePreset.MONO, ThemePreset.CLAUDE, ThemePreset.EMERALD, ThemePreset.CRIMSON,
        ThemePreset.DUSK, ThemePreset.PULSE, ThemePreset.TIDE, ThemePreset.ROYAL
    };
    /**
     * Parallel to T_PRESETS by index: drawTheme labels preset i with T_NAMES[i], so both arrays
     * must keep the same length and order.
     */
    private static final String[] T_NAMES = {
        "Rosa", "Pink / Lila", "Ozean", "Orange", "Mono", "Soft Orange", "Smaragd", "Crimson",
        "Dusk", "Pulse", "Tide", "Royal Purple"
    };

    // ── Sidebar nav: links only (Extras) ──────────────────────────────────
    private static final String[] LINKS = {"Kits", "Capes", "Music", "Emotes"};

    // ── Visuals (combined grid entries) ───────────────────────────────────
    private static final String[] VIS = {"Theme", "Sky FX", "Capes", "Crosshair", "HUD Editor", "HD",
        "Teammates", "Clock Settings", "Start Menu"};

    // ── State ─────────────────────────────────────────────────────────────
    private String activeSub  = null;
    /**
     * Pixels the grid is moved up; the wheel handler clamps it to 0..maxGridScroll(), and search
     * edits reset it to 0.
     */
    private int    scrollOff = 0;  // grid scroll
    /**
     * Same as scrollOff but for the sub-screen rows; it is reset to 0 whenever activeSub changes,
     * so each sub-screen opens at its top.
     */
    private int    subScrollOff = 0;

    // Search field
    private String  searchText    = "";
    /**
     * The two focus flags are independent: a click on the name box sets tigerNameFocused without
     * clearing this one, so both can be true, and the name handlers are checked first.
     */
    private boolean searchFocused = false;
    private boolean tigerNameFocused = false;

    public ClickGuiScreen() {
        super(class_2561.method_43470("Cat Client"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    // ── Render ────────────────────────────────────────────────────────────

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // s is read once per frame and drives both the matrix scale and the mouse mapping below,
        // so hover tests use the same scale as the drawing.
        float s  = ClientTheme.getUiScale();
        int   cx = this.field_22789 / 2;
        int   cy = this.field_22790 / 2;
        // Hover checks in the helpers compare against unscaled panel coordinates, so the raw mouse
        // is mapped back through the inverse of the scale about the centre.
        int smx = (int) scaledMouse(mx, cx);
        int smy = (int) scaledMouse(my, cy);

        // The scale is applied about (cx, cy) by translating to the centre, scaling and
        // translating back; with s = 1.5, a point at cx + 100 lands at cx + 150, which scaledMouse
        // maps back to cx + 100.
        if (s != 1.0f) {
            ctx.method_51448().pushMatrix();
            ctx.method_51448().translate(cx, cy);
            ctx.method_51448().scale(s, s);
            ctx.method_51448().translate(-cx, -cy);
        }

        NightUiTheme.renderBackground(ctx, this.field_22789, this.field_22790);

        // Panel background
        int px = (this.field_22789 - PW) / 2;
        // For an 854×480 window, px = 215 and py = 104, giving content bounds conX = 326, conY =
        // 134, conW = 313 and conH = 242.
        int py = (this.field_22790 - PH) / 2;
        // HD mode uses radius 10 for the panel and the header band; otherwise radius 2 plus the
        // pixel-stepped borderRnd outline.
        int panelRadius = ClientTheme.isHdMode() ? 10 : 2;
        RenderUtil.fillSmooth(ctx, px, py, PW, PH, panelRadius, panel());
        if (ClientTheme.isHdMode()) RenderUtil.borderSmooth(ctx, px, py, PW, PH, 10, accent());
        else borderRnd(ctx, px, py, PW, PH, accent());

        drawHeader(ctx, px, py);
        drawSidebar(ctx, px, py, smx, smy);

        // Content area
        int conX = px + SW + 1;
        int conY = py + HH;
        int conW = PW - SW - 1;
        int conH = PH - HH;
        // This clip keeps scrolled grid cards and sub-screen rows from painting over the header
        // and sidebar; it must be closed by the method_44380 call before the matrix is popped.
        ctx.method_44379(conX, conY, conX + conW, conY + conH);
        drawContent(ctx, conX, conY, conW, conH, smx, smy);
        ctx.method_44380();
        // The pop is guarded by the same s != 1 test as the push, so the matrix stack stays
        // balanced.
        if (s != 1.0f) ctx.method_51448().popMatrix();

        // The base screen draws after the pop, so it is unscaled and receives the raw mouse
        // coordinates rather than smx and smy.
        super.method_25394(ctx, mx, my, delta);
    }

    // ── Header ────────────────────────────────────────────────────────────

    private void drawHeader(class_332 ctx, int px, int py) {
        // A translucent accent band of header height, with a 1-pixel divider on its last row.
        RenderUtil.fillTopRounded(ctx, px, py, PW, HH, ClientTheme.isHdMode() ? 10 : 2, accentAlpha(34));
        ctx.method_25294(px, py + HH - 1, px + PW, py + HH, accentAlpha(68));

        // Tiger icon (9×9 scaled ×2)
        int catX = px + 8, catY = py + 6;
        // Each cell becomes a 2×2 pixel square, so the icon covers 18×18 pixels starting at (px +
        // 8, py + 6).
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Cells equal to TigerState.T are not painted, so the header band shows through at
                // those positions.
                if (CAT[r][c] == TigerState.T) {
                    continue;
                }
                ctx.method_25294(catX + c * 2, catY + r * 2,
                        catX + c * 2 + 2, catY + r * 2 + 2, CAT[r][c]);
            }
        }

        // The title is centred at px + 212, which is half of PW.
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("Cat Client"), px + 212, py + 11, text());

        // HUD Editor button
        String lbl = "HUD Editor";
        // The button is the method_1727 measure of the label plus 14, giving 7 pixels of padding
        // on each side; method_25402 repeats the same sum for its hit box, so a change to the
        // label or padding must be made in both places.
        int    bw  = this.field_22793.method_1727(lbl) + 14;
        int    bx  = px + PW - bw - 8, by = py + 7;
        fillRnd(ctx, bx, by, bw, 16, panelAlt());
        borderRnd(ctx, bx, by, bw, 16, accent());
        ctx.method_27535(this.field_22793, class_2561.method_43470(lbl), bx + 7, by + 4, subtext());
    }

    // ── Sidebar ───────────────────────────────────────────────────────────

    private void drawSidebar(class_332 ctx, int px, int py, int mx, int my) {
        ctx.method_25294(px, py + HH, px + SW, py + PH, bg());
        // The 1-pixel divider between the sidebar and the content area.
        ctx.method_25294(px + SW, py + HH, px + SW + 1, py + PH, accentAlpha(68));

        // The label sits 14 pixels below the header and the first link 14 pixels below that, so
        // links start at py + HH + 28 and advance 20 (SBH + 2) each; method_25402 hardcodes the
        // same 14 + 14.
        int sy = py + HH + 14;

        // EXTRAS section
        ctx.method_27535(this.field_22793, class_2561.method_43470("EXTRAS"), px + 10, sy, subtext());
        sy += 14;
        for (String lnk : LINKS) {
            boolean sel = lnk.equals(activeSub);
            // A selected row is never drawn as hovered, so it keeps its outlined look under the
            // mouse.
            boolean hov = !sel && onRow(mx, my, px, sy);
            if (sel) {
                fillRnd(ctx, px + 3, sy, SW - 6, SBH, panelAlt());
                borderRnd(ctx, px + 3, sy, SW - 6, SBH, accent());
                // A 2-pixel accent bar on the left edge marks the selected link.
                ctx.method_25294(px + 3, sy, px + 5, sy + SBH, accent());
            } else if (hov) {
                fillRnd(ctx, px + 3, sy, SW - 6, SBH, accentAlpha(51));
            }
            ctx.method_27535(this.field_22793, class_2561.method_43470(lnk),
                    px + 10, sy + 5, (sel || hov) ? text() : subtext());
            sy += SBH + 2;
        }

        // With four links, the list ends at py + HH + 106, above the pet's separator at py + HH +
        // 116.
        drawPetCat(ctx, px, py, mx, my);
    }

    /**
     * The bounds are inclusive and span SW - 6 pixels by SBH + 1 rows; drawing and clicking share
     * this test, so the hover highlight and the click target always agree.
     */
    private boolean onRow(int mx, int my, int px, int sy) {
        return mx >= px + 3 && mx <= px + SW - 3
                && my >= sy && my <= sy + SBH;
    }

    // ── Content ───────────────────────────────────────────────────────────

    private void drawContent(class_332 ctx, int cx, int cy, int cw, int ch, int mx, int my) {
        // While a sub-screen is open, neither the search bar nor the grid is drawn, and searchText
        // is kept for when the user returns.
        if (activeSub != null) {
            drawSubScreen(ctx, cx, cy, cw, ch, mx, my);
            return;
        }

        // ── Search bar ────────────────────────────────────────────────────
        int sbx = cx + 8, sby = cy + 6, sbw = cw - 16;
        // The grid starts 29 pixels below the content top (6 margin, 18 search bar, 5 gap);
        // clickCombinedGrid uses the same 6 + 18 + 5.
        int gridTop = sby + 18 + 5;

        // Grid first (so there's no overlap)
        ctx.method_44379(cx, gridTop, cx + cw, cy + ch);
        // Cards are shifted up by scrollOff, and the inner clip starting at gridTop stops them
        // from reaching the search strip, which is then repainted over.
        drawCombinedGrid(ctx, cx + 8, gridTop - scrollOff, mx, my);
        ctx.method_44380();

        // Content bg
        ctx.method_25294(cx, cy, cx + cw, gridTop, panel());

        // Search input
        boolean sbHov = mx >= sbx && mx <= sbx + sbw && my >= sby && my <= sby + 18;
        fillRnd(ctx, sbx, sby, sbw, 18, (searchFocused || sbHov) ? panelAlt() : panel());
        borderRnd(ctx, sbx, sby, sbw, 18, searchFocused ? accent() : accentDark());
        boolean placeholder = searchText.isEmpty() && !searchFocused;
        // The cursor shows for 530 ms and hides for the next 530 ms, based on wall-clock time.
        String cursor = (searchFocused && (System.currentTimeMillis() / 530) % 2 == 0) ? "|" : "";
        // The placeholder appears only when the field is empty and unfocused; a focused empty
        // field shows just the blinking cursor.
        String display = placeholder ? "Suchen..." : searchText + cursor;
        // Trimming to sbw - 16 leaves 8 pixels of padding on each side; the measured string
        // includes the cursor.
        ctx.method_27535(this.field_22793,
                class_2561.method_43470(trimToWidth(display, sbw - 16)),
                sbx + 8, sby + 5, placeholder ? subtext() : text());
    }

    // ── Combined grid ──────────────────────────────────────────────────────

    private void drawCombinedGrid(class_332 ctx, int sx, int sy, int mx, int my) {
        // Cards fill two columns 145 pixels apart (CW + CG), and every second card wraps to a row
        // 47 pixels lower. Modules continue the same col and y, so with all nine visual entries
        // shown, the first module takes column 1 of the fifth row.
        int col = 0, y = sy;
        // Visual entries
        for (String vis : filteredVis()) {
            // Only the HD entry shows an on/off state and the highlighted look; the other visual
            // entries always read "Öffnen" and are never highlighted.
            boolean hdOn = "HD".equals(vis) && ClientTheme.isHdMode();
            drawCard(ctx, sx + col * (CW + CG), y, vis,
                    "HD".equals(vis) ? (hdOn ? "Aktiv" : "Inaktiv") : "Öffnen",
                    hdOn, mx, my);
            if (++col >= 2) { col = 0; y += CH + CG; }
        }
        // Module entries
        for (Module m : filteredMods()) {
            boolean on = m.isEnabled();
            // Module cards use the same geometry as visual cards and show the enabled state from
            // isEnabled.
            drawCard(ctx, sx + col * (CW + CG), y, m.getName(), on ? "Aktiv" : "Inaktiv", on, mx, my);
            if (++col >= 2) { col = 0; y += CH + CG; }
        }
    }

    // ── Sub-screens ───────────────────────────────────────────────────────

    private void drawSubScreen(class_332 ctx, int cx, int cy, int cw, int ch, int mx, int my) {
        // The back button spans cx + 6 to cx + 6 + bw and rows hy to hy + 16; clickSubScreen
        // repeats this box with cy + 5 and cy + 21.
        int hy = cy + 5;
        String back = "< Zurück";
        int bw = this.field_22793.method_1727(back) + 12;
        boolean hov = mx >= cx + 6 && mx <= cx + 6 + bw && my >= hy && my <= hy + 16;
        fillRnd(ctx, cx + 6, hy, bw, 16, hov ? panelAlt() : panel());
        borderRnd(ctx, cx + 6, hy, bw, 16, accent());
        ctx.method_27535(this.field_22793, class_2561.method_43470(back), cx + 12, hy + 4, subtext());
        ctx.method_27535(this.field_22793, class_2561.method_43470(activeSub), cx + 6 + bw + 10, hy + 4, text());
        // The divider at cy + 26 marks the top of the scrolling region; the clip below starts one
        // pixel lower, at cy + 27.
        ctx.method_25294(cx + 4, cy + 26, cx + cw - 4, cy + 27, accentAlpha(51));

        // Rows start at cy + 32, moved up by subScrollOff; clickSubScreen starts its row walk from
        // the same value.
        int rowY = cy + 32 - subScrollOff;
        // rw is cw - 12, which is 301 for the fixed panel; clickSubScreen derives the same 301
        // from PW - SW - 1 - 12, because it does not receive cw.
        int rw = cw - 12;
        // Rows scrolled up are clipped below the divider and cannot cover the back button.
        ctx.method_44379(cx, cy + 27, cx + cw, cy + ch);
        // Any other activeSub value, such as a sidebar link that fell through because field_22787
        // was null, hits default and shows only the back button, title and divider.
        switch (activeSub) {
            case "Theme":
                drawTheme(ctx, cx + 6, rowY, rw, mx, my);
                break;
            case "Sky FX":
                drawSkyFX(ctx, cx + 6, rowY, rw, mx, my);
                break;
            case "Capes": {
                drawCapes(ctx, cx + 6, rowY, rw, mx, my);

                // Import buttons always visible at the bottom of panel
                int btnW  = (rw - 8) / 2;
                // The buttons are placed from cy + ch, not from rowY, so they stay pinned at the
                // bottom while the cape rows scroll.
                int btnY  = cy + ch - 24;

                // This strip, starting 4 pixels above the buttons, is painted over any cape rows
                // that scroll beneath them.
                ctx.method_25294(cx, btnY - 4, cx + cw, cy + ch, panel());

                boolean pngH = mx >= cx + 6 && mx <= cx + 6 + btnW
                        && my >= btnY && my <= btnY + 16;
                // With rw = 301, btnW = (301 - 8) / 2 = 146, so the GIF button starts 154 pixels
                // after cx + 6, leaving an 8-pixel gap.
                boolean gifH = mx >= cx + 6 + btnW + 8 && mx <= cx + 6 + 2 * btnW + 8
                        && my >= btnY && my <= btnY + 16;
                fillRnd(ctx, cx + 6, btnY, btnW, 16, pngH ? panelAlt() : panel());
                borderRnd(ctx, cx + 6, btnY, btnW, 16, pngH ? accent() : accentDark());
                ctx.method_27534(this.field_22793, class_2561.method_43470("PNG importieren"),
                        cx + 6 + btnW / 2, btnY + 4, pngH ? text() : subtext());
                int gifX = cx + 6 + btnW + 8;
                fillRnd(ctx, gifX, btnY, btnW, 16, gifH ? panelAlt() : panel());
                borderRnd(ctx, gifX, btnY, btnW, 16, gifH ? accent() : accentDark());
                ctx.method_27534(this.field_22793, class_2561.method_43470("GIF importieren"),
                        gifX + btnW / 2, btnY + 4, gifH ? text() : subtext());
                break;
            }
            default:
                break;
        }
        ctx.method_44380();
    }

    /**
     * One row per preset, in T_PRESETS order; the selected row is the one whose preset is the same
     * reference as ClientTheme.getCurrentPreset().
     */
    private void drawTheme(class_332 ctx, int sx, int sy, int rw, int mx, int my) {
        for (int i = 0; i < T_PRESETS.length; i++) {
            boolean sel = ClientTheme.getCurrentPreset() == T_PRESETS[i];
            boolean hov = !sel && overRow(mx, my, sx, sy, rw);
            fillRnd(ctx, sx, sy, rw, RH, sel ? accentAlpha(51) : (hov ? panelAlt() : panel()));
            borderRnd(ctx, sx, sy, rw, RH, sel ? accent() : accentDark());
            if (sel) {
                ctx.method_25294(sx, sy, sx + 2, sy + RH, accent());
            }

            // Color dot
            ctx.method_25294(sx + 8, sy + RH / 2 - 3, sx + 14, sy + RH / 2 + 3, T_PRESETS[i].accent());

            // Name
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470(T_NAMES[i]), sx + 20, sy + 9, text());

            // "Aktiv" badge
            if (sel) {
                // The "Aktiv" badge is right-aligned 8 pixels from the row edge using the label's
                // measure.
                int lw = this.field_22793.method_1727("Aktiv");
                ctx.method_27535(this.field_22793,
                        class_2561.method_43470("Aktiv"), sx + rw - lw - 8, sy + 9, success());
            }
            // Rows advance 30 pixels (RH + RG); the Theme branch of clickSubScreen steps by the
            // same amount.
            sy += RH + RG;
        }
    }

    /**
     * Seven rows in a fixed order; the Sky FX branch of clickSubScreen tests the same order, and
     * maxSubScroll counts 7, so adding or removing a row means changing all three.
     */
    private void drawSkyFX(class_332 ctx, int sx, int sy, int rw, int mx, int my) {
        drawToggle(ctx, "Modernes UI", ClientTheme.getDesignMode() == DesignMode.MODERN, sx, sy, rw, mx, my);
        drawToggle(ctx, "Sternschnuppen", ClientTheme.isStarsEnabled(), sx, sy + RH + RG, rw, mx, my);
        drawToggle(ctx, "Schneeflocken", ClientTheme.isSnowflakesEnabled(), sx, sy + (RH + RG) * 2, rw, mx, my);
        drawToggle(ctx, "Blätter", ClientTheme.isLeavesEnabled(), sx, sy + (RH + RG) * 3, rw, mx, my);
        // The (int) cast truncates the shown angle, so 12.5 would display as 12; clicks change the
        // angle by 5 at a time.
        drawAngleRow(ctx, "Winkel Blätter", (int) ClientTheme.getLeavesAngle(), sx, sy + (RH + RG) * 4, rw, mx, my);
        drawToggle(ctx, "Regen", ClientTheme.isRainEnabled(), sx, sy + (RH + RG) * 5, rw, mx, my);
        drawAngleRow(ctx, "Winkel Regen", (int) ClientTheme.getRainAngle(), sx, sy + (RH + RG) * 6, rw, mx, my);
    }

    /**
     * The row as a whole has no hover state; only the "<" and ">" glyphs light up, using the same
     * zones clickSubScreen tests.
     */
    private void drawAngleRow(class_332 ctx, String label, int angle, int sx, int sy, int rw, int mx, int my) {
        fillRnd(ctx, sx, sy, rw, RH, panel());
        borderRnd(ctx, sx, sy, rw, RH, accentDark());
        ctx.method_27535(this.field_22793, class_2561.method_43470(label), sx + 10, sy + 9, subtext());

        // With rw = 301, "<" sits at sx + 251, ">" at sx + 289, and the value is centred between
        // them at sx + 270; each arrow zone runs from 2 pixels before its glyph to 10 pixels after
        // its start.
        int ltX = sx + rw - 50, gtX = sx + rw - 12;
        boolean lHov = mx >= ltX - 2 && mx <= ltX + 10 && my >= sy && my <= sy + RH;
        boolean rHov = mx >= gtX - 2 && mx <= gtX + 10 && my >= sy && my <= sy + RH;
        ctx.method_27535(this.field_22793, class_2561.method_43470("<"), ltX, sy + 9, lHov ? accent() : accentDark());
        ctx.method_27534(this.field_22793, class_2561.method_43470(angle + "°"), sx + rw - 31, sy + 9, text());
        ctx.method_27535(this.field_22793, class_2561.method_43470(">"), gtX, sy + 9, rHov ? accent() : accentDark());
    }

    /**
     * The switch track is 22×10 and vertically centred (RH / 2 - 5 = 8 pixels down); the hover
     * test covers the whole row.
     */
    private void drawToggle(class_332 ctx, String label, boolean on, int sx, int sy, int rw, int mx, int my) {
        boolean hov = overRow(mx, my, sx, sy, rw);
        fillRnd(ctx, sx, sy, rw, RH, hov ? panelAlt() : panel());
        borderRnd(ctx, sx, sy, rw, RH, hov ? accent() : accentDark());
        ctx.method_27535(this.field_22793, class_2561.method_43470(label), sx + 10, sy + 9, text());
        int tx = sx + rw - 32;
        int ty = sy + RH / 2 - 5;
        fillRnd(ctx, tx, ty, 22, 10, on ? accent() : accentDark());
        // The 8×8 knob sits at tx + 1 when off and at tx + 13 when on, white when on and
        // subtext-colored when off.
        ctx.method_25294(on ? tx + 13 : tx + 1, ty + 1,
                on ? tx + 21 : tx + 9, ty + 9, on ? 0xFFFFFFFF : subtext());
    }

    /**
     * One row per available cape, in the order getAvailableCapes returns them; clickSubScreen
     * walks the same list with the same spacing.
     */
    private void drawCapes(class_332 ctx, int sx, int sy, int rw, int mx, int my) {
        CapeManager cm       = ItzClient.getInstance().getCapeManager();
        CapeOption  selected = cm.getSelectedCape();

        for (CapeOption cape : cm.getAvailableCapes()) {
            // The selection is matched by id, not by reference, so a different CapeOption object
            // with the same id still shows as selected; a null selection highlights no row.
            boolean sel = selected != null && cape.getId().equals(selected.getId());
            boolean hov = !sel && overRow(mx, my, sx, sy, rw);
            fillRnd(ctx, sx, sy, rw, RH, sel ? accentAlpha(51) : (hov ? panelAlt() : panel()));
            borderRnd(ctx, sx, sy, rw, RH, sel ? accent() : accentDark());
            if (sel) {
                ctx.method_25294(sx, sy, sx + 2, sy + RH, accent());
            }
            ctx.method_25294(sx + 8, sy + RH / 2 - 3, sx + 14, sy + RH / 2 + 3,
                    sel ? accent() : accentDark());
            ctx.method_27535(this.field_22793,
                    class_2561.method_43470(cape.getDisplayName()), sx + 20, sy + 9,
                    sel ? text() : subtext());
            if (sel) {
                int lw = this.field_22793.method_1727("Aktiv");
                ctx.method_27535(this.field_22793,
                        class_2561.method_43470("Aktiv"), sx + rw - lw - 8, sy + 9, success());
            }
            sy += RH + RG;
        }

    }

    /**
     * Inclusive bounds over rw by RH; the rows are RG = 4 apart, so adjacent rows never both
     * match.
     */
    private boolean overRow(int mx, int my, int sx, int sy, int rw) {
        return mx >= sx && mx <= sx + rw && my >= sy && my <= sy + RH;
    }

    // ── Cards ──────────────────────────────────────────────────────────────

    private void drawCard(class_332 ctx, int x, int y, String name, String status, boolean on, int mx, int my) {
        // Cards that are on keep the tinted accent fill whether or not they are hovered; only
        // cards that are off react to hover.
        boolean hov = mx >= x && mx <= x + CW && my >= y && my <= y + CH;
        fillRnd(ctx, x, y, CW, CH, on ? accentAlpha(51) : (hov ? panelAlt() : panel()));
        borderRnd(ctx, x, y, CW, CH, on ? accent() : accentDark());
        if (on) {
            // The accent bar is 2 pixels wide and inset 2 pixels at the top and bottom.
            ctx.method_25294(x, y + 2, x + 2, y + CH - 2, accent());
        }
        // The name is trimmed to CW - 20 = 120 pixels so it stays clear of the status dot, which
        // starts at x + CW - 12.
        ctx.method_27535(this.field_22793, class_2561.method_43470(trimToWidth(name, CW - 20)), x + 9, y + 8, text());
        ctx.method_27535(this.field_22793,
                class_2561.method_43470(status), x + 9, y + 22, on ? success() : subtext());
        ctx.method_25294(x + CW - 12, y + 7, x + CW - 6, y + 13, on ? success() : accentDark());
    }

    // ── Input ─────────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Clicks are mapped into panel space with the same centre and scale as the drawing, so the
        // hit boxes below line up with what is on screen.
        int mx = (int) scaledMouse(click.comp_4798(), this.field_22789 / 2);
        int my = (int) scaledMouse(click.comp_4799(), this.field_22790 / 2);
        int px = (this.field_22789 - PW) / 2, py = (this.field_22790 - PH) / 2;
        // Every click first clears the name focus; only a hit on the name box sets it again.
        tigerNameFocused = false;

        // HUD editor button
        String hudLbl = "HUD Editor";
        int hudW = this.field_22793.method_1727(hudLbl) + 14;
        int hudX = px + PW - hudW - 8, hudY = py + 7;
        // Uses the same geometry as drawHeader; the click is consumed even when field_22787 is
        // null and nothing opens.
        if (mx >= hudX && mx <= hudX + hudW && my >= hudY && my <= hudY + 16) {
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new HudEditorScreen());
            }
            return true;
        }

        // Skin cycler arrows
        {
            // The same row as the arrows drawn in drawPetCat, at py + HH + 120 and 11 pixels tall.
            int skinY = py + HH + 120;
            if (my >= skinY && my <= skinY + 11) {
                if (mx >= px + 4 && mx <= px + 16) {
                    // Stepping left stops at 0 and stepping right (below) stops at getSkinCount()
                    // - 1; neither end wraps around.
                    TigerState.selectedSkin = Math.max(0, TigerState.selectedSkin - 1);
                    if (this.field_22787 != null) {
                        ItzClient.getInstance().saveConfig(this.field_22787);
                    }
                    return true;
                }
                if (mx >= px + SW - 16 && mx <= px + SW - 4) {
                    TigerState.selectedSkin = Math.min(TigerState.getSkinCount() - 1, TigerState.selectedSkin + 1);
                    if (this.field_22787 != null) {
                        ItzClient.getInstance().saveConfig(this.field_22787);
                    }
                    return true;
                }
            }
        }

        // Name field
        {
            // py + HH + 172 is catTopY (py + HH + 152) plus 20, matching the name box in
            // drawPetCat.
            int nameBoxY = py + HH + 172;
            if (mx >= px + 4 && mx <= px + SW - 4 && my >= nameBoxY && my <= nameBoxY + 12) {
                tigerNameFocused = true;
                return true;
            }
        }

        // Pet cat
        {
            // The 18×18 hit box is the 9×9 pet grid at 2 pixels per cell; it ignores the bobbing
            // offset the pet is drawn with.
            int catX = px + 46, catTopY = py + HH + 152;
            if (mx >= catX && mx <= catX + 18 && my >= catTopY && my <= catTopY + 18) {
                TigerState.pet();
                return true;
            }
        }

        // Sidebar
        int sy = py + HH + 14 + 14;
        // Walks the links with the same start and 20-pixel step as drawSidebar, so the hit rows
        // match the drawn rows.
        for (String lnk : LINKS) {
            if (onRow(mx, my, px, sy)) {
                // Music, Emotes, Kits and Capes open their own screens. When field_22787 is null,
                // every link falls through to the in-panel sub-screen path.
                if ("Music".equals(lnk) && this.field_22787 != null) {
                    this.field_22787.method_1507(new MusicScreen());
                    return true;
                }
                if ("Emotes".equals(lnk) && this.field_22787 != null) {
                    this.field_22787.method_1507(new EmoteScreen(this, false));
                    return true;
                }
                if ("Kits".equals(lnk) && this.field_22787 != null) {
                    this.field_22787.method_1507(new KitScreen());
                    return true;
                }
                if ("Capes".equals(lnk) && this.field_22787 != null) {
                    this.field_22787.method_1507(new CapeScreen());
                    return true;
                }
                // The screen-opening branches above run only when field_22787 is non-null;
                // otherwise the link opens as an in-panel sub-screen, starting from the top.
                activeSub = lnk;
                subScrollOff = 0;
                return true;
            }
            sy += SBH + 2;
        }

        // Content area
        int conX = px + SW + 1, conY = py + HH, conW = PW - SW - 1;
        // Any click inside the content area is consumed, even if it hits nothing. searchFocused is
        // cleared only on the grid path, so clicks on the sidebar or in a sub-screen leave it set.
        if (mx >= conX && mx <= px + PW && my >= conY && my <= py + PH) {
            if (activeSub != null) {
                clickSubScreen(mx, my, conX, conY);
            } else {
                // Search bar click
                int sbx = conX + 8, sby = conY + 6, sbw = conW - 16;
                if (mx >= sbx && mx <= sbx + sbw && my >= sby && my <= sby + 18) {
                    searchFocused = true;
                    return true;
                }
                searchFocused = false;
                clickCombinedGrid(mx, my, conX, conY);
            }
            return true;
        }

        return super.method_25402(click, doubleClick);
    }

    /**
     * Mirrors drawSubScreen: cx and cy are the content origin, and every offset below must match
     * the drawing code.
     */
    private void clickSubScreen(int mx, int my, int cx, int cy) {
        String back = "< Zurück";
        int    bw   = this.field_22793.method_1727(back) + 12;
        // Going back restores the grid with its earlier scrollOff and the search text unchanged.
        if (mx >= cx + 6 && mx <= cx + 6 + bw && my >= cy + 5 && my <= cy + 21) {
            activeSub = null;
            subScrollOff = 0;
            return;
        }

        // sy starts where drawSubScreen starts its rows, so a click hits the row drawn under it
        // even after scrolling.
        int sx = cx + 6, sy = cy + 32 - subScrollOff, rw = PW - SW - 1 - 12;
        switch (activeSub) {
            case "Theme":
                // The first row containing the point wins; because rows are 4 pixels apart, a
                // click in a gap selects nothing.
                for (int i = 0; i < T_PRESETS.length; i++) {
                    if (overRow(mx, my, sx, sy, rw)) {
                        ClientTheme.applyPreset(T_PRESETS[i]);
                        if (this.field_22787 != null) {
                            ItzClient.getInstance().saveConfig(this.field_22787);
                        }
                        return;
                    }
                    sy += RH + RG;
                }
                break;
            case "Sky FX":
                if (overRow(mx, my, sx, sy, rw)) {
                    // Any mode other than MODERN flips to MODERN, and MODERN flips to CLASSIC.
                    ClientTheme.setDesignMode(ClientTheme.getDesignMode() == DesignMode.MODERN ? DesignMode.CLASSIC
                            : DesignMode.MODERN);
                    if (this.field_22787 != null) {
                        ItzClient.getInstance().saveConfig(this.field_22787);
                    }
                    return;
                }
                sy += RH + RG;
                if (overRow(mx, my, sx, sy, rw)) {
                    ClientTheme.setStarsEnabled(!ClientTheme.isStarsEnabled());
                    if (this.field_22787 != null) {
                        ItzClient.getInstance().saveConfig(this.field_22787);
                    }
                    return;
                }
                sy += RH + RG;
                if (overRow(mx, my, sx, sy, rw)) {
                    ClientTheme.setSnowflakesEnabled(!ClientTheme.isSnowflakesEnabled());
                    if (this.field_22787 != null) {
                        ItzClient.getInstance().saveConfig(this.field_22787);
                    }
                    return;
                }
                sy += RH + RG;
                if (overRow(mx, my, sx, sy, rw)) {
                    ClientTheme.setLeavesEnabled(!ClientTheme.isLeavesEnabled());
                    if (this.field_22787 != null) ItzClient.getInstance().saveConfig(this.field_22787);
                    return;
                }
                sy += RH + RG;
                // In the angle rows only the arrow zones react; a click elsewhere in the row
                // matches none of the later rows, so the method ends without a change.
                if (my >= sy && my <= sy + RH) {
                    int ltX = sx + rw - 50, gtX = sx + rw - 12;
                    if (mx >= ltX - 2 && mx <= ltX + 10) {
                        // Each click moves the angle by 5; no limit is applied here.
                        ClientTheme.setLeavesAngle(ClientTheme.getLeavesAngle() - 5f);
                        if (this.field_22787 != null) ItzClient.getInstance().saveConfig(this.field_22787);
                        return;
                    }
                    if (mx >= gtX - 2 && mx <= gtX + 10) {
                        ClientTheme.setLeavesAngle(ClientTheme.getLeavesAngle() + 5f);
                        if (this.field_22787 != null) ItzClient.getInstance().saveConfig(this.field_22787);
                        return;
                    }
                }
                sy += RH + RG;
                if (overRow(mx, my, sx, sy, rw)) {
                    ClientTheme.setRainEnabled(!ClientTheme.isRainEnabled());
                    if (this.field_22787 != null) ItzClient.getInstance().saveConfig(this.field_22787);
                    return;
                }
                sy += RH + RG;
                if (my >= sy && my <= sy + RH) {
                    int ltX = sx + rw - 50, gtX = sx + rw - 12;
                    if (mx >= ltX - 2 && mx <= ltX + 10) {
                        ClientTheme.setRainAngle(ClientTheme.getRainAngle() - 5f);
                        if (this.field_22787 != null) ItzClient.getInstance().saveConfig(this.field_22787);
                        return;
                    }
                    if (mx >= gtX - 2 && mx <= gtX + 10) {
                        ClientTheme.setRainAngle(ClientTheme.getRainAngle() + 5f);
                        if (this.field_22787 != null) ItzClient.getInstance().saveConfig(this.field_22787);
                        return;
                    }
                }
                break;
            case "Capes":
                // conH is rebuilt from the constants because this method does not receive ch; btnY
                // = cy + 218 must match cy + ch - 24 in drawSubScreen.
                int conH   = PH - HH;
                int btnW   = (rw - 8) / 2;
                int btnY   = cy + conH - 24;
                if (my >= btnY && my <= btnY + 16) {
                    // The PNG and GIF buttons use the same 146-pixel width and 8-pixel gap as the
                    // drawing.
                    if (mx >= sx && mx <= sx + btnW) { importCape("png"); return; }
                    int gifX = sx + btnW + 8;
                    if (mx >= gifX && mx <= gifX + btnW) { importCape("gif"); return; }
                }
                // The strip filled behind the buttons hides the rows under it.
                if (my >= btnY - 4) return;
                // The cape rows are walked with the same list, start and spacing as drawCapes.
                CapeManager cm = ItzClient.getInstance().getCapeManager();
                for (CapeOption cape : cm.getAvailableCapes()) {
                    if (overRow(mx, my, sx, sy, rw)) {
                        // The selection changes even without a client, but syncing and saving
                        // happen only when field_22787 is non-null.
                        cm.setSelectedCape(cape);
                        if (this.field_22787 != null) {
                            cm.syncSelectedCape(this.field_22787);
                            ItzClient.getInstance().saveConfig(this.field_22787);
                        }
                        return;
                    }
                    sy += RH + RG;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors drawCombinedGrid: it walks the same filtered lists with the same two-column layout,
     * so each hit lands on the card drawn at that spot.
     */
    private void clickCombinedGrid(int mx, int my, int cx, int cy) {
        int sx    = cx + 8;
        // gridY is cy + 29 minus scrollOff, the same gridTop that drawContent uses.
        int gridY = cy + 6 + 18 + 5 - scrollOff;
        int col   = 0, y = gridY;
        // Cards scrolled under the search strip are clipped there and cannot be hit.
        if (my < cy + 6 + 18 + 5) return;

        // Visual entries
        for (String vis : filteredVis()) {
            int x = sx + col * (CW + CG);
            if (mx >= x && mx <= x + CW && my >= y && my <= y + CH) {
                openVisual(vis);
                return;
            }
            if (++col >= 2) { col = 0; y += CH + CG; }
        }

        // Module entries
        for (Module m : filteredMods()) {
            int x = sx + col * (CW + CG);
            if (mx >= x && mx <= x + CW && my >= y && my <= y + CH) {
                // The module's state flips before the config is saved, so the saved config holds
                // the new state.
                m.toggle();
                if (this.field_22787 != null) {
                    ItzClient.getInstance().saveConfig(this.field_22787);
                }
                return;
            }
            if (++col >= 2) { col = 0; y += CH + CG; }
        }
    }

    /**
     * With a null field_22787, nothing happens, including the Sky FX and HD cases, which do not
     * open a new screen.
     */
    private void openVisual(String vis) {
        if (this.field_22787 == null) {
            return;
        }
        switch (vis) {
            case "Theme":
                this.field_22787.method_1507(new ThemeScreen());
                break;
            case "Sky FX":
                // Sky FX is the only visual entry that opens in the panel; its scroll starts at
                // the top.
                activeSub = "Sky FX";
                subScrollOff = 0;
                break;
            case "Capes":
                this.field_22787.method_1507(new CapeScreen());
                break;
            case "Teammates":
                this.field_22787.method_1507(new TeammatesScreen());
                break;
            case "Clock Settings":
                this.field_22787.method_1507(new ClockSettingsScreen());
                break;
            case "Start Menu":
                this.field_22787.method_1507(new TitleBackgroundScreen());
                break;
            case "Crosshair":
                this.field_22787.method_1507(new CrosshairEditorScreen());
                break;
            case "HUD Editor":
                this.field_22787.method_1507(new HudEditorScreen());
                break;
            case "HD":
                // The shape helpers read isHdMode on every call, so the new mode shows on the next
                // frame.
                ClientTheme.setHdMode(!ClientTheme.isHdMode());
                ItzClient.getInstance().saveConfig(this.field_22787);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // The length check runs before appending, so text is added only while the name is under 16
        // characters; typed input is consumed even when it is dropped.
        if (tigerNameFocused && input.method_74227()) {
            if (TigerState.tigerName.length() < 16) {
                TigerState.tigerName += input.method_74226();
            }
            return true;
        }
        if (searchFocused && input.method_74227()) {
            // scrollOff is reset because the filtered count changes, and maxGridScroll is applied
            // only by the wheel handler, so an old offset could exceed the new maximum.
            searchText += input.method_74226();
            scrollOff = 0;
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Only Backspace and Escape are handled for the name; every other key falls through to the
        // search branch.
        if (tigerNameFocused) {
            int key = input.comp_4795();
            // Other keys fall through to the search handler and then to the base screen.
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                if (!TigerState.tigerName.isEmpty()) {
                    // Removes the last character; on an empty name the key is still consumed.
                    TigerState.tigerName = TigerState.tigerName.substring(0, TigerState.tigerName.length() - 1);
                }
                return true;
            }
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                tigerNameFocused = false;
                return true;
            }
        }
        if (searchFocused) {
            int key = input.comp_4795();
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                if (!searchText.isEmpty()) {
                    searchText = searchText.substring(0, searchText.length() - 1);
                    // The scroll is reset only when a character was actually removed, since that
                    // is when the filtered list can grow.
                    scrollOff  = 0;
                }
                return true;
            }
            if (key == GLFW.GLFW_KEY_ESCAPE) { // close field first, not the screen
                searchFocused = false;
                return true;
            }
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // One notch with vertical = 1.0 gives 20 pixels; the cast truncates, so any value below
        // 0.05 gives 0 and does not scroll.
        int delta = (int) (vertical * 20);
        if (activeSub != null) {
            // Subtracting delta makes positive vertical input reduce the offset; the clamp keeps
            // it within 0..maxSubScroll(), which is 0 when the rows fit.
            subScrollOff = Math.max(0, Math.min(maxSubScroll(), subScrollOff - delta));
        } else {
            scrollOff = Math.max(0, Math.min(maxGridScroll(), scrollOff - delta));
        }
        // Wheel input is always consumed, whether or not the offset changed.
        return true;
    }

    /**
     * The total height is rows × 47 - 5 with ceiling-halved rows; for 9 visual entries and 6
     * modules, count = 15, rows = 8, total = 371, and the maximum is 371 - 207 = 164.
     */
    private int maxGridScroll() {
        int count  = filteredVis().size() + filteredMods().size();
        int rows   = (count + 1) / 2;
        int total  = rows > 0 ? rows * (CH + CG) - CG : 0;
        // PH - HH - 35 = 207 is the visible height used for the grid.
        return Math.max(0, total - (PH - HH - 35));
    }

    /**
     * The row counts must match what drawSubScreen draws; Sky FX is hardcoded to 7 to match
     * drawSkyFX.
     */
    private int maxSubScroll() {
        if (activeSub == null) {
            return 0;
        }
        int rows;
        switch (activeSub) {
            case "Theme":
                rows = T_PRESETS.length;
                break;
            case "Sky FX":
                rows = 7;
                break;
            case "Capes":
                rows = ItzClient.getInstance().getCapeManager().getAvailableCapes().size();
                break;
            default:
                rows = 0;
                break;
        }
        // For Theme, 12 rows give 12 × 30 - 4 = 356; the visible height is 272 - 30 - 37 = 205, so
        // the maximum is 151.
        int total = rows > 0 ? rows * (RH + RG) - RG : 0;
        int visible = PH - HH - 37;
        if ("Capes".equals(activeSub)) {
            // Capes loses 28 pixels to the pinned import strip, leaving 177 pixels visible.
            visible -= 28;
        }
        return Math.max(0, total - visible);
    }

    // ── Filters ────────────────────────────────────────────────────────────

    private List<String> filteredVis() {
        if (searchText.isEmpty()) {
            // With no query, VIS is returned as a list view in its fixed order; callers only
            // iterate it.
            return Arrays.asList(VIS);
        }
        // Matching is a case-insensitive substring test, so "cap" matches "Capes".
        String q = searchText.toLowerCase();
        List<String> result = new ArrayList<>();
        for (String v : VIS) {
            if (v.toLowerCase().contains(q)) {
                result.add(v);
            }
        }
        return result;
    }

    /**
     * The list is rebuilt on every call: for each frame, each click and each maxGridScroll. It
     * holds HUD, then VISUAL, then MOVEMENT modules, so draw and click see the same order as long
     * as getByCategory returns a stable order.
     */
    private List<Module> filteredMods() {
        List<Module> all = new ArrayList<>();
        all.addAll(ItzClient.getInstance().getModuleManager().getByCategory(Category.HUD));
        all.addAll(ItzClient.getInstance().getModuleManager().getByCategory(Category.VISUAL));
        all.addAll(ItzClient.getInstance().getModuleManager().getByCategory(Category.MOVEMENT));
        if (searchText.isEmpty()) {
            return all;
        }
        // The same case-insensitive substring rule as filteredVis, applied to module names.
        String q = searchText.toLowerCase();
        List<Module> filtered = new ArrayList<>();
        for (Module m : all) {
            if (m.getName().toLowerCase().contains(q)) {
                filtered.add(m);
            }
        }
        return filtered;
    }

    // ── Pet cat ────────────────────────────────────────────────────────────────

    private void drawPetCat(class_332 ctx, int px, int py, int mx, int my) {
        // The time is read once, so the blink, bob, z and heart animations all use the same clock
        // within a frame.
        long time  = System.currentTimeMillis();
        int  happy = TigerState.happiness();

        // These positions must match the pet, name box and arrow hit boxes in method_25402.
        int catTopY = py + HH + 152, catX = px + 46;

        // Separator above pet (scaled 1×)
        ctx.method_25294(px + 8, py + HH + 116, px + SW - 8, py + HH + 117, accentAlpha(51));

        // Skin label + cycle arrows (scaled 1×)
        int skinY = py + HH + 120;
        // The index is clamped into SKIN_NAMES, so an out-of-range selectedSkin still shows a
        // name.
        String skinName = TigerState.SKIN_NAMES[Math.max(0, Math.min(TigerState.SKIN_NAMES.length - 1, TigerState.selectedSkin))];
        boolean lhov = mx >= px + 4  && mx <= px + 16     && my >= skinY && my <= skinY + 11;
        boolean rhov = mx >= px + SW - 16 && mx <= px + SW - 4 && my >= skinY && my <= skinY + 11;
        ctx.method_27535(this.field_22793, class_2561.method_43470("<"), px + 6, skinY + 2, lhov ? accent() : accentDark());
        ctx.method_27534(this.field_22793, class_2561.method_43470(skinName), px + SW / 2, skinY + 2, subtext());
        ctx.method_27535(this.field_22793, class_2561.method_43470(">"), px + SW - 13, skinY + 2, rhov ? accent() : accentDark());

        // Cat body — blink by recoloring the black eye pixels (scaled 2×)
        boolean blink = (time % 4200) > 3900;
        // Below 20 happiness the pet is tired and does not bob. Above 40 it bobs by sin × 1.5 cast
        // to int, so yOff is -1, 0 or 1 over a period of about 2.39 s; from 20 to 40 it stays
        // still.
        boolean tired = happy < 20;
        int     yOff  = tired ? 0 : (happy > 40 ? (int) (Math.sin(time / 380.0) * 1.5) : 0);

        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                int rawCol = CAT[r][c];
                if (rawCol == TigerState.T) continue;
                // Each stored color is passed through TigerState.reskin, so the selected skin
                // recolors the same 9×9 pattern.
                int col = TigerState.reskin(rawCol);
                // In row 5, cells equal to KK are drawn as reskin(KG) throughout the tired state,
                // and during the blink window where time % 4200 > 3900, which is 299 ms of every
                // 4.2 s.
                if (r == 5 && rawCol == TigerState.KK && (blink || tired)) {
                    col = TigerState.reskin(TigerState.KG);
                }
                ctx.method_25294(catX + c * 2, catTopY + yOff + r * 2,
                        catX + c * 2 + 2, catTopY + yOff + r * 2 + 2, col);
            }
        }

        // Tired "z" particle
        if (tired) {
            // The z rises 12 pixels over a 1.8 s cycle, and its alpha follows 90 × sin(πp), which
            // is zero at both ends; the za > 0 check skips those fully transparent frames.
            long  zt = time % 1800;
            float zp = zt / 1800f;
            int   za = (int) (90 * Math.sin(zp * Math.PI));
            if (za > 0) {
                ctx.method_27535(this.field_22793,
                        class_2561.method_43470("z"), catX + 18, catTopY - (int) (zp * 12), (za << 24) | 0x8899aa);
            }
        }

        // Heart particles
        long since = time - TigerState.heartStart;
        // heartStart of 0 means no hearts; otherwise they show for 1.4 s. At p = 0.5, alpha is 220
        // × 0.75 = 165, and the two hearts have risen 8 and 6 pixels.
        if (TigerState.heartStart > 0 && since < 1400) {
            float p  = since / 1400f;
            int   a  = (int) (220f * (1f - p * p));
            int   hc = (a << 24) | (ClientTheme.ACCENT & 0x00FFFFFF);
            drawHeart(ctx, catX + 1, catTopY - (int) (p * 16), hc);
            drawHeart(ctx, catX + 10, catTopY - (int) (p * 13) + 4, hc);
        }

        // Name field (scaled 1×)
        int nameBoxY = catTopY + 20;
        boolean nameFoc = tigerNameFocused;
        fillRnd(ctx, px + 4, nameBoxY, SW - 8, 12, nameFoc ? panelAlt() : panel());
        borderRnd(ctx, px + 4, nameBoxY, SW - 8, 12, nameFoc ? accent() : accentDark());
        // The cursor is appended before the empty check, so a focused empty name shows just the
        // cursor, and "Tiger" appears only when the field is unfocused and empty.
        String displayName = TigerState.tigerName + (nameFoc && (time / 530) % 2 == 0 ? "|" : "");
        if (displayName.isEmpty() && !nameFoc) displayName = "Tiger";
        ctx.method_27535(this.field_22793,
                class_2561.method_43470(trimToWidth(displayName, SW - 18)), px + 8, nameBoxY + 3,
                nameFoc ? text() : subtext());

        // Happiness bar (scaled 1×)
        int barX = px + 8, barY = nameBoxY + 16, barW = SW - 16;
        ctx.method_25294(barX, barY, barX + barW, barY + 3, accentAlpha(68));
        // barW is SW - 16 = 94, so happiness 50 fills 47 pixels; Math.max keeps negative values
        // from drawing anything.
        int fillW = Math.max(0, (int) (barW * happy / 100f));
        if (fillW > 0) {
            // Above 60 uses SUCCESS, above 30 the accent, and 30 or less DANGER.
            int barCol = happy > 60 ? ClientTheme.SUCCESS : (happy > 30 ? accent() : ClientTheme.DANGER);
            ctx.method_25294(barX, barY, barX + fillW, barY + 3, barCol);
        }

        boolean hov = mx >= catX && mx <= catX + 18 && my >= catTopY && my <= catTopY + 18;
        // Hovering the pet overrides the happiness-based text; the thresholds are above 70, above
        // 40, and the rest.
        String  mood = hov ? "Streicheln~" : (happy > 70 ? "Schnurrt~" : (happy > 40 ? "Ist muede..." : "Vermisst dich"));
        // The text is centred in the sidebar from its own method_1727 measure.
        ctx.method_27535(this.field_22793, class_2561.method_43470(mood),
                px + (SW - this.field_22793.method_1727(mood)) / 2, barY + 6,
                hov ? accent() : subtext());
    }

    /**
     * Builds a 5×4 pixel heart from five 1-pixel-high strips: two top lobes, a full-width row,
     * then narrower rows down to a single-pixel tip.
     */
    private static void drawHeart(class_332 ctx, int x, int y, int color) {
        ctx.method_25294(x + 1, y, x + 2, y + 1, color);
        ctx.method_25294(x + 3, y, x + 4, y + 1, color);
        ctx.method_25294(x, y + 1, x + 5, y + 2, color);
        ctx.method_25294(x + 1, y + 2, x + 4, y + 3, color);
        ctx.method_25294(x + 2, y + 3, x + 3, y + 4, color);
    }

    // ── Shape helpers ──────────────────────────────────────────────────────

    private static void fillRnd(class_332 ctx, int x, int y, int w, int h, int c) {
        // HD mode uses a smooth radius-6 fill. Otherwise five strips, inset 2, 1, 0, 1 and 2
        // pixels, cut the corners, which assumes w and h are at least 4.
        if (ClientTheme.isHdMode()) { RenderUtil.fillSmooth(ctx, x, y, w, h, 6, c); return; }
        ctx.method_25294(x + 2, y, x + w - 2, y + 1, c);
        ctx.method_25294(x + 1, y + 1, x + w - 1, y + 2, c);
        ctx.method_25294(x, y + 2, x + w, y + h - 2, c);
        ctx.method_25294(x + 1, y + h - 2, x + w - 1, y + h - 1, c);
        ctx.method_25294(x + 2, y + h - 1, x + w - 2, y + h, c);
    }

    /**
     * Without HD, the four edges are inset 2 pixels from each corner, and one diagonal pixel per
     * corner joins them into a rounded outline matching fillRnd.
     */
    private static void borderRnd(class_332 ctx, int x, int y, int w, int h, int c) {
        if (ClientTheme.isHdMode()) { RenderUtil.borderSmooth(ctx, x, y, w, h, 6, c); return; }
        ctx.method_25294(x + 2, y, x + w - 2, y + 1, c);
        ctx.method_25294(x + 2, y + h - 1, x + w - 2, y + h, c);
        ctx.method_25294(x, y + 2, x + 1, y + h - 2, c);
        ctx.method_25294(x + w - 1, y + 2, x + w, y + h - 2, c);
        ctx.method_25294(x + 1, y + 1, x + 2, y + 2, c);
        ctx.method_25294(x + w - 2, y + 1, x + w - 1, y + 2, c);
        ctx.method_25294(x + 1, y + h - 2, x + 2, y + h - 1, c);
        ctx.method_25294(x + w - 2, y + h - 2, x + w - 1, y + h - 1, c);
    }

    // ── Utils ──────────────────────────────────────────────────────────────

    private void importCape(String extension) {
        if (this.field_22787 == null) {
            return;
        }
        // The client reference is captured before starting the thread, so the background work does
        // not read field_22787 later.
        class_310 mc    = this.field_22787;
        boolean   isGif = "gif".equals(extension);
        // The native open-file dialog blocks until the user picks or cancels, so it runs on a
        // separate thread named "cape-import" to keep this screen responsive.
        new Thread(() -> {
            // GIFs go to the animated cape folder and everything else to the normal cape folder.
            Path dest = isGif
                    ? ItzClient.getInstance().getCapeManager().getAnimatedCapeFolder(mc)
                    : ItzClient.getInstance().getCapeManager().getNormalCapeFolder(mc);
            // If the folder cannot be created, startDir stays empty and the dialog opens at its
            // own default location.
            String startDir = "";
            try {
                Files.createDirectories(dest);
                // The trailing separator makes the dialog treat the path as a folder to open in,
                // not as a file name.
                startDir = dest.toString() + File.separator;
            } catch (IOException ignored) {
            }

            String selectedPath = null;
            // The filter string is allocated on the MemoryStack frame and is used only inside this
            // try block, before the frame is popped.
            try (MemoryStack stack = MemoryStack.stackPush()) {
                PointerBuffer filters = stack.mallocPointer(1);
                filters.put(stack.UTF8("*." + extension));
                // flip sets the buffer limit to the one pattern written, so the dialog sees
                // exactly one filter.
                filters.flip();
                // The final false requests a single selection, so the result is one path or null.
                selectedPath = TinyFileDialogs.tinyfd_openFileDialog(
                        isGif ? "Animiertes Cape (GIF) auswählen" : "Cape (PNG) auswählen",
                        startDir, filters,
                        isGif ? "GIF-Cape (*.gif)" : "PNG-Cape (*.png)",
                        false);
            } catch (Throwable ignored) {
            }

            // A cancelled dialog returns null, and any Throwable above also leaves the path null;
            // both end the import without copying.
            if (selectedPath == null || selectedPath.isBlank()) {
                return;
            }

            try {
                Path src = Path.of(selectedPath);
                Path fileName = src.getFileName();
                if (fileName == null) {
                    return;
                }
                // The file keeps its own name in the destination folder, and a cape of the same
                // name is overwritten.
                Files.copy(src, dest.resolve(fileName.toString()),
                        StandardCopyOption.REPLACE_EXISTING);
                // The reload is handed to mc.execute, not run on this thread, and only after the
                // copy succeeded; a failed copy skips it silently.
                mc.execute(() -> ItzClient.getInstance().getCapeManager().reload(mc));
            } catch (IOException ignored) {
            }
        }, "cape-import").start();
    }

    /**
     * The inverse of the render scale about center: with s = 1.25 and center 427, a coordinate of
     * 527 maps to 427 + 100 / 1.25 = 507.
     */
    private double scaledMouse(double coord, int center) {
        float s = ClientTheme.getUiScale();
        return s == 1f ? coord : center + (coord - center) / s;
    }

    /**
     * Text that fits is returned as is. Otherwise the longest prefix that still fits with "..."
     * appended is used: if "Hel..." fits but "Hell..." does not, "Hello" becomes "Hel...". When
     * even one character plus "..." does not fit, the result is "..." alone, which can be wider
     * than maxWidth.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length()
                && this.field_22793.method_1727(sb + String.valueOf(text.charAt(i)) + "...") <= maxWidth; i++) {
            sb.append(text.charAt(i));
        }
        return sb + "...";
    }
}
