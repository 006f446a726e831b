/*
 * Named, mutable value holder; subclasses override setValue to limit what is stored, as
 * NumberSetting does.
 */
package de.lanlaria.itzclient.module;

public class Setting<T> {
    private final String name;
    private T value;

    public Setting(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
