/*
 * Starts the test game and checks the mod's key bindings: their bound keys in order, their
 * category id, and that the English language file names the category and every binding.
 */
package de.lanlaria.itzclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.lanlaria.itzclient.mixin.KeyBindingAccessor;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class KeyBindingsTest {
    @Test
    void threeNamedKeysAreRegisteredInTheModCategory(@TempDir Path dir) throws Exception {
        // A null world makes TestGame write its default WORLD JSON.
        TestGame.start(dir, null);

        List<class_304> keys = KeyBindingHelper.registeredKeyBindings();
        // Exactly three bindings are expected, in registration order, bound to right shift, C and
        // B.
        assertEquals(List.of(GLFW.GLFW_KEY_RIGHT_SHIFT, GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_B),
                keys.stream().map(key -> ((KeyBindingAccessor) key).itzclient$getBoundKey().method_1444()).toList());
        keys.forEach(key -> assertEquals("itzclient:general", key.getCategory().id().toString()));

        // The Controls screen shows the category and keys by these names.
        JsonObject names;
        try (Reader reader = new InputStreamReader(ItzClient.class.getResourceAsStream("/assets/itzclient/lang/en_us.json"))) {
            names = JsonParser.parseReader(reader).getAsJsonObject();
        }
        assertTrue(names.has("key.category.itzclient.general"));
        // The translation key doubles as the failure message, naming the binding that has no
        // entry.
        keys.forEach(key -> assertTrue(names.has(key.method_1431()), key.method_1431()));
    }
}
