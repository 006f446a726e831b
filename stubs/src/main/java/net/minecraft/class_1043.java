// Stand-in for the host (the game): NativeImageBackedTexture, a texture showing a class_1011 image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 {
    private final Supplier<String> name;
    private final class_1011 image;

    /**
     * No GPU texture is made here, unlike the game.
     */
    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    public class_1011 method_4525() {
        return image;
    }

    @Override
    public String toString() {
        return "Texture[" + name.get() + "]";
    }
}
