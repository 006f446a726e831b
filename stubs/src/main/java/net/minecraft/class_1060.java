// Stand-in for the host (the game): TextureManager: registered textures by id, and textures loaded
// on first use from assets/<namespace>/<path> on the class path.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class class_1060 {
    private static final BufferedImage MISSING = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    static {
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                MISSING.setRGB(x, y, (x < 8) == (y < 8) ? 0xFFF800F8 : 0xFF000000);
            }
        }
    }

    private final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
    }

    /** The texture of id, loading it from the class path when not registered; null when absent. */
    public class_1043 method_4619(class_2960 id) {
        class_1043 texture = textures.get(id);
        // An absent or unreadable texture is cached as null; the game gives its missing texture
        // instead.
        if (texture == null && !textures.containsKey(id)) {
            String path = "assets/" + id.method_12836() + "/" + id.method_12832();
            try (InputStream in = class_1060.class.getClassLoader().getResourceAsStream(path)) {
                texture = in == null ? null : new class_1043(id::toString, class_1011.method_4309(in));
            } catch (IOException e) {
                texture = null;
            }
            textures.put(id, texture);
        }
        return texture;
    }

    /** The image to draw for id: the texture's, or the missing-texture checkerboard. */
    BufferedImage image(class_2960 id) {
        class_1043 texture = id == null ? null : method_4619(id);
        return texture == null ? MISSING : texture.method_4525().image;
    }
}
