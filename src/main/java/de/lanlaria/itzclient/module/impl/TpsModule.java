/*
 * Estimates the server tick rate by sampling the world's time counter against the wall clock once
 * per client tick. tick keeps a sliding window of these samples and updates currentTps, which
 * renderHud only reads and displays.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class TpsModule extends HudModule {
    /**
     * Holds at most the 40 newest samples, oldest first, and is cleared whenever there is no
     * world.
     */
    private final Deque<Sample> samples = new ArrayDeque<>();
    private double currentTps = 20.0D;

    public TpsModule() {
        super("TPS", "Estimated server tick rate", false);
    }

    @Override
    public void tick(class_310 client) {
        if (client.field_1687 == null) {
            samples.clear();
            // Without a world the estimate resets to 20, so a new session starts from a full rate.
            currentTps = 20.0D;
            return;
        }

        long now = System.currentTimeMillis();
        long worldTime = client.field_1687.method_75260();
        samples.addLast(new Sample(now, worldTime));

        while (samples.size() > 40) {
            samples.removeFirst();
        }
        if (samples.size() < 2) return;

        Sample first = samples.getFirst();
        Sample last = samples.getLast();
        long elapsedMs = Math.max(1L, last.timeMs - first.timeMs);
        long elapsedTicks = Math.max(0L, last.worldTime - first.worldTime);
        // The rate is ticks advanced divided by seconds elapsed across the window, capped at 20;
        // for example, 30 ticks in 2000 ms give 15.0. A world time that goes backwards counts as 0
        // ticks, and elapsed time is at least 1 ms.
        currentTps = Math.min(20.0D, elapsedTicks * 1000.0D / elapsedMs);
    }

    @Override
    public void renderHud(class_310 client, class_332 context, float tickDelta) {
        ensurePositioned(context);
        String text = String.format("%.1f TPS", currentTps);
        int width = client.field_1772.method_1727(text) + 18;
        setScaledBounds(width, 18);
        beginScale(context);
        RenderUtil.drawPanel(context, getX(), getY(), width, 18, ClientTheme.PANEL, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, client.field_1772, text, getX() + 9, getY() + 5, ClientTheme.TEXT);
        endScale(context);
    }

    @Override
    protected int[] getDefaultPosition(int screenWidth, int screenHeight) {
        return new int[]{screenWidth - 78, 52};
    }

    private record Sample(long timeMs, long worldTime) {}
}
