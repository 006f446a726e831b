/*
 * Shows a music player for the DiscTrack values. A left card shows the playing track, its disc
 * item at double size and a progress bar, and a scrollable list on the right picks a track.
 * Clicking a row only changes selectedTrack; the Play button passes that track to the MusicPlayer
 * from ItzClient, while Stop and the repeat toggle act on the player directly. The panel layout is
 * computed in method_25426 and stored in fields that render, click and scroll all read. Playback
 * state is read fresh from the player on every frame.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.music.DiscTrack;
import de.lanlaria.itzclient.music.MusicPlayer;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MusicScreen extends class_437 {
    /**
     * Every DiscTrack constant in declaration order; list row i shows tracks.get(i).
     */
    private final List<DiscTrack> tracks = Arrays.asList(DiscTrack.values());

    /**
     * Set in method_25426 and read by the render and input handlers; until it runs they are 0.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    /**
     * Pixel offset into the disc list; method_25401 keeps it within 0..max(0, tracks * 28 - 168).
     */
    private int scrollOffset;

    /**
     * Kept so render can reset its label from the player's repeat state on every frame, not only
     * on click.
     */
    private class_4185 repeatButton;
    /**
     * The track Play will start; it can differ from the track the player is playing.
     */
    private DiscTrack selectedTrack;

    public MusicScreen() {
        super(class_2561.method_43470("Music"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        panelX = field_22789 / 2 - 240;
        panelY = field_22790 / 2 - 155;
        panelWidth = 480;
        panelHeight = 310;

        // Keeps a selection made before the layout is rebuilt, otherwise takes the playing track,
        // and else falls back to the first disc. It stays null only if DiscTrack has no values.
        selectedTrack = selectedTrack != null
                ? selectedTrack
                : ItzClient.getInstance().getMusicPlayer().getCurrentTrack();

        if (selectedTrack == null && !tracks.isEmpty()) {
            selectedTrack = tracks.get(0);
        }

        // The four buttons share one row 30 pixels above the panel bottom: three at x offsets 22,
        // 84 and 146, and Zurück placed from the right edge.
        method_37063(class_4185.method_46430(class_2561.method_43470("Play"), button -> {
            if (field_22787 != null && selectedTrack != null) {
                ItzClient.getInstance().getMusicPlayer().play(field_22787, selectedTrack);
            }
        }).method_46434(panelX + 22, panelY + panelHeight - 30, 56, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Stop"), button -> {
            if (field_22787 != null) {
                ItzClient.getInstance().getMusicPlayer().stop(field_22787);
            }
        }).method_46434(panelX + 84, panelY + panelHeight - 30, 56, 20).method_46431());

        // The toggle updates its own label at once; render sets it again on every frame.
        repeatButton = method_37063(class_4185.method_46430(getRepeatText(), button -> {
            ItzClient.getInstance().getMusicPlayer().toggleRepeat();
            button.method_25355(getRepeatText());
        }).method_46434(panelX + 146, panelY + panelHeight - 30, 86, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Zurück"), button -> method_25419())
                .method_46434(panelX + panelWidth - 88, panelY + panelHeight - 30, 70, 20)
                .method_46431());
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, field_22789, field_22790);

        MusicPlayer musicPlayer = ItzClient.getInstance().getMusicPlayer();
        DiscTrack currentTrack = musicPlayer.getCurrentTrack();

        RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        context.method_27534(field_22793, class_2561.method_43470("Music"), field_22789 / 2, panelY + 16, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, field_22793, "Alle Minecraft Music Discs in einem Player.", panelX + 20, panelY + 34, ClientTheme.SUBTEXT);

        RenderUtil.drawPanel(context, panelX + 18, panelY + 58, 170, 208, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, field_22793, "Now Playing", panelX + 30, panelY + 70, ClientTheme.TEXT);

        int artX = panelX + 36;
        int artY = panelY + 88;

        RenderUtil.drawPanel(context, artX, artY, 132, 92, ClientTheme.PANEL, ClientTheme.ACCENT);
        // Shows the playing track, or the selected one when nothing plays; drawDiscItem draws
        // nothing for null.
        drawDiscItem(context, artX, artY, currentTrack != null ? currentTrack : selectedTrack);

        String songName = currentTrack != null ? currentTrack.getDisplayName() : "Kein Song";
        String elapsed = MusicPlayer.formatTime(musicPlayer.getElapsedMs());
        // The remaining time gets a minus prefix and is right-aligned under the bar by subtracting
        // its text width.
        String remaining = "-" + MusicPlayer.formatTime(musicPlayer.getRemainingMs());
        float progress = musicPlayer.getProgress();

        RenderUtil.drawLabel(context, field_22793, songName, panelX + 30, panelY + 191, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, field_22793, currentTrack != null ? "Music Disc" : "Bereit", panelX + 30, panelY + 204, ClientTheme.SUBTEXT);

        int progressX = panelX + 30;
        int progressY = panelY + 223;
        int progressWidth = 146;

        context.method_25294(progressX, progressY, progressX + progressWidth, progressY + 5, 0x40FFFFFF);
        // The first call draws the translucent track and this one the fill. The fill is progress
        // times 146, rounded; for example, progress 0.5 fills 73 pixels.
        context.method_25294(progressX, progressY, progressX + Math.round(progressWidth * progress), progressY + 5, ClientTheme.ACCENT);

        RenderUtil.drawLabel(context, field_22793, elapsed, progressX, progressY + 10, ClientTheme.SUBTEXT);
        RenderUtil.drawLabel(context, field_22793, remaining, progressX + progressWidth - field_22793.method_1727(remaining), progressY + 10, ClientTheme.SUBTEXT);

        RenderUtil.drawPanel(context, panelX + 204, panelY + 58, 258, 208, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
        RenderUtil.drawLabel(context, field_22793, "Disc Library", panelX + 216, panelY + 70, ClientTheme.TEXT);

        int listX = panelX + 216;
        int listY = panelY + 88;
        int listWidth = 234;
        int listHeight = 168;

        // Limits drawing to the list box until method_44380, cutting rows that are partly scrolled
        // out.
        context.method_44379(listX, listY, listX + listWidth, listY + listHeight);

        for (int i = 0; i < tracks.size(); i++) {
            DiscTrack track = tracks.get(i);
            // Rows are 22 tall on a 28-pixel pitch, so six fit in 168 pixels. For example, 20
            // tracks would give 560 pixels of content and a maxScroll of 392.
            int y = listY + i * 28 - scrollOffset;

            if (y + 22 < listY || y > listY + listHeight) {
                continue;
            }

            // The border shows playing (success colour) before selected (accent); the fill shows
            // only selection.
            boolean selected = track == selectedTrack;
            boolean playing = track == currentTrack;

            RenderUtil.drawPanel(
                    context,
                    listX,
                    y,
                    listWidth,
                    22,
                    selected ? ClientTheme.PANEL : ClientTheme.BACKGROUND,
                    playing ? ClientTheme.SUCCESS : selected ? ClientTheme.ACCENT : ClientTheme.ACCENT_DARK
            );

            RenderUtil.drawLabel(context, field_22793, track.getDisplayName(), listX + 8, y + 7, ClientTheme.TEXT);

            // The duration is right-aligned 8 pixels in from the list edge by its text width.
            String duration = track.getDurationText();
            RenderUtil.drawLabel(
                    context,
                    field_22793,
                    duration,
                    listX + listWidth - 8 - field_22793.method_1727(duration),
                    y + 7,
                    ClientTheme.SUBTEXT
            );
        }

        context.method_44380();

        // Keeps the repeat label matched to the player's state on every frame.
        repeatButton.method_25355(getRepeatText());

        // The parent render runs last, so the buttons are drawn over the panels.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        int listX = panelX + 216;
        int listY = panelY + 88;
        int listWidth = 234;
        int listHeight = 168;

        // Only the visible box is hit-tested, so hidden rows cannot be picked. Other clicks,
        // including those on the buttons, go to the parent.
        if (isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            for (int i = 0; i < tracks.size(); i++) {
                int y = listY + i * 28 - scrollOffset;

                // Uses the same pitch and offset as rendering, and the first matching row wins. A
                // click in the gap of about 5 pixels between cards matches no row and falls
                // through to the parent.
                if (isInside(mouseX, mouseY, listX, y, listWidth, 22)) {
                    selectedTrack = tracks.get(i);
                    return true;
                }
            }
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int listX = panelX + 216;
        int listY = panelY + 88;
        int listWidth = 234;
        int listHeight = 168;

        if (isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
            int contentHeight = tracks.size() * 28;
            int maxScroll = Math.max(0, contentHeight - listHeight);

            // Each wheel step moves 16 pixels; a positive verticalAmount lowers the offset before
            // clamping.
            scrollOffset -= (int) (verticalAmount * 16.0D);
            scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25419() {
        // Goes back to ClickGuiScreen instead of closing; nothing happens when field_22787 is
        // null.
        if (field_22787 != null) {
            field_22787.method_1507(new ClickGuiScreen());
        }
    }

    private class_2561 getRepeatText() {
        return class_2561.method_43470(ItzClient.getInstance().getMusicPlayer().isRepeatEnabled() ? "Repeat: On" : "Repeat: Off");
    }

    private void drawDiscItem(class_332 context, int x, int y, DiscTrack track) {
        if (track == null) {
            return;
        }

        int itemX = x + 50;
        int itemY = y + 30;

        // Scales around the item's own position: translate to it, scale by 2, then translate back.
        // This way the item at (x + 50, y + 30) doubles in size while its top-left corner stays in
        // place, and push and pop keep the scale to this item alone.
        context.method_51448().pushMatrix();
        context.method_51448().translate(itemX, itemY);
        context.method_51448().scale(2.0F, 2.0F);
        context.method_51448().translate(-itemX, -itemY);

        context.method_51427(new class_1799(track.getItem()), itemX, itemY);
        context.method_51448().popMatrix();
    }

    /**
     * Both bounds are inclusive, so a point on any edge counts as inside.
     */
    private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }
}
