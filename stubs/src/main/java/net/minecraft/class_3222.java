// Stand-in for the host (the game): ServerPlayerEntity, a player on the server with its connection.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;

    public class_3222(MinecraftServer server, UUID uuid, String name) {
        super(uuid, name);
        this.field_13995 = server;
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[SERVER] to " + method_5477().getString() + ": " + message.getString());
    }
}
