// Stand-in for the host (the game): the in-process server: its players, and a task queue that
// runs received packets on each server tick.
package net.minecraft.server;

import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_634;

public final class MinecraftServer implements Executor {
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_3324 method_3760() {
        return playerManager;
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, including ones they queue. */
    public void tick() {
        // This tick only drains the task queue, unlike the game's server tick, which also advances
        // the worlds and their entities.
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }

    /** A player joins; client is null for a stand-in remote player. */
    public class_3244 connect(UUID uuid, String name, boolean creative, class_634 client, Set<class_2960> clientChannels) {
        class_3222 player = new class_3222(this, uuid, name);
        player.method_31549().field_7477 = creative;
        class_3244 handler = new class_3244(this, player, client, clientChannels);
        playerManager.method_14571().add(player);
        System.out.println("[SERVER] " + name + " joined the game");
        return handler;
    }

    public void disconnect(class_3244 handler) {
        if (playerManager.method_14571().remove(handler.method_32311())) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
            System.out.println("[SERVER] " + handler.method_32311().method_5477().getString() + " left the game");
        }
    }

    /** Shuts down: every remaining player is disconnected. */
    public void stop() {
        tick();
        for (class_3222 player : List.copyOf(playerManager.method_14571())) {
            disconnect(player.field_13987);
        }
    }
}
