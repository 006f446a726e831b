// Stand-in for the host (the game): the game's start. Options: --gameDir, --width, --height,
// --guiScale, --world <file.json>, --server <address> (see class_310.create).
package net.minecraft.client.main;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import net.minecraft.class_310;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        class_310 client = class_310.create(args);
        CountDownLatch stopped = new CountDownLatch(1);
        // A termination signal (kill) stops the game the normal way: CLIENT_STOPPING, leaving.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            client.method_1592();
            try {
                stopped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        }));
        client.run();
        stopped.countDown();
        System.exit(0);
    }
}
