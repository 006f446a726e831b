// Stand-in for the host (the game): RenderTickCounter, the progress between two ticks for a frame.
package net.minecraft;

public final class class_9779 {
    float tickProgress;

    public float method_60637(boolean ignoreFreeze) {
        return tickProgress;
    }
}
