// Stand-in for the host (Fabric API): screen events; the per-screen ones are made anew each time
// the screen is initialised.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = new Event<>(ls -> (c, s, w, h) -> ls.forEach(l -> l.afterInit(c, s, w, h)));

    private static final Map<class_437, Event<AfterRender>> AFTER_RENDER = Collections.synchronizedMap(new WeakHashMap<>());

    private ScreenEvents() {
    }

    public static Event<AfterRender> afterRender(class_437 screen) {
        return AFTER_RENDER.computeIfAbsent(screen, s -> newAfterRender());
    }

    /** Called by the screen before it (re)initialises: its per-screen events start empty. */
    public static void resetScreenEvents(class_437 screen) {
        AFTER_RENDER.put(screen, newAfterRender());
    }

    private static Event<AfterRender> newAfterRender() {
        return new Event<>(ls -> (s, ctx, x, y, d) -> ls.forEach(l -> l.afterRender(s, ctx, x, y, d)));
    }

    @FunctionalInterface
    public interface AfterInit {
        void afterInit(class_310 client, class_437 screen, int scaledWidth, int scaledHeight);
    }

    @FunctionalInterface
    public interface AfterRender {
        void afterRender(class_437 screen, class_332 drawContext, int mouseX, int mouseY, float tickDelta);
    }
}
