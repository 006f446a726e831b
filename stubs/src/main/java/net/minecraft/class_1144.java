// Stand-in for the host (the game): SoundManager. Nothing is audible: playing and stopping are
// recorded and printed as "[SOUND] play <id>" / "[SOUND] stop <id>".
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class class_1144 {
    private final Set<class_1113> playing = Collections.newSetFromMap(new IdentityHashMap<>());

    public void method_4873(class_1113 sound) {
        playing.add(sound);
        System.out.println("[SOUND] play " + sound.method_4775());
    }

    public void method_4870(class_1113 sound) {
        playing.remove(sound);
        System.out.println("[SOUND] stop " + sound.method_4775());
    }

    public boolean method_4877(class_1113 sound) {
        return playing.contains(sound);
    }
}
