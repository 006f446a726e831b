/*
 * Draws a radial menu of six emotes around a centre panel, plays the chosen one through the emote
 * manager, then reopens the parent screen. In normal mode a click on an entry plays it. With
 * releaseToSelect, clicks are consumed, and releaseSelectionAndClose picks the entry under the
 * pointer position recorded at the last render. Rendering and getHoveredEmote compute the same
 * ring geometry separately, so both must change together.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.emote.EmoteType;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class EmoteScreen extends class_437 {

    /**
     * Array order sets position: index 0 is at the top, and the rest follow clockwise in 60°
     * steps.
     */
    private static final EmoteType[] EMOTES = {
        EmoteType.WAVE,
        EmoteType.CHEER,
        EmoteType.SHRUG,
        EmoteType.CAT,
        EmoteType.FACEPALM,
        EmoteType.DAB
    };

    /**
     * Reopened as-is on close; when it is null, the themed background is skipped in rendering.
     */
    private final class_437 parent;
    private final boolean releaseToSelect;
    private int lastMouseX;
    private int lastMouseY;

    public EmoteScreen(class_437 parent, boolean releaseToSelect) {
        super(class_2561.method_43470("Emotes"));
        this.parent = parent;
        this.releaseToSelect = releaseToSelect;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The last rendered pointer position is kept so releaseSelectionAndClose can hit-test
        // without a click event.
        this.lastMouseX = mouseX;
        this.lastMouseY = mouseY;
        if (parent != null) {
            NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
        }

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int radius = 86;
        EmoteType hovered = getHoveredEmote(mouseX, mouseY);

        // The translucent dimming layer covers the whole screen whether or not a parent exists.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0x50000000);
        RenderUtil.drawPanel(context, centerX - 46, centerY - 46, 92, 92, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        if (hovered != null) {
            context.method_27534(this.field_22793, class_2561.method_43470(hovered.getDisplayName()), centerX, centerY - 10, ClientTheme.TEXT);
            context.method_27534(this.field_22793, class_2561.method_43470("▶ Wählen"), centerX, centerY + 4, ClientTheme.SUBTEXT);
        } else {
            context.method_27534(this.field_22793, class_2561.method_43470("Emotes"), centerX, centerY - 4, ClientTheme.SUBTEXT);
        }

        for (int i = 0; i < EMOTES.length; i++) {
            EmoteType emote = EMOTES[i];
            // Six entries give a 60° step. For i = 0 the angle is -90°, so cos is 0 and sin is -1,
            // placing the 96x40 box at x = centerX - 48 and y = centerY - 86 - 20.
            double angle = Math.toRadians(-90.0 + (360.0 / EMOTES.length) * i);
            int x = centerX + (int) (Math.cos(angle) * radius) - 48;
            int y = centerY + (int) (Math.sin(angle) * radius) - 20;
            boolean selected = emote == hovered;

            RenderUtil.drawPanel(context, x, y, 96, 40, selected ? ClientTheme.PANEL_ALT : ClientTheme.PANEL, selected ? ClientTheme.ACCENT : ClientTheme.ACCENT_DARK);
            if (selected) {
                // Two-pixel accent bar along the bottom edge of the hovered entry.
                context.method_25294(x + 2, y + 38, x + 94, y + 40, ClientTheme.ACCENT);
            }
            context.method_27534(this.field_22793, class_2561.method_43470(emote.getDisplayName()), x + 48, y + 15, selected ? ClientTheme.TEXT : ClientTheme.SUBTEXT);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // In release mode a click is swallowed without choosing anything.
        if (releaseToSelect) {
            return true;
        }

        // Click coordinates are truncated to int to match the integer hit test.
        EmoteType hovered = getHoveredEmote((int) click.comp_4798(), (int) click.comp_4799());
        if (hovered != null) {
            ItzClient.getInstance().getEmoteManager().play(this.field_22787, hovered);
            method_25419();
            return true;
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    public void releaseSelectionAndClose() {
        EmoteType hovered = getHoveredEmote(lastMouseX, lastMouseY);
        if (hovered != null) {
            ItzClient.getInstance().getEmoteManager().play(this.field_22787, hovered);
        }
        method_25419();
    }

    public boolean isReleaseToSelect() {
        return releaseToSelect;
    }

    /**
     * Entries are tested in array order with edges included, and the first match wins; null means
     * the pointer is over no entry.
     */
    private EmoteType getHoveredEmote(int mouseX, int mouseY) {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        int radius = 86;

        for (int i = 0; i < EMOTES.length; i++) {
            double angle = Math.toRadians(-90.0 + (360.0 / EMOTES.length) * i);
            int x = centerX + (int) (Math.cos(angle) * radius) - 48;
            int y = centerY + (int) (Math.sin(angle) * radius) - 20;
            if (mouseX >= x && mouseX <= x + 96 && mouseY >= y && mouseY <= y + 40) {
                return EMOTES[i];
            }
        }

        return null;
    }
}
