// Stand-in for the host (the game): SoundInstance, one playing of a sound.
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();
}
