/*
 * A cape made of texture frames that cycle in order, each shown for a fixed number of
 * milliseconds, with the frame chosen purely from the time passed in.
 */
package de.lanlaria.itzclient.cape;

import java.util.List;

import net.minecraft.class_12079;
import net.minecraft.class_2960;

public class AnimatedLocalCape implements CapeOption {
    private final String id;
    private final String displayName;
    private final List<class_2960> frames;
    private final int frameDurationMs;

    public AnimatedLocalCape(String id, String displayName, List<class_2960> frames, int frameDurationMs) {
        this.id = id;
        this.displayName = displayName;
        this.frames = frames;
        this.frameDurationMs = frameDurationMs;
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public boolean hasTexture() {
        // An empty or null frame list counts as no texture, and then both getTexturePath and
        // createAsset return null.
        return this.frames != null && !this.frames.isEmpty();
    }

    @Override
    public class_2960 getTexturePath(long currentTimeMs) {
        if (!this.hasTexture()) {
            return null;
        }
        // Whole frame periods elapsed, wrapped by frame count; with 80 ms and 3 frames, 1100 ms
        // gives 13 % 3 = frame 1. Math.max keeps a zero duration from dividing by zero.
        int frameIndex = (int) ((currentTimeMs / Math.max(1, this.frameDurationMs)) % this.frames.size());
        return this.frames.get(frameIndex);
    }

    @Override
    public class_12079.class_12081 createAsset(long currentTimeMs) {
        class_2960 texturePath = this.getTexturePath(currentTimeMs);
        if (texturePath == null) {
            return null;
        }

        // The asset is built per call for one moment in time, and both accessors return the same
        // frame id.
        return new class_12079.class_12081() {
            @Override
            public class_2960 comp_3626() {
                return texturePath;
            }

            @Override
            public class_2960 comp_3627() {
                return texturePath;
            }
        };
    }
}
