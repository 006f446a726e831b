/*
 * Changes the screen drawn by class_442 in two ways. At the start of method_25420 it draws the
 * selected TitleBackgroundOption texture across the whole window, adds a fill of one fixed colour
 * over the same area and cancels the original background; with no selection or no texture, the
 * original runs. In method_25394 it redirects either of two class_8020 calls to a method that
 * draws a pixel grid from TigerState.CAT. Under that grid it draws the words "Cat " and "Client"
 * at three times their size, centred on the given screen width.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.title.TitleBackgroundOption;
import de.lanlaria.itzclient.util.TigerState;

import net.minecraft.class_10799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_8020;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public abstract class TitleScreenMixin {

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void itzclient$renderCustomBackground(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (ItzClient.getInstance() == null) {
            return;
        }

        TitleBackgroundOption background = ItzClient.getInstance().getTitleBackgroundManager().getSelectedBackground();
        if (background == null || !background.hasTexture()) {
            return;
        }

        // The size is taken from the window through method_22683, not from the method's arguments.
        class_310 client = class_310.method_1551();
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();

        context.method_25290(
                class_10799.field_56883,
                background.getTextureId(),
                0,
                0,
                0.0F,
                0.0F,
                screenWidth,
                screenHeight,
                screenWidth,
                screenHeight
        );
        // Drawn after the texture, so this fill lies on top of it.
        context.method_25294(0, 0, screenWidth, screenHeight, 0x14000000);

        ci.cancel();
    }

    /**
     * Ersetzt das Minecraft-Logo durch ein pixeliges CAT CLIENT-Logo;
     * beide Signaturen des Logo-Aufrufs werden umgeleitet.
     */
    @Redirect(
            method = "method_25394",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8020;method_48209(Lnet/minecraft/class_332;IF)V"),
            require = 0
    )
    private void itzclient$replaceLogo(class_8020 logoDrawer, class_332 context, int screenWidth, float alpha) {
        // require = 0 keeps loading from failing when method_25394 holds no call to this target,
        // so either redirect or both may apply; the alpha argument is not passed on.
        itzclient$drawCatClientLogo(context, screenWidth);
    }

    @Redirect(
            method = "method_25394",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_8020;method_48210(Lnet/minecraft/class_332;IFI)V"),
            require = 0
    )
    private void itzclient$replaceLogoY(class_8020 logoDrawer, class_332 context, int screenWidth, float alpha, int yOffset) {
        // yOffset is dropped as well, so this variant draws at the same fixed position as the
        // other one.
        itzclient$drawCatClientLogo(context, screenWidth);
    }

    /**
     * Zeichnet den MINECRAFT-Schriftzug als CAT CLIENT-Pixel-Logo.
     *
     * Draw-Reihenfolge:
     * 1. Scharfes Pixel-Kater-Icon
     * 2. "Cat " in Weiss
     * 3. "Client" in Akzentfarbe
     *
     * Logo startet bei y=18, Katze endet bei y=72, Text darunter.
     */
    private void itzclient$drawCatClientLogo(class_332 ctx, int screenW) {
        class_310 mc = class_310.method_1551();
        // Since the original call was redirected, a missing client means no logo is drawn at all.
        if (mc == null) return;

        // Pixelgroesse: 6px pro Raster-Pixel, 9x9 Raster -> 54x54 Katze
        final int pixelSize = 6;
        final float textScale = 3.0f;
        final int catW = 9 * pixelSize; // 54px
        final int catH = 9 * pixelSize; // 54px
        final int logoY = 18;     // Start oben - nicht abgeschnitten
        // Integer division rounds down; screenW 427 gives catX = 213 - 27 = 186.
        final int catX = screenW / 2 - catW / 2;

        // Kater-Raster
        for (int r = 0; r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                // Each cell's int is passed straight to method_25294 as the colour, so CAT must be
                // at least 9 by 9.
                int col = TigerState.CAT[r][c];
                // Transparent cells are skipped.
                if (col == TigerState.T) continue;
                // Cell (r, c) fills one pixelSize square; r=2, c=3 with catX 186 covers x 204–210
                // and y 30–36.
                ctx.method_25294(
                        catX + c * pixelSize, logoY + r * pixelSize,
                        catX + c * pixelSize + pixelSize, logoY + r * pixelSize + pixelSize,
                        col
                );
            }
        }

        // "Cat Client" - zentriert, nach Katze (logoY 18 + 54 + 6 = 78)
        int wCat = mc.field_1772.method_1727("Cat ");
        int wCli = mc.field_1772.method_1727("Client");
        // Widths are measured at scale 1 and then multiplied by textScale before centring; widths
        // 20 and 30 give txtW 150, so on screenW 427 textX = 213 - 75 = 138.
        int txtW = (int)((wCat + wCli) * textScale);
        int textX = screenW / 2 - txtW / 2;
        int textY = logoY + catH + 6; // 78px - direkt unter Katze

        ctx.method_51448().pushMatrix();
        // Translating to the anchor, scaling, then translating back scales about (textX, textY),
        // so the text keeps its top-left corner there and grows right and down.
        ctx.method_51448().translate(textX, textY);
        ctx.method_51448().scale(textScale, textScale);
        ctx.method_51448().translate(-textX, -textY);
        ctx.method_25303(mc.field_1772, "Cat ", textX, textY, 0xFFFFFFFF);
        // Each push must stay paired with a pop; the pop restores the transform so the scale does
        // not carry into later drawing.
        ctx.method_51448().popMatrix();

        // "Client" starts where the scaled "Cat " ends; wCat 20 gives tx2 = 138 + 60 = 198.
        int tx2 = textX + (int)(wCat * textScale);
        ctx.method_51448().pushMatrix();
        ctx.method_51448().translate(tx2, textY);
        ctx.method_51448().scale(textScale, textScale);
        ctx.method_51448().translate(-tx2, -textY);
        ctx.method_25303(mc.field_1772, "Client", tx2, textY, 0xFFA855F7);
        ctx.method_51448().popMatrix();
    }
}
