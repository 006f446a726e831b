// Stand-in for the host (the game): AssetInfo: a texture asset has an id and a texture path.
package net.minecraft;

public interface class_12079 {
    interface class_12081 {
        class_2960 comp_3626();

        class_2960 comp_3627();
    }

    record class_10726(class_2960 comp_3626, class_2960 comp_3627) implements class_12081 {
    }
}
