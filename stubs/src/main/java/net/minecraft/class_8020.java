// Stand-in for the host (the game): LogoDrawer, draws the game's title logo.
package net.minecraft;

/**
 * Draws the logo as scaled text, where the game draws logo and edition textures.
 */
public final class class_8020 {
    public void method_48209(class_332 context, int screenWidth, float alpha) {
        method_48210(context, screenWidth, alpha, 30);
    }

    public void method_48210(class_332 context, int screenWidth, float alpha, int y) {
        class_327 tr = class_310.method_1551().field_1772;
        int a = Math.round(alpha * 255) << 24;
        context.method_51448().pushMatrix();
        context.method_51448().translate(screenWidth / 2.0F, y);
        context.method_51448().scale(4.0F, 4.0F);
        context.method_27534(tr, class_2561.method_43470("MINECRAFT"), 0, 0, a | 0xC8C8C8);
        context.method_51448().popMatrix();
        context.method_27534(tr, class_2561.method_43470("JAVA EDITION"), screenWidth / 2, y + 40, a | 0xE0C070);
    }
}
