// Stand-in for the host (the game): SkinTextures of a player (body, cape, elytra, slim model);
// method_74883 applies an override (class_11892) where it has values.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public record class_8685(class_12079.class_12081 body, class_12079.class_12081 cape, class_12079.class_12081 elytra, boolean slim) {
    /** The default skin for a uuid, as the game picks it when a player has none. */
    static class_8685 defaultFor(UUID uuid) {
        // Only two wide skins here; the game chooses among its nine defaults, slim or wide, by
        // uuid.
        String[] skins = {"steve", "alex"};
        String name = skins[Math.floorMod(uuid.hashCode(), skins.length)];
        return new class_8685(new class_12079.class_10726(class_2960.method_60656("entity/player/wide/" + name),
                class_2960.method_60656("textures/entity/player/wide/" + name + ".png")), null, null, false);
    }

    public class_8685 method_74883(class_11892 override) {
        return new class_8685(override.body().<class_12079.class_12081>map(a -> a).orElse(body),
                override.cape().<class_12079.class_12081>map(a -> a).orElse(cape),
                override.elytra().<class_12079.class_12081>map(a -> a).orElse(elytra),
                override.slim().orElse(slim));
    }

    public record class_11892(Optional<class_12079.class_10726> body, Optional<class_12079.class_10726> cape,
                              Optional<class_12079.class_10726> elytra, Optional<Boolean> slim) {
        public static class_11892 method_74885(Optional<class_12079.class_10726> body, Optional<class_12079.class_10726> cape,
                                               Optional<class_12079.class_10726> elytra, Optional<Boolean> slim) {
            return new class_11892(body, cape, elytra, slim);
        }
    }
}
