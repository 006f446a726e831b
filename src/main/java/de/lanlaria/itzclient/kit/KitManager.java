/*
 * Snapshots every slot of client.field_1724's inventory as a named SavedKit, writes kits back on
 * request or by hotkey, and persists them as JSON. tick polls each bound key once per call. It
 * keeps heldKeys between calls and loads a kit only on the call where its key first reads as
 * pressed. toJson and loadFromJson encode and decode stacks with the field_24671 codec, using ops
 * built from getRegistryLookup.
 */
package de.lanlaria.itzclient.kit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7887;

import org.lwjgl.glfw.GLFW;

public class KitManager {
    private final List<SavedKit> kits = new ArrayList<>();
    /**
     * Holds the key codes that read as pressed on the previous tick, so a held key fires once per
     * press rather than on every tick.
     */
    private final Set<Integer> heldKeys = new HashSet<>();

    public List<SavedKit> getKits() {
        return kits;
    }

    public void clear() {
        this.kits.clear();
        this.heldKeys.clear();
    }

    public boolean saveCurrentInventory(class_310 client, String name) {
        if (client.field_1724 == null) {
            return false;
        }

        // name must be non-null. A blank or whitespace-only name is rejected through sendMessage,
        // and surrounding spaces are stripped from the stored name.
        String trimmedName = name.trim();
        if (trimmedName.isEmpty()) {
            sendMessage(client, "Gib deinem Kit zuerst einen Namen.");
            return false;
        }

        List<class_1799> inventory = new ArrayList<>();
        // Walks every slot from 0 up to method_5439() with no slot skipped, so the kit holds one
        // entry per slot.
        for (int slot = 0; slot < client.field_1724.method_31548().method_5439(); slot++) {
            inventory.add(client.field_1724.method_31548().method_5438(slot).method_7972());
        }

        // Names are not checked for duplicates, so saving twice under one name appends two kits.
        // method_67532() is stored as the selected slot.
        kits.add(new SavedKit(trimmedName, inventory, client.field_1724.method_31548().method_67532()));
        sendMessage(client, "Kit \"" + trimmedName + "\" gespeichert.");
        return true;
    }

    public boolean loadKit(class_310 client, int index) {
        if (index < 0 || index >= kits.size()) {
            return false;
        }
        return loadKit(client, kits.get(index));
    }

    public boolean loadKit(class_310 client, SavedKit kit) {
        // Loading needs both client fields and field_7477 set. Otherwise nothing changes and false
        // is returned.
        if (client.field_1724 == null || client.field_1761 == null) {
            return false;
        }

        if (!client.field_1724.method_31549().field_7477) {
            sendMessage(client, "Kits können nur im Kreativmodus geladen werden.");
            return false;
        }

        // Slots beyond the kit's size stay as they are. For each saved slot, method_5447 and
        // method_2909 each receive their own method_7972 result, and neither is handed the stored
        // stack itself.
        for (int slot = 0; slot < kit.getInventory().size(); slot++) {
            class_1799 stack = kit.getInventory().get(slot).method_7972();
            client.field_1724.method_31548().method_5447(slot, stack.method_7972());

            // method_37418 maps the inventory slot to a slot index of field_7498. Only slots with
            // a mapping are passed to method_2909.
            OptionalInt screenSlot = client.field_1724.field_7498.method_37418(client.field_1724.method_31548(), slot);
            if (screenSlot.isPresent()) {
                client.field_1761.method_2909(stack, screenSlot.getAsInt());
            }
        }

        client.field_1724.method_31548().method_61496(kit.getSelectedSlot());
        client.field_1724.field_7498.method_7623();
        sendMessage(client, "Kit \"" + kit.getName() + "\" geladen.");
        return true;
    }

    /**
     * Removing a kit shifts later kits down one index; an out-of-range index is ignored.
     */
    public void deleteKit(int index) {
        if (index >= 0 && index < kits.size()) {
            kits.remove(index);
        }
    }

    public void setKeybind(int index, int keyCode) {
        if (index < 0 || index >= kits.size()) {
            return;
        }
        // Any kit already on keyCode is unbound first, so this method leaves each key on at most
        // one kit. For example, with kit 0 on 71, setKeybind(1, 71) leaves kit 0 at -1 and kit 1
        // at 71.
        for (SavedKit otherKit : kits) {
            if (otherKit.getKeyCode() == keyCode) {
                otherKit.setKeyCode(-1);
            }
        }
        kits.get(index).setKeyCode(keyCode);
    }

    public void clearKeybind(int index) {
        if (index >= 0 && index < kits.size()) {
            kits.get(index).setKeyCode(-1);
        }
    }

    public void tick(class_310 client) {
        // Kit hotkeys are ignored while any screen is open (chat, a text field, the kit screen), and
        // held state is dropped so a key still down afterwards does not fire on return.
        if (client.field_1724 == null || client.field_1755 != null) {
            heldKeys.clear();
            return;
        }

        // currentlyHeld replaces heldKeys at the end, so a key that is released and pressed again
        // fires again. A key held across three ticks loads its kit only on the first.
        Set<Integer> currentlyHeld = new HashSet<>();
        for (SavedKit kit : kits) {
            int keyCode = kit.getKeyCode();
            if (keyCode < 0) {
                continue;
            }

            boolean pressed = class_3675.method_15987(client.method_22683(), keyCode);
            if (pressed) {
                currentlyHeld.add(keyCode);
                if (!heldKeys.contains(keyCode)) {
                    loadKit(client, kit);
                }
            }
        }

        heldKeys.clear();
        heldKeys.addAll(currentlyHeld);
    }

