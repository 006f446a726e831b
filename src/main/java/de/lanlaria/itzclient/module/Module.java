/*
 * Abstract base that holds a module's name, category, on/off flag and ordered list of settings.
 * Subclasses override the empty hooks onEnable, onDisable, tick and renderHud. They register
 * settings through addSetting.
 */
package de.lanlaria.itzclient.module;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Base of every module: name, category, on/off state and its settings.
 */
public abstract class Module {
    private final String name;
    private final Category category;
    /**
     * Keeps the order in which addSetting was called; the same setting can be added twice.
     */
    private final List<Setting<?>> settings = new ArrayList<>();
    private boolean enabled;

    /**
     * The initial state is assigned directly, so onEnable does not run for a module that starts
     * enabled.
     */
    protected Module(String name, String description, Category category, boolean enabled) {
        this.name = name;
        this.category = category;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * onEnable and onDisable run only when the state really changes.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        if (enabled) {
            onEnable();
        } else {
            onDisable();
        }
    }

    /**
     * Goes through setEnabled, so the matching hook always fires.
     */
    public void toggle() {
        setEnabled(!enabled);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public void tick(class_310 client) {
    }

    public void renderHud(class_310 client, class_332 context, float tickDelta) {
    }

    protected <S extends Setting<?>> S addSetting(S setting) {
        // Returns its argument with its concrete type S, so a subclass can assign a field and
        // register it in one expression.
        settings.add(setting);
        return setting;
    }

    public List<Setting<?>> getSettings() {
        // Returns the live list, so anything added to it becomes one of the module's settings.
        return settings;
    }
}
