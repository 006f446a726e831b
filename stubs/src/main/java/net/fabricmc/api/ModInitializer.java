// Stand-in for the host (Fabric Loader): the `main` entrypoint type of fabric.mod.json.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
