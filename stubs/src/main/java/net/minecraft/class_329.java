// Stand-in for the host (the game): InGameHud: hotbar, vanilla crosshair (method_1736) and recent
// chat, then Fabric's HudRenderCallback.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

/**
 * Draws the hotbar as plain rectangles and the crosshair as two bars in every camera view, instead
 * of the game's sprites. Chat keeps only the ten newest lines, each shown for 200 ticks. With the
 * HUD hidden, only the Fabric callback runs.
 */
public final class class_329 {
    private final class_310 client;
    private final Deque<Object[]> chat = new ArrayDeque<>();

    class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            renderHotbar(context);
            method_1736(context, tickCounter);
            renderChat(context);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    public void method_1736(class_332 context, class_9779 tickCounter) {
        int x = context.method_51421() / 2;
        int y = context.method_51443() / 2;
        context.method_25294(x - 4, y, x + 5, y + 1, 0xFFFFFFFF);
        context.method_25294(x, y - 4, x + 1, y + 5, 0xFFFFFFFF);
    }

    private void renderHotbar(class_332 context) {
        class_1661 inv = client.field_1724.method_31548();
        int left = context.method_51421() / 2 - 91;
        int top = context.method_51443() - 22;
        context.method_25294(left, top, left + 182, top + 22, 0x90000000);
        int sel = left + inv.method_67532() * 20;
        context.method_25294(sel - 1, top - 1, sel + 23, top + 23, 0xFFFFFFFF);
        context.method_25294(sel + 1, top + 1, sel + 21, top + 21, 0xFF303030);
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inv.method_5438(i);
            context.method_51427(stack, left + 3 + i * 20, top + 3);
            context.drawStackCount(client.field_1772, stack, left + 3 + i * 20, top + 3);
        }
    }

    private void renderChat(class_332 context) {
        int y = context.method_51443() - 40;
        for (Object[] line : chat) {
            int age = client.ticks - (Integer) line[1];
            if (age < 200) {
                class_2561 text = (class_2561) line[0];
                context.method_25294(2, y - 1, 2 + client.field_1772.method_27525(text) + 4, y + 9, 0x80000000);
                context.method_27535(client.field_1772, text, 4, y, 0xFFFFFFFF);
                y -= 10;
            }
        }
    }

    void addChatMessage(class_2561 message) {
        chat.addFirst(new Object[]{message, client.ticks});
        while (chat.size() > 10) {
            chat.removeLast();
        }
    }
}
