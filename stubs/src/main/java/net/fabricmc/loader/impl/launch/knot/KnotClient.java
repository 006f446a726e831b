// Stand-in for the host (Fabric Loader): the client start. Needs the MixinAgent on the JVM
// (-javaagent:stubs/target/itzclient-stubs.jar) and hands its arguments to the game's main.
package net.fabricmc.loader.impl.launch.knot;

import java.lang.reflect.InvocationTargetException;
import net.fabricmc.loader.impl.launch.MixinAgent;

public final class KnotClient {
    private KnotClient() {}

    public static void main(String[] args) throws Throwable {
        if (!MixinAgent.isActive()) {
            throw new IllegalStateException("Mixin is not running: start the JVM with -javaagent:<path>/itzclient-stubs.jar");
        }
        try {
            // Runs Main directly, without Knot's class loader.
            Class.forName("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
