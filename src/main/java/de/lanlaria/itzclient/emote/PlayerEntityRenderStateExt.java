/*
 * Declares a getter and setter for an EmoteType held by implementers.
 */
package de.lanlaria.itzclient.emote;

public interface PlayerEntityRenderStateExt {
    EmoteType itzclient$getSharedEmote();
    void itzclient$setSharedEmote(EmoteType emote);
}
