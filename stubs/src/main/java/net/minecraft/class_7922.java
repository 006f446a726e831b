// Stand-in for the host (the game): DefaultedRegistry, values by identifier with a default value
// for unknown ids.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_7922<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    class_7922(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    <V extends T> V register(class_2960 id, V value) {
        if (byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        ids.put(value, id);
        return value;
    }

    /** The value of id, or the default value. */
    public T method_63535(class_2960 id) {
        return byId.getOrDefault(id, byId.get(defaultId));
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }
}
