// Stand-in for the host (the game): ItemStack, an item with a count and damage; its codec writes
// {"id": ..., "count": ..., "components": {"minecraft:damage": ...}}.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0, 0);

    public static final Codec<class_1799> field_24671 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) {
                return DataResult.error(() -> "Item must not be minecraft:air");
            }
            Map<T, T> map = new LinkedHashMap<>();
            map.put(ops.createString("id"), ops.createString(registry(ops).method_10221(stack.item).toString()));
            map.put(ops.createString("count"), ops.createInt(stack.count));
            // Only the damage component is written or read in this stub. The game's stack carries
            // a whole component map and writes each component that differs from the item's
            // defaults.
            if (stack.damage != 0) {
                Map<T, T> components = new LinkedHashMap<>();
                components.put(ops.createString("minecraft:damage"), ops.createInt(stack.damage));
                map.put(ops.createString("components"), ops.createMap(components));
            }
            return DataResult.success(ops.createMap(map));
        }

        @Override
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.get(input, "id").flatMap(ops::getStringValue).flatMap(idString -> {
                class_2960 id = class_2960.method_12829(idString);
                class_1792 item = id == null ? null : registry(ops).method_17966(id).orElse(null);
                if (item == null || item == class_1802.field_8162) {
                    return DataResult.error(() -> "Unknown or empty item: " + idString);
                }
                int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(1);
                if (count < 1 || count > 99) {
                    return DataResult.error(() -> "Count out of range 1-99: " + count);
                }
                // Other keys under components are ignored in this stub, whereas the game decodes
                // each one as a registered component type.
                int damage = ops.get(input, "components").flatMap(c -> ops.get(c, "minecraft:damage"))
                        .flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(0);
                class_1799 stack = new class_1799(item, count);
                // A negative damage read here is clamped to 0 by method_7974, while the game's
                // damage component codec accepts only non-negative numbers and fails on it.
                stack.method_7974(damage);
                return DataResult.success(stack);
            });
        }

        private <T> class_7922<class_1792> registry(DynamicOps<T> ops) {
            return ops instanceof class_6903<T> registryOps ? registryOps.lookup().items() : class_7923.field_41178;
        }
    };

    private final class_1792 item;
    private int count;
    private int damage;

    private class_1799(class_1792 item, int count, int damage) {
        this.item = item;
        this.count = count;
        this.damage = damage;
    }

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this(item, count, 0);
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public boolean method_7963() {
        return !method_7960() && item.method_7841() > 0;
    }

    public int method_7936() {
        return item.method_7841();
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, item.method_7841()));
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, damage);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909() + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
