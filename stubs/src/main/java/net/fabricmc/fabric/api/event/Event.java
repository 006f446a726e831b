// Stand-in for the host (Fabric API): an event; listeners run in registration order through the
// invoker.
package net.fabricmc.fabric.api.event;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private static final Set<Event<?>> ALL = Collections.newSetFromMap(Collections.synchronizedMap(new WeakHashMap<>()));

    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** invokerFactory builds the invoker from the live listener list. */
    public Event(Function<List<T>, T> invokerFactory) {
        // Built once here; Fabric rebuilds the invoker after each register.
        this.invoker = invokerFactory.apply(Collections.unmodifiableList(listeners));
        ALL.add(this);
    }

    public void register(T listener) {
        listeners.add(java.util.Objects.requireNonNull(listener, "listener"));
    }

    public T invoker() {
        return invoker;
    }

    /** Drops every listener of every event (a new game in the same JVM, as in tests). */
    public static void clearAll() {
        synchronized (ALL) {
            ALL.forEach(e -> e.listeners.clear());
        }
    }
}
