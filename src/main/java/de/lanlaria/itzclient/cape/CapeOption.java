/*
 * Common contract for built-in and custom capes, with a default texture size of 64 by 32 that
 * implementations may override.
 */
package de.lanlaria.itzclient.cape;

import net.minecraft.class_12079;
import net.minecraft.class_2960;

public interface CapeOption {
    String getId();
    String getDisplayName();
    boolean hasTexture();
    class_2960 getTexturePath(long currentTimeMs);
    class_12079.class_12081 createAsset(long currentTimeMs);

    default int getTexWidth() {
        return 64;
    }

    default int getTexHeight() {
        return 32;
    }
}
