/*
 * Builds the fixed set of modules once and holds them in registration order. The rest of the
 * client can look them up, list them and drive them through this class. tick and renderHud walk
 * that list in order and forward only to enabled modules, so registration order is also drawing
 * order. Single lookups return the first match or null. The category and HUD lists are fresh
 * copies, sorted by name, that cannot be modified.
 */
package de.lanlaria.itzclient.module;

import de.lanlaria.itzclient.module.impl.ArmorHudModule;
import de.lanlaria.itzclient.module.impl.AutoJumpModule;
import de.lanlaria.itzclient.module.impl.CleanViewModule;
import de.lanlaria.itzclient.module.impl.ClockModule;
import de.lanlaria.itzclient.module.impl.CoordinatesModule;
import de.lanlaria.itzclient.module.impl.CpsModule;
import de.lanlaria.itzclient.module.impl.CrosshairModule;
import de.lanlaria.itzclient.module.impl.DirectionModule;
import de.lanlaria.itzclient.module.impl.FpsModule;
import de.lanlaria.itzclient.module.impl.FullbrightModule;
import de.lanlaria.itzclient.module.impl.KeystrokesModule;
import de.lanlaria.itzclient.module.impl.NoBobModule;
import de.lanlaria.itzclient.module.impl.NowPlayingModule;
import de.lanlaria.itzclient.module.impl.PotionHudModule;
import de.lanlaria.itzclient.module.impl.SpeedModule;
import de.lanlaria.itzclient.module.impl.SprintModule;
import de.lanlaria.itzclient.module.impl.TigerHudModule;
import de.lanlaria.itzclient.module.impl.TotemDisplayModule;
import de.lanlaria.itzclient.module.impl.TpsModule;
import de.lanlaria.itzclient.module.impl.WatermarkModule;
import de.lanlaria.itzclient.module.impl.ZoomModule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class ModuleManager {
    /**
     * getModules hands out this live list, so any change made through it affects ticking and
     * rendering directly.
     */
    private final List<Module> modules = new ArrayList<>();

    public ModuleManager() {
        modules.add(new WatermarkModule());
        modules.add(new DirectionModule());
        modules.add(new FpsModule());
        modules.add(new TpsModule());
        modules.add(new SpeedModule());
        modules.add(new CoordinatesModule());
        modules.add(new KeystrokesModule());
        modules.add(new ArmorHudModule());
        modules.add(new TotemDisplayModule());
        modules.add(new PotionHudModule());
        modules.add(new CpsModule());
        modules.add(new ClockModule());
        modules.add(new NowPlayingModule());
        modules.add(new CleanViewModule());
        modules.add(new FullbrightModule());
        modules.add(new CrosshairModule());
        modules.add(new NoBobModule());
        modules.add(new AutoJumpModule());
        modules.add(new SprintModule());
        modules.add(new ZoomModule());
        modules.add(new TigerHudModule());
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * The match ignores case. If two names are equal, the module registered earlier wins. Returns
     * null when nothing matches.
     */
    public Module getByName(String name) {
        for (Module module : modules) {
            if (module.getName().equalsIgnoreCase(name)) {
                return module;
            }
        }
        return null;
    }

    /**
     * isInstance also matches subclasses. Passing a base type therefore returns the first matching
     * module in registration order, or null if there is none.
     */
    public <T extends Module> T getModule(Class<T> type) {
        for (Module module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    /**
     * Sorting uses String's natural order, which is case-sensitive, unlike the matching in
     * getByName.
     */
    public List<Module> getByCategory(Category category) {
        return modules.stream()
                .filter(module -> module.getCategory() == category)
                .sorted(Comparator.comparing(Module::getName))
                .toList();
    }

    /**
     * Disabled HUD modules are included as well, sorted by name in the same way as getByCategory.
     */
    public List<HudModule> getHudModules() {
        return modules.stream()
                .filter(module -> module instanceof HudModule)
                .map(module -> (HudModule) module)
                .sorted(Comparator.comparing(Module::getName))
                .toList();
    }

    /**
     * Disabled modules are skipped, so their tick does not run while they are off.
     */
    public void tick(class_310 client) {
        for (Module module : modules) {
            if (module.isEnabled()) {
                module.tick(client);
            }
        }
    }

    /**
     * HUD modules dereference client.field_1724 directly (ArmorHudModule, for example), so drawing
     * stops before any module runs if it is null. Drawing also stops when field_1690.field_1842 is
     * set.
     */
    public void renderHud(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        for (Module module : modules) {
            if (module.isEnabled()) {
                module.renderHud(client, context, tickDelta);
            }
        }
    }
}