    public String getKeyName(SavedKit kit) {
        int keyCode = kit.getKeyCode();
        if (keyCode < 0) {
            return "Keine Taste";
        }

        // Letters and digits are mapped by their offset from GLFW_KEY_A (65) or GLFW_KEY_0 (48),
        // e.g. 71 gives "G" and 53 gives "5".
        if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z) {
            return String.valueOf((char) ('A' + (keyCode - GLFW.GLFW_KEY_A)));
        }
        if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9) {
            return String.valueOf((char) ('0' + (keyCode - GLFW.GLFW_KEY_0)));
        }

        // Unlisted keys fall back to their number, e.g. 320 gives "KEY 320".
        return switch (keyCode) {
            case GLFW.GLFW_KEY_SPACE -> "SPACE";
            case GLFW.GLFW_KEY_TAB -> "TAB";
            case GLFW.GLFW_KEY_ENTER -> "ENTER";
            case GLFW.GLFW_KEY_BACKSPACE -> "BACKSPACE";
            case GLFW.GLFW_KEY_INSERT -> "INSERT";
            case GLFW.GLFW_KEY_DELETE -> "DELETE";
            case GLFW.GLFW_KEY_RIGHT -> "RIGHT";
            case GLFW.GLFW_KEY_LEFT -> "LEFT";
            case GLFW.GLFW_KEY_DOWN -> "DOWN";
            case GLFW.GLFW_KEY_UP -> "UP";
            case GLFW.GLFW_KEY_PAGE_UP -> "PAGE UP";
            case GLFW.GLFW_KEY_PAGE_DOWN -> "PAGE DOWN";
            case GLFW.GLFW_KEY_HOME -> "HOME";
            case GLFW.GLFW_KEY_END -> "END";
            case GLFW.GLFW_KEY_F1 -> "F1";
            case GLFW.GLFW_KEY_F2 -> "F2";
            case GLFW.GLFW_KEY_F3 -> "F3";
            case GLFW.GLFW_KEY_F4 -> "F4";
            case GLFW.GLFW_KEY_F5 -> "F5";
            case GLFW.GLFW_KEY_F6 -> "F6";
            case GLFW.GLFW_KEY_F7 -> "F7";
            case GLFW.GLFW_KEY_F8 -> "F8";
            case GLFW.GLFW_KEY_F9 -> "F9";
            case GLFW.GLFW_KEY_F10 -> "F10";
            case GLFW.GLFW_KEY_F11 -> "F11";
            case GLFW.GLFW_KEY_F12 -> "F12";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "LSHIFT";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "RSHIFT";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "LCTRL";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "RCTRL";
            case GLFW.GLFW_KEY_LEFT_ALT -> "LALT";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "RALT";
            default -> "KEY " + keyCode;
        };
    }

    /**
     * The message is dropped silently when client.field_1724 is null.
     */
    private void sendMessage(class_310 client, String message) {
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("[Cat Client] " + message), false);
        }
    }

    public JsonArray toJson(class_310 client) {
        JsonArray array = new JsonArray();
        class_7225.class_7874 lookup = getRegistryLookup(client);
        class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, lookup);

        for (SavedKit kit : kits) {
            JsonObject object = new JsonObject();
            object.addProperty("name", kit.getName());
            object.addProperty("selectedSlot", kit.getSelectedSlot());
            object.addProperty("keyCode", kit.getKeyCode());

            JsonArray inventoryArray = new JsonArray();
            for (class_1799 stack : kit.getInventory()) {
                // A stack that fails to encode is written as JsonNull instead of being dropped, so
                // array positions keep matching slot numbers.
                inventoryArray.add(class_1799.field_24671.encodeStart(ops, stack.method_7972()).result().orElse(JsonNull.INSTANCE));
            }
            object.add("inventory", inventoryArray);
            array.add(object);
        }

        return array;
    }

    public void loadFromJson(class_310 client, JsonArray array) {
        // Existing kits and held keys are dropped first, so a null array leaves the manager empty.
        clear();
        if (array == null) {
            return;
        }

        class_7225.class_7874 lookup = getRegistryLookup(client);
        class_6903<JsonElement> ops = class_6903.method_46632(JsonOps.INSTANCE, lookup);
        array.forEach(element -> {
            // Non-object elements are skipped. Missing fields fall back to name "Kit", slot 0 and
            // key -1, and a missing inventory gives an empty kit.
            if (!element.isJsonObject()) {
                return;
            }

            JsonObject object = element.getAsJsonObject();
            String name = object.has("name") ? object.get("name").getAsString() : "Kit";
            int selectedSlot = object.has("selectedSlot") ? object.get("selectedSlot").getAsInt() : 0;
            int keyCode = object.has("keyCode") ? object.get("keyCode").getAsInt() : -1;
            List<class_1799> inventory = new ArrayList<>();

            JsonArray inventoryArray = object.getAsJsonArray("inventory");
            if (inventoryArray != null) {
                inventoryArray.forEach(stackElement -> {
                    // An entry that fails to parse becomes field_8037 instead of being skipped, so
                    // later slots keep their positions.
                    class_1799 stack = class_1799.field_24671.parse(ops, stackElement).result().orElse(class_1799.field_8037);
                    // Always keep an owned copy of each parsed stack.
                    inventory.add(stack.method_7972());
                });
            }

            SavedKit kit = new SavedKit(name, inventory, selectedSlot);
            // The key is set after construction because the SavedKit constructor always starts it
            // at -1.
            kit.setKeyCode(keyCode);
            kits.add(kit);
        });
    }

    /**
     * Uses the lookup from client.method_1562() when present and otherwise falls back to
     * class_7887.method_46817(), so a null client is accepted.
     */
    private class_7225.class_7874 getRegistryLookup(class_310 client) {
        if (client != null && client.method_1562() != null) {
            return client.method_1562().method_29091();
        }
        return class_7887.method_46817();
    }
}
