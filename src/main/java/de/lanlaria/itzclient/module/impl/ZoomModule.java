/*
 * While the zoom key is held, each tick forces the FOV option to the Zoom FOV setting, remembering
 * the old value on the first held tick. Releasing the key or disabling the module writes that
 * value back through the option's normal setter.
 */
package de.lanlaria.itzclient.module.impl;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.mixin.SimpleOptionAccessor;
import de.lanlaria.itzclient.module.Category;
import de.lanlaria.itzclient.module.NumberSetting;

import net.minecraft.class_310;

public class ZoomModule extends de.lanlaria.itzclient.module.Module {
    private final NumberSetting zoomFov = addSetting(new NumberSetting("Zoom FOV", 15.0, 5.0, 50.0, 1.0));
    /**
     * Null while no zoom is active. A non-null value means the FOV is currently overridden and
     * must be restored.
     */
    private Integer previousFov;

    public ZoomModule() {
        super("Zoom", "Smooth hold-to-zoom key", Category.VISUAL, false);
    }

    @Override
    public void tick(class_310 client) {
        // Ticks that run before the client instance exists are ignored.
        if (ItzClient.getInstance() == null) return;
        boolean zoomPressed = ItzClient.getInstance().getZoomKey().method_1434();
        if (zoomPressed) {
            if (previousFov == null) previousFov = client.field_1690.method_41808().method_41753();
            // The setting's double is truncated to an int FOV in the 5–50 range; it is written raw,
            // since the option's own setter refuses values below 30.
            ((SimpleOptionAccessor) client.field_1690.method_41808()).itzclient$setRawValue((int) zoomFov.getValue().doubleValue());
        } else if (previousFov != null) {
            client.field_1690.method_41808().method_41748(previousFov);
            previousFov = null;
        }
    }

    @Override
    public void onDisable() {
        class_310 client = class_310.method_1551();
        if (client != null && previousFov != null) {
            client.field_1690.method_41808().method_41748(previousFov);
        }
        previousFov = null;
    }
}
