/*
 * Keeps one queue of click timestamps for each mouse button. registerClick appends to a queue, and
 * each read first drops timestamps older than one second, then returns the queue size. Every
 * method is static synchronized, so all of them share one lock.
 */
package de.lanlaria.itzclient.util;

import java.util.ArrayDeque;
import java.util.Deque;

import org.lwjgl.glfw.GLFW;

/**
 * Counts the clicks of the left and right mouse button within the last second.
 */
public final class ClickCounter {
    private static final long WINDOW_MS = 1000L;
    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();

    private ClickCounter() {
    }

    public static synchronized void registerClick(int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            LEFT.addLast(System.currentTimeMillis());
        } else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
            RIGHT.addLast(System.currentTimeMillis());
        }
    }

    public static synchronized int getLeftCps() {
        return count(LEFT);
    }

    public static synchronized int getRightCps() {
        return count(RIGHT);
    }

    private static int count(Deque<Long> clicks) {
        long oldest = System.currentTimeMillis() - WINDOW_MS;
        // Timestamps are appended in time order, so stale ones are at the front. For example,
        // clicks at 0, 400 and 1200 ms read at 1300 ms leave a count of 2.
        while (!clicks.isEmpty() && clicks.peekFirst() < oldest) {
            clicks.removeFirst();
        }
        return clicks.size();
    }
}
