/*
 * Holds the list of title backgrounds the user can pick, plus the id of the picked one. The list
 * begins with the built-in enum values; reload rebuilds it and appends the PNG and JPEG files
 * found in a config folder. Each file is decoded, handed to the client's texture store under its
 * own id, and wrapped as a LocalTitleBackground. The selection is stored only as an id and is
 * looked up in the list on each getSelectedBackground call, so it survives a reload as long as a
 * background with that id comes back.
 */
package de.lanlaria.itzclient.title;

import de.lanlaria.itzclient.ItzClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class TitleBackgroundManager {
   private final List<TitleBackgroundOption> availableBackgrounds = new ArrayList<>();
   /**
    * Starts as CATS_BEACH; it may name an id that is not in the list, and in that case
    * getSelectedBackground returns null.
    */
   private String selectedBackgroundId;

   public TitleBackgroundManager() {
      this.selectedBackgroundId = BuiltInTitleBackground.CATS_BEACH.getId();
      this.loadBuiltIns();
   }

   public List<TitleBackgroundOption> getAvailableBackgrounds() {
      return this.availableBackgrounds;
   }

   public TitleBackgroundOption getSelectedBackground() {
      return this.getBackgroundById(this.selectedBackgroundId);
   }

   public String getSelectedBackgroundId() {
      return this.selectedBackgroundId;
   }

   public void setSelectedBackground(TitleBackgroundOption background) {
      // A null argument selects VANILLA, while an unknown id passed to setSelectedBackgroundId
      // falls back to CATS_BEACH instead.
      this.selectedBackgroundId = background == null ? BuiltInTitleBackground.VANILLA.getId() : background.getId();
   }

   public void setSelectedBackgroundId(String id) {
      TitleBackgroundOption background = this.getBackgroundById(id);
      // Passing the current id again re-checks it after a reload: "local:sunset" is kept only if
      // that file loaded again, otherwise the selection becomes CATS_BEACH.
      this.selectedBackgroundId = background == null ? BuiltInTitleBackground.CATS_BEACH.getId() : background.getId();
   }

   public TitleBackgroundOption getBackgroundById(String id) {
      for (TitleBackgroundOption background : this.availableBackgrounds) {
         if (background.getId().equals(id)) {
            return background;
         }
      }

      return null;
   }

   public Path getBackgroundFolder(class_310 client) {
      return client.field_1697.toPath().resolve("config").resolve("arch-client").resolve("title-backgrounds");
   }

   public void reload(class_310 client) {
      this.availableBackgrounds.clear();
      this.loadBuiltIns();
      // With a null client, only the built-ins are restored and the selection is left unchecked.
      if (client != null) {
         Path folder = this.getBackgroundFolder(client);

         try {
            // An I/O failure while creating or listing the folder ends the scan, leaving the
            // built-ins plus whatever loaded before it.
            Files.createDirectories(folder);

            try (Stream<Path> files = Files.list(folder)) {
               files.filter(Files::isRegularFile)
                  .filter(this::isSupportedImage)
                  .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                  .forEach(path -> this.loadLocalBackground(client, path));
            }
         } catch (IOException e) {
         }

         this.setSelectedBackgroundId(this.selectedBackgroundId);
      }
   }

   private void loadBuiltIns() {
      for (BuiltInTitleBackground background : BuiltInTitleBackground.values()) {
         this.availableBackgrounds.add(background);
      }
   }

   private boolean isSupportedImage(Path path) {
      String name = path.getFileName().toString().toLowerCase();
      return name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg");
   }

   private void loadLocalBackground(class_310 client, Path path) {
      String fileName = path.getFileName().toString();
      int dot = fileName.lastIndexOf('.');
      String rawBaseName = dot >= 0 ? fileName.substring(0, dot) : fileName;
      // Example: "Sunset Beach!.PNG" gives the raw base "Sunset Beach!" and the safe name
      // "sunset_beach_", with each run of other characters becoming one underscore.
      String safeName = rawBaseName.toLowerCase().replaceAll("[^a-z0-9]+", "_");
      class_2960 textureId = class_2960.method_60655(ItzClient.MOD_ID, "dynamic_title_background/" + safeName);

      try (InputStream inputStream = Files.newInputStream(path)) {
         class_1011 image = class_1011.method_4309(inputStream);
         int textureWidth = image.method_4307();
         int textureHeight = image.method_4323();
         client.method_1531()
            .method_4616(textureId, new class_1043(() -> "catclient-title-background-" + safeName, image));
         // A read failure throws IOException before this line, so that file is skipped and gets no
         // entry.
         this.availableBackgrounds.add(new LocalTitleBackground("local:" + safeName, this.toDisplayName(rawBaseName), textureId, textureWidth, textureHeight));
      } catch (IOException e) {
      }
   }

   /**
    * Example: "my_cool-bg" becomes "My Cool Bg", and a name made only of underscores, dashes or
    * spaces becomes "Background"; only the first letter of each word is raised, and the rest is
    * kept as is.
    */
   private String toDisplayName(String rawName) {
      String normalized = rawName.replace('_', ' ').replace('-', ' ').trim();
      if (normalized.isEmpty()) {
         return "Background";
      } else {
         String[] parts = normalized.split("\\s+");
         StringBuilder builder = new StringBuilder();

         for (String part : parts) {
            if (!builder.isEmpty()) {
               builder.append(' ');
            }

            builder.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) {
               builder.append(part.substring(1));
            }
         }

         return builder.toString();
      }
   }
}
