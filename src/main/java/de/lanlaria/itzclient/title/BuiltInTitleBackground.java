/*
 * Fixed title backgrounds that ship with the mod, offered through the same interface as images
 * loaded from disk; their ids carry a "builtin:" prefix, so they never equal the "local:" ids the
 * manager gives to loaded files.
 */
package de.lanlaria.itzclient.title;

import de.lanlaria.itzclient.ItzClient;

import net.minecraft.class_2960;

public enum BuiltInTitleBackground implements TitleBackgroundOption {
   /**
    * VANILLA has no texture and zero size, so hasTexture is false for it.
    */
   VANILLA("builtin:vanilla", "Vanilla", null, 0, 0),
   /**
    * Width and height are written here by hand, unlike local backgrounds, whose size is read from
    * the decoded image.
    */
   CATS_BEACH("builtin:cats_beach", "Cats Beach", class_2960.method_60655(ItzClient.MOD_ID, "textures/gui/cats_beach.png"), 1920, 1009);

   private final String id;
   private final String displayName;
   private final class_2960 textureId;
   private final int textureWidth;
   private final int textureHeight;

   private BuiltInTitleBackground(String id, String displayName, class_2960 textureId, int textureWidth, int textureHeight) {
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
