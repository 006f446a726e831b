// Stand-in for the host (the game): SimpleOption, one option value. Like the game, the setter
// only takes values its validator accepts and sets the default (logging an error) otherwise.
package net.minecraft;

import java.util.function.Predicate;

public class class_7172<T> {
    private final String key;
    private final T defaultValue;
    private final Predicate<T> validator;
    T field_37868;

    class_7172(String key, T defaultValue, Predicate<T> validator) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.validator = validator;
        this.field_37868 = defaultValue;
    }

    static class_7172<Boolean> bool(String key, boolean defaultValue) {
        return new class_7172<>(key, defaultValue, v -> true);
    }

    static class_7172<Double> unit(String key, double defaultValue) {
        return new class_7172<>(key, defaultValue, v -> v >= 0.0 && v <= 1.0);
    }

    public T method_41753() {
        return field_37868;
    }

    public void method_41748(T value) {
        if (value == null || !validator.test(value)) {
            System.err.println("Illegal option value " + value + " for " + key);
            value = defaultValue;
        }
        this.field_37868 = value;
    }
}
