// Stand-in for the host (Fabric Loader): finds every fabric.mod.json on the class path and runs
// the mods' `main` and `client` entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoaderImpl {
    private FabricLoaderImpl() {}

    /** Parsed fabric.mod.json of every mod the class loader sees, in class path order. */
    public static List<JsonObject> modJsons(ClassLoader loader) {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
                try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                } catch (RuntimeException e) {
                    throw new IllegalStateException("Bad fabric.mod.json at " + url, e);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot list fabric.mod.json files", e);
        }
        return mods;
    }

    /**
     * Creates and runs the entrypoints of every mod on the class path: first all `main` ones
     * ({@link ModInitializer#onInitialize}), then all `client` ones
     * ({@link ClientModInitializer#onInitializeClient}). Each call creates fresh instances and runs
     * each entrypoint once; the game client calls it once, when it is created, before
     * CLIENT_STARTED. A failing entrypoint stops the start (the exception is thrown on).
     */
    public static void runEntrypoints() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = FabricLoaderImpl.class.getClassLoader();
        List<JsonObject> mods = modJsons(loader);
        for (Object o : create(mods, "main", ModInitializer.class, loader)) ((ModInitializer) o).onInitialize();
        for (Object o : create(mods, "client", ClientModInitializer.class, loader)) ((ClientModInitializer) o).onInitializeClient();
    }

    /** Entry values are class names, given as strings or as objects with a "value". */
    private static List<Object> create(List<JsonObject> mods, String key, Class<?> type, ClassLoader loader) {
        List<Object> out = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                // Only plain class names are read and any adapter is ignored; Fabric also accepts
                // Class::member references and other language adapters.
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    Class<?> c = Class.forName(name, true, loader);
                    if (!type.isAssignableFrom(c)) throw new IllegalStateException(name + " is not a " + type.getName());
                    out.add(c.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create " + key + " entrypoint " + name + " of mod " + mod.get("id"), ex);
                }
            }
        }
        return out;
    }
}
