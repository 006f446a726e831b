/*
 * Draws a three-line HUD panel from the client's music player on each render: a title, the current
 * track's name, and its elapsed and total time. While there is no current track, nothing is drawn
 * and the bounds are not updated.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.music.DiscTrack;
import de.lanlaria.itzclient.music.MusicPlayer;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class NowPlayingModule extends HudModule {
    public NowPlayingModule() {
        super("Now Playing", "Shows the current music disc", false);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        MusicPlayer musicPlayer = ItzClient.getInstance().getMusicPlayer();
        DiscTrack track = musicPlayer.getCurrentTrack();
        if (track == null) return;

        ensurePositioned(context);
        String title = "Now Playing";
        String song = track.getDisplayName();
        String time = MusicPlayer.formatTime(musicPlayer.getElapsedMs()) + " / " + track.getDurationText();
        int contentWidth = Math.max(client.field_1772.method_1727(title), Math.max(client.field_1772.method_1727(song), client.field_1772.method_1727(time)));
        int width = contentWidth + 20;
        int x = getX();
        int y = getY();
        // The bounds are given before scaling starts. The fixed height of 38 fits the three rows
        // at y + 6, y + 17 and y + 28.
        setScaledBounds(width, 38);
        beginScale(context);
        RenderUtil.drawPanel(context, x, y, width, 38, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, title, x + 10, y + 6, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, client.field_1772, song, x + 10, y + 17, ClientTheme.SUCCESS);
        RenderUtil.drawLabel(context, client.field_1772, time, x + 10, y + 28, ClientTheme.SUBTEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 138, 28};
    }
}
