// Stand-in for the host (DataFixerUpper): DynamicOps for Gson's JSON tree.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.Map;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number n) {
        return new JsonPrimitive(n);
    }

    @Override
    public JsonElement createString(String s) {
        return new JsonPrimitive(s);
    }

    @Override
    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject o = new JsonObject();
        map.forEach((k, v) -> o.add(k.getAsString(), v));
        return o;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        // A JSON boolean is an error here. DataFixerUpper's JsonOps gives 1 or 0 for it.
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isNumber()) {
            return DataResult.success(input.getAsNumber());
        }
        return DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        if (input != null && input.isJsonPrimitive() && input.getAsJsonPrimitive().isString()) {
            return DataResult.success(input.getAsString());
        }
        return DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<JsonElement> get(JsonElement input, String key) {
        if (input != null && input.isJsonObject() && input.getAsJsonObject().has(key)) {
            return DataResult.success(input.getAsJsonObject().get(key));
        }
        return DataResult.error(() -> "No key " + key + " in " + input);
    }
}
