/*
 * Defines the fixed set of bundled capes. Each one has a display label and, apart from NONE, an id
 * and a PNG texture path built from one texture name in the mod's namespace. The CapeOption
 * methods ignore the time argument because these textures never change. getSyncIndex and
 * fromSyncIndex map each constant to a small integer and back.
 */
package de.lanlaria.itzclient.cape;

import de.lanlaria.itzclient.ItzClient;

import net.minecraft.class_12079;
import net.minecraft.class_2960;

/**
 * Vordefinierte, gebündelte Capes als {@link CapeOption}.
 */
public enum ClientCape implements CapeOption {
    /**
     * NONE passes a null texture name, so both identifiers stay null and hasTexture returns false.
     */
    NONE("Kein Cape", null),
    I_LOVE_CATS("I Love Cats", "i_love_cats"),
    CLAYTEN("Clayten", "clayten"),
    CAT_CLIENT_CAPE("Cat Client", "cat_client_cape"),
    CAT_CLIENT_CAPE_2("Cat Client 2", "cat_client_cape_2"),
    CAT_CLIENT_CAPE_3("Cat Client 3", "cat_client_cape_3");

    private final String displayName;
    private final class_2960 baseId;
    private final class_2960 baseTexturePath;

    ClientCape(String displayName, String textureName) {
        this.displayName = displayName;
        if (textureName != null) {
            // For "clayten" this gives the id path cape/clayten and the texture path
            // textures/cape/clayten.png, both under ItzClient.MOD_ID.
            this.baseId = class_2960.method_60655(ItzClient.MOD_ID, "cape/" + textureName);
            this.baseTexturePath = class_2960.method_60655(ItzClient.MOD_ID, "textures/cape/" + textureName + ".png");
        } else {
            this.baseId = null;
            this.baseTexturePath = null;
        }
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getId() {
        // Built from the constant name. CAT_CLIENT_CAPE_2 gives builtin:cat_client_cape_2, and the
        // colon lets ClientConfigManager tell it apart from an old bare enum name.
        return "builtin:" + name().toLowerCase();
    }

    @Override
    public boolean hasTexture() {
        return baseId != null && baseTexturePath != null;
    }

    @Override
    public class_2960 getTexturePath(long currentTimeMs) {
        return baseTexturePath;
    }

    @Override
    public class_12079.class_12081 createAsset(long currentTimeMs) {
        // NONE yields null rather than an asset object.
        if (!hasTexture()) {
            return null;
        }
        return new class_12079.class_12081() {
            @Override
            public class_2960 comp_3626() {
                return baseId;
            }

            @Override
            public class_2960 comp_3627() {
                return baseTexturePath;
            }
        };
    }

    public boolean isShareableBuiltin() {
        return this != NONE;
    }

    /**
     * The numbers are written out rather than taken from ordinal(), so reordering the constants
     * keeps existing indices. It must stay in step with fromSyncIndex.
     */
    public int getSyncIndex() {
        return switch (this) {
            case NONE -> 0;
            case I_LOVE_CATS -> 1;
            case CLAYTEN -> 2;
            case CAT_CLIENT_CAPE -> 3;
            case CAT_CLIENT_CAPE_2 -> 4;
            case CAT_CLIENT_CAPE_3 -> 5;
        };
    }

    public static ClientCape fromSyncIndex(int index) {
        return switch (index) {
            case 1 -> I_LOVE_CATS;
            case 2 -> CLAYTEN;
            case 3 -> CAT_CLIENT_CAPE;
            case 4 -> CAT_CLIENT_CAPE_2;
            case 5 -> CAT_CLIENT_CAPE_3;
            // 0, negative numbers and any unknown index all map back to NONE.
            default -> NONE;
        };
    }
}
