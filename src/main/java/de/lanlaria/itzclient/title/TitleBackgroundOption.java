/*
 * Shared view of a selectable title background; hasTexture is false when getTextureId returns
 * null, as it does for VANILLA.
 */
package de.lanlaria.itzclient.title;

import net.minecraft.class_2960;

public interface TitleBackgroundOption {
   String getId();

   String getDisplayName();

   class_2960 getTextureId();

   int getTextureWidth();

   int getTextureHeight();

   default boolean hasTexture() {
      return this.getTextureId() != null;
   }
}
