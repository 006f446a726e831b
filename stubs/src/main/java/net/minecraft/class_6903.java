// Stand-in for the host (the game): RegistryOps, DynamicOps that also carry a registry lookup.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Map;

/**
 * Overrides only a few DynamicOps methods to forward to the wrapped ops, where the game's
 * RegistryOps forwards the whole interface.
 */
public final class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;
    private final class_7225.class_7874 lookup;

    private class_6903(DynamicOps<T> delegate, class_7225.class_7874 lookup) {
        this.delegate = delegate;
        this.lookup = lookup;
    }

    public static <T> class_6903<T> method_46632(DynamicOps<T> delegate, class_7225.class_7874 lookup) {
        return new class_6903<>(delegate, lookup);
    }

    class_7225.class_7874 lookup() {
        return lookup;
    }

    @Override
    public T empty() {
        return delegate.empty();
    }

    @Override
    public T createNumeric(Number n) {
        return delegate.createNumeric(n);
    }

    @Override
    public T createString(String s) {
        return delegate.createString(s);
    }

    @Override
    public T createMap(Map<T, T> map) {
        return delegate.createMap(map);
    }

    @Override
    public DataResult<Number> getNumberValue(T input) {
        return delegate.getNumberValue(input);
    }

    @Override
    public DataResult<String> getStringValue(T input) {
        return delegate.getStringValue(input);
    }

    @Override
    public DataResult<T> get(T input, String key) {
        return delegate.get(input, key);
    }
}
