// Stand-in for the host (Fabric Loader): the `client` entrypoint type of fabric.mod.json.
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
