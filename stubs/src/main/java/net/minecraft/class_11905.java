// Stand-in for the host (the game): CharInput, a typed character (code point, modifiers).
package net.minecraft;

public record class_11905(int comp_4793, int comp_4794) {
    public String method_74226() {
        return Character.toString(comp_4793);
    }

    /** Like the game's SharedConstants.isValidChar: no section sign, no control characters. */
    public boolean method_74227() {
        return comp_4793 != '\u00a7' && comp_4793 >= ' ' && comp_4793 != 127;
    }
}
