// Stand-in for the host (the game): ClientPlayerInteractionManager: creative inventory slots are
// sent to the server, which applies them for a player in creative mode.
package net.minecraft;

public final class class_636 {
    private final class_310 client;

    class_636(class_310 client) {
        this.client = client;
    }

    public void method_2909(class_1799 stack, int slotId) {
        class_634 handler = client.method_1562();
        if (client.field_1724.method_31549().field_7477 && handler != null) {
            handler.sendCreativeSlot(slotId, stack);
        }
    }
}
