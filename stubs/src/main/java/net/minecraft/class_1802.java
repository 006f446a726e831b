// Stand-in for the host (the game): Items, the item kinds registered in the item registry.
package net.minecraft;

/**
 * Only the items named in this class are in the registry, unlike the game's full item list.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air", 0, 0);
    public static final class_1792 field_8288 = register("totem_of_undying", 0, 0xE8C547);

    static {
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        int[] base = {11, 16, 15, 13};
        Object[][] materials = {{"leather", 5, 0x9C6238}, {"chainmail", 15, 0x8A8A8A}, {"iron", 15, 0xD8D8D8},
                {"golden", 7, 0xF2D046}, {"diamond", 33, 0x4EE4D7}, {"netherite", 37, 0x4A4044}};
        for (Object[] m : materials) {
            for (int i = 0; i < 4; i++) {
                register(m[0] + "_" + pieces[i], base[i] * (Integer) m[1], (Integer) m[2]);
            }
        }
        register("turtle_helmet", 275, 0x47BF4A);
        register("elytra", 432, 0x8E8CA8);
        register("shield", 336, 0x9C7B4A);
        register("bow", 384, 0x8B5A2B);
        register("crossbow", 465, 0x6B4A2B);
        register("trident", 250, 0x5FA89A);
        for (Object[] t : new Object[][]{{"wooden", 59, 0x9C7B4A}, {"stone", 131, 0x8A8A8A}, {"iron", 250, 0xD8D8D8},
                {"golden", 32, 0xF2D046}, {"diamond", 1561, 0x4EE4D7}, {"netherite", 2031, 0x4A4044}}) {
            for (String tool : new String[]{"sword", "pickaxe", "axe", "shovel"}) {
                register(t[0] + "_" + tool, (Integer) t[1], (Integer) t[2]);
            }
        }
        Object[][] stackables = {{"stone", 0x7F7F7F}, {"cobblestone", 0x6F6F6F}, {"dirt", 0x8B5E3C}, {"grass_block", 0x5DA83A},
                {"oak_log", 0x6B5130}, {"oak_planks", 0xA8874F}, {"glass", 0xC6E6F0}, {"obsidian", 0x1B1429},
                {"tnt", 0xD13B2A}, {"sand", 0xDBCF8E}, {"torch", 0xF6C945}, {"arrow", 0xB0B0B0},
                {"golden_apple", 0xF2D046}, {"cooked_beef", 0x8E4A2E}, {"bread", 0xC89B4B}, {"cobweb", 0xE8E8E8},
                {"water_bucket", 0x3E67D8}, {"lava_bucket", 0xE86A1A}, {"experience_bottle", 0x8AE65A}};
        // These register with maximum damage 0, as items that take no damage. The game's items
        // also have a maximum stack size (16 for ender pearls and snowballs, 1 for buckets), which
        // this stub's items do not hold.
        for (Object[] s : stackables) {
            register((String) s[0], 0, (Integer) s[1]);
        }
        register("ender_pearl", 0, 0x2A8A7A);
        register("snowball", 0, 0xF4FAFA);
        register("splash_potion", 0, 0xC040C0);
        register("enchanted_golden_apple", 0, 0xF8E070);
        String[] discs = {"13", "cat", "blocks", "chirp", "far", "mall", "mellohi", "stal", "strad", "ward", "11", "wait",
                "otherside", "5", "pigstep", "relic", "creator", "creator_music_box", "precipice", "tears", "lava_chicken"};
        for (int i = 0; i < discs.length; i++) {
            register("music_disc_" + discs[i], 0, java.awt.Color.HSBtoRGB(i / (float) discs.length, 0.7F, 0.9F) & 0xFFFFFF);
        }
    }

    private class_1802() {
    }

    /** Loading this class registers the items. */
    static void bootstrap() {
    }

    private static class_1792 register(String id, int maxDamage, int iconColor) {
        return class_7923.field_41178.register(class_2960.method_60656(id), new class_1792(maxDamage, iconColor));
    }
}
