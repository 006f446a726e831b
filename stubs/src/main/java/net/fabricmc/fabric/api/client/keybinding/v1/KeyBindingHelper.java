// Stand-in for the host (Fabric API): registers a mod's key bindings with the game's controls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MOD_KEYS = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 existing : MOD_KEYS) {
            if (existing.method_1431().equals(keyBinding.method_1431())) {
                throw new IllegalArgumentException("Attempted to register two key bindings with equal ID: " + keyBinding.method_1431() + "!");
            }
        }
        MOD_KEYS.add(keyBinding);
        return keyBinding;
    }

    /** The registered mod key bindings, in order (what the controls screen lists). */
    public static List<class_304> registeredKeyBindings() {
        return Collections.unmodifiableList(MOD_KEYS);
    }

    /** Forgets the registrations (a new game in the same JVM, as in tests). */
    public static void clearAll() {
        MOD_KEYS.clear();
    }
}
