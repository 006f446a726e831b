// Stand-in for the host (the game): PlayerAbilities; field_7477 is creative mode.
package net.minecraft;

public final class class_1656 {
    public boolean field_7477;
}
