/*
 * A cape option backed by one texture id handed in at construction. Every accessor returns the
 * stored values as given, and createAsset wraps that one id for both of its accessors.
 */
package de.lanlaria.itzclient.cape;

import net.minecraft.class_12079;
import net.minecraft.class_2960;

/**
 * Eine Cape mit einer festen, bereits fertig aufbereiteten Textur.
 * <p>
 * Es gibt keine Animation; die übergebene Zeit wird ignoriert.
 */
public class LocalCape implements CapeOption {
    private final String id;
    private final String displayName;
    private final class_2960 textureId;

    public LocalCape(String id, String displayName, class_2960 textureId) {
        this.id = id;
        this.displayName = displayName;
        this.textureId = textureId;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean hasTexture() {
        // A null texture id makes the cape textureless, and createAsset then returns null.
        return textureId != null;
    }

    @Override
    public class_2960 getTexturePath(long currentTimeMs) {
        return textureId;
    }

    @Override
    public class_12079.class_12081 createAsset(long currentTimeMs) {
        if (textureId == null) return null;
        return new class_12079.class_12081() {
            @Override
            public class_2960 comp_3626() {
                // Both accessors return the same id. ClientCape, by contrast, returns a separate
                // id and texture path.
                return textureId;
            }

            @Override
            public class_2960 comp_3627() {
                return textureId;
            }
        };
    }
}
