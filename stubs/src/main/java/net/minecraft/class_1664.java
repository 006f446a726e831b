// Stand-in for the host (the game): PlayerModelPart, a part of the player model that can be hidden.
package net.minecraft;

public enum class_1664 {
    field_7559
}
