// Stand-in for the host (the game): ClientWorld: the players in view, a flat ground height and
// the world time in ticks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_638 {
    private final List<class_742> players = new ArrayList<>();
    final double groundY;
    private long time;

    class_638(double groundY, long time) {
        this.groundY = groundY;
        this.time = time;
    }

    public long method_75260() {
        return time;
    }

    public List<class_742> method_18456() {
        return players;
    }

    void tick() {
        time++;
    }
}
