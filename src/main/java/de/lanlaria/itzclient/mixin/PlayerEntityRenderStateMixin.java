/*
 * Adds a per-instance EmoteType slot to class_10055 through PlayerEntityRenderStateExt;
 * PlayerEntityRendererMixin writes it and PlayerEntityModelMixin reads it as a fallback emote.
 */
package de.lanlaria.itzclient.mixin;

import de.lanlaria.itzclient.emote.EmoteType;
import de.lanlaria.itzclient.emote.PlayerEntityRenderStateExt;

import net.minecraft.class_10055;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10055.class)
public class PlayerEntityRenderStateMixin implements PlayerEntityRenderStateExt {
    /**
     * Starts as null, which readers treat as no shared emote.
     */
    @Unique
    private EmoteType itzclient$sharedEmote;

    @Override
    public EmoteType itzclient$getSharedEmote() {
        return itzclient$sharedEmote;
    }

    @Override
    public void itzclient$setSharedEmote(EmoteType emoteType) {
        this.itzclient$sharedEmote = emoteType;
    }
}
