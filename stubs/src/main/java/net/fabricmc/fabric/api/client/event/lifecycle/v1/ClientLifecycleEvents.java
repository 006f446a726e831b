// Stand-in for the host (Fabric API): client start and stop events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientLifecycleEvents {
    public static final Event<ClientStarted> CLIENT_STARTED = new Event<>(ls -> c -> ls.forEach(l -> l.onClientStarted(c)));
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>(ls -> c -> ls.forEach(l -> l.onClientStopping(c)));

    private ClientLifecycleEvents() {
    }

    @FunctionalInterface
    public interface ClientStarted {
        void onClientStarted(class_310 client);
    }

    @FunctionalInterface
    public interface ClientStopping {
        void onClientStopping(class_310 client);
    }
}
