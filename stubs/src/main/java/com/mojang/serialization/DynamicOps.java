// Stand-in for the host (DataFixerUpper): how values of one format (e.g. JSON) are built and read.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number n);

    T createString(String s);

    T createMap(Map<T, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    /** The value under key in a map value. */
    DataResult<T> get(T input, String key);

    default T createInt(int i) {
        return createNumeric(i);
    }
}
