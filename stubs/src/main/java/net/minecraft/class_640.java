// Stand-in for the host (the game): PlayerListEntry, a connected player as the client knows it.
package net.minecraft;

import java.util.UUID;

public final class class_640 {
    private final class_8685 skinTextures;

    public class_640(UUID uuid) {
        this.skinTextures = class_8685.defaultFor(uuid);
    }

    public class_8685 method_52810() {
        return skinTextures;
    }
}
