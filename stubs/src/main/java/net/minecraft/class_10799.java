// Stand-in for the host (the game): RenderPipelines; the draw context here paints every pipeline
// the same way, so a pipeline is only a name.
package net.minecraft;

public final class class_10799 {
    public static final class_10799 field_56883 = new class_10799("gui_textured");

    private final String name;

    private class_10799(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
