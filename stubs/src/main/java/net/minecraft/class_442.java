// Stand-in for the host (the game): TitleScreen: a panorama-like backdrop, the logo, and buttons
// to enter the world (in-process server without an address), join it as a server, or quit.
package net.minecraft;

/**
 * Singleplayer joins the in-process world at once, where the game opens a world selection screen,
 * and the backdrop is flat gradients instead of the game's rotating panorama.
 */
public class class_442 extends class_437 {
    private final class_8020 logoDrawer = new class_8020();

    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = field_22790 / 4 + 48;
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> field_22787.joinServer(null))
                .method_46434(x, y, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"), b -> field_22787.joinServer(field_22787.defaultServerAddress()))
                .method_46434(x, y + 24, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> field_22787.method_1592())
                .method_46434(x, y + 72, 200, 20).method_46431());
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        int w = field_22789;
        int h = field_22790;
        context.method_25296(0, 0, w, h * 2 / 3, 0xFF5C8BD6, 0xFFB5D3F2);
        context.method_25296(0, h * 2 / 3, w, h, 0xFF5D9B47, 0xFF3B6B2C);
        context.method_25294(0, 0, w, h, 0x30000000);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        logoDrawer.method_48209(context, field_22789, 1.0F);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25303(field_22793, "Minecraft 1.21.11 (stand-in)", 2, field_22790 - 10, 0xFFFFFFFF);
    }
}
