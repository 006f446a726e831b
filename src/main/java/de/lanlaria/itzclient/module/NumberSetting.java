/*
 * Double setting clamped to min..max both when it is constructed and on every setValue.
 */
package de.lanlaria.itzclient.module;

/**
 * A number that always stays within min..max.
 */
public class NumberSetting extends Setting<Double> {
    private final double min;
    private final double max;

    public NumberSetting(String name, double value, double min, double max, double step) {
        // Clamps inline because super must come first: value 15 with 0..10 stores 10, and -3
        // stores 0.
        super(name, Math.max(min, Math.min(max, value)));
        this.min = min;
        this.max = max;
    }

    @Override
    public void setValue(Double value) {
        super.setValue(Math.max(min, Math.min(max, value)));
    }
}
