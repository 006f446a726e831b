/*
 * Boolean setting whose isEnabled simply reads the value held by Setting.
 */
package de.lanlaria.itzclient.module;

public class BooleanSetting extends Setting<Boolean> {
    public BooleanSetting(String name, boolean value) {
        super(name, value);
    }

    public boolean isEnabled() {
        return getValue();
    }
}
