/*
 * Replaces the class_8685 result of method_52814 on class_742 with one that carries a cape texture
 * from the ItzClient cape manager. When isLocalPlayer holds, the selected cape is used; otherwise
 * it is the cape shared for that player. The class_8685 read from the player's class_640 entry
 * serves as the base, and a copy with the cape and a fixed elytra texture is returned in its
 * place. The last built value is cached per entity, together with the base and cape texture it
 * came from, and is reused while both still match.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.cape.CapeOption;

import java.util.Optional;

import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {

    @Shadow
    protected abstract class_640 method_3123();

    /**
     * Last value handed back; it is only reused while the two fields below still match the current
     * call.
     */
    @Unique
    private class_8685 itzclient$cachedResult;
    /**
     * Compared by reference, so a new base object from the entry forces a rebuild even when it
     * holds equal data.
     */
    @Unique
    private class_8685 itzclient$cachedBase;
    @Unique
    private class_2960 itzclient$cachedCapeTex;

    @Inject(
            method = "method_52814",
            at = @At("HEAD"),
            cancellable = true
    )
    private void itzclient$overrideCape(CallbackInfoReturnable<class_8685> cir) {
        if (ItzClient.getInstance() == null) {
            return;
        }

        class_640 playerListEntry = this.method_3123();
        class_8685 current = playerListEntry != null ? playerListEntry.method_52810() : null;
        if (current == null) {
            return;
        }

        class_742 player = (class_742) (Object) this;
        CapeOption selectedCape = this.isLocalPlayer()
                ? ItzClient.getInstance().getCapeManager().getSelectedCape()
                : ItzClient.getInstance().getCapeManager().getSharedCapeForPlayer(player);
        if (selectedCape == null || !selectedCape.hasTexture()) {
            // Clearing the cache here means a later cape with the same texture is rebuilt rather
            // than reused.
            itzclient$cachedResult = null;
            return;
        }

        // createAsset receives the current time in milliseconds; any change in the texture id it
        // returns fails the equals check below and causes a rebuild.
        class_12079.class_12081 asset = selectedCape.createAsset(System.currentTimeMillis());
        if (asset == null) {
            return;
        }

        class_2960 capeTex = asset.comp_3627();
        if (itzclient$cachedResult != null && itzclient$cachedBase == current && capeTex.equals(itzclient$cachedCapeTex)) {
            cir.setReturnValue(itzclient$cachedResult);
            return;
        }

        // The first and last Optionals stay empty; the cape slot pairs the asset's comp_3626 with
        // the cape texture, and the elytra slot always gets the same fixed pair.
        class_8685 result = current.method_74883(
                class_8685.class_11892.method_74885(
                        Optional.empty(),
                        Optional.of(new class_12079.class_10726(asset.comp_3626(), capeTex)),
                        Optional.of(new class_12079.class_10726(
                                class_2960.method_60655(ItzClient.MOD_ID, "elytra/default"),
                                class_2960.method_60655("minecraft", "textures/entity/equipment/wings/elytra.png")
                        )),
                        Optional.empty()
                )
        );

        itzclient$cachedBase = current;
        itzclient$cachedCapeTex = capeTex;
        itzclient$cachedResult = result;
        cir.setReturnValue(result);
    }

    /**
     * Returns false when there is no client or its field_1724 is null; otherwise it compares the
     * method_5667 values of this player and field_1724.
     */
    private boolean isLocalPlayer() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            return false;
        }

        class_742 player = (class_742) (Object) this;
        return player.method_5667().equals(client.field_1724.method_5667());
    }
}
