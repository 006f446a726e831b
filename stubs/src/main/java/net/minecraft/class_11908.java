// Stand-in for the host (the game): KeyInput, a key event (GLFW key, scancode, modifiers).
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
}
