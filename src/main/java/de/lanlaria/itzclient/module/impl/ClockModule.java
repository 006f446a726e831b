/*
 * Shows a running clock rather than the system time. It stores a start hour and minute plus the
 * wall-clock moment they were set, adds the whole minutes elapsed since then, and wraps the result
 * to a 24-hour day. It starts at 12:00 from construction, and setDisplayTime restarts the count
 * from the new time.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class ClockModule extends HudModule {
    /**
     * startHour and startMinute hold the configured start value. getDisplayHour and
     * getDisplayMinute return it, while getCurrentHour and getCurrentMinute return the advanced
     * time.
     */
    private int startHour;
    private int startMinute;
    private long startTimestamp;

    public ClockModule() {
        super("Clock", "Shows your configured running time", false);
        this.startHour = 12;
        this.startMinute = 0;
        this.startTimestamp = System.currentTimeMillis();
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        String time = getCurrentDisplayTime();
        // The panel width follows the text, plus 9 px of padding on each side.
        int width = client.field_1772.method_1727(time) + 18;
        int x = getX();
        int y = getY();
        setScaledBounds(width, 18);
        beginScale(context);
        RenderUtil.drawPanel(context, x, y, width, 18, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, time, x + 9, y + 5, ClientTheme.TEXT);
        endScale(context);
    }

    public void setDisplayTime(int hour, int minute) {
        // Out-of-range input is clamped rather than wrapped. For example, hour 25 becomes 23 and
        // minute -5 becomes 0.
        this.startHour = Math.max(0, Math.min(23, hour));
        this.startMinute = Math.max(0, Math.min(59, minute));
        this.startTimestamp = System.currentTimeMillis();
    }

    public int getDisplayHour() {
        return startHour;
    }

    public int getDisplayMinute() {
        return startMinute;
    }

    public int getCurrentHour() {
        int totalMinutes = getCurrentTotalMinutes();
        return totalMinutes / 60;
    }

    public int getCurrentMinute() {
        int totalMinutes = getCurrentTotalMinutes();
        return totalMinutes % 60;
    }

    private String getCurrentDisplayTime() {
        return String.format("%02d:%02d", getCurrentHour(), getCurrentMinute());
    }

    private int getCurrentTotalMinutes() {
        // Only whole minutes count, so the shown time first changes one full minute after setting.
        // If the system clock goes backwards, the negative elapsed time is clamped to 0.
        long elapsedMinutes = Math.max(0L, (System.currentTimeMillis() - startTimestamp) / 60000L);
        int totalMinutes = (startHour * 60 + startMinute) + (int) elapsedMinutes;
        // Wraps into 0..1439. For example, a start of 23:30 plus 45 minutes gives 1455 % 1440 =
        // 15, shown as 00:15. Adding 1440 before the second modulo keeps the result non-negative
        // even for a negative total.
        return ((totalMinutes % 1440) + 1440) % 1440;
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        // The default position is 58 px in from the right edge, near the top of the screen.
        return new int[]{screenWidth - 58, 8};
    }
}
