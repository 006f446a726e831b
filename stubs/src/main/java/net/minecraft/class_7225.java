// Stand-in for the host (the game): RegistryWrapper; its WrapperLookup gives the registries that
// registry-aware codecs read ids from.
package net.minecraft;

public interface class_7225 {
    interface class_7874 {
        class_7922<class_1792> items();
    }
}
