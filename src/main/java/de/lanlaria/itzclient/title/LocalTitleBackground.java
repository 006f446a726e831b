/*
 * Immutable holder for one background image read from disk, created by TitleBackgroundManager with
 * a "local:" id, the texture id it registered, and the width and height of the decoded image; it
 * answers the same queries as the built-in options, so callers need not tell the two apart.
 */
package de.lanlaria.itzclient.title;

import net.minecraft.class_2960;

public class LocalTitleBackground implements TitleBackgroundOption {
   private final String id;
   private final String displayName;
   private final class_2960 textureId;
   private final int textureWidth;
   private final int textureHeight;

   public LocalTitleBackground(String id, String displayName, class_2960 textureId, int textureWidth, int textureHeight) {
      this.id = id;
      this.displayName = displayName;
      this.textureId = textureId;
      this.textureWidth = textureWidth;
      this.textureHeight = textureHeight;
   }

   public String getId() {
      return this.id;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public class_2960 getTextureId() {
      return this.textureId;
   }

   public int getTextureWidth() {
      return this.textureWidth;
   }

   public int getTextureHeight() {
      return this.textureHeight;
   }
}
