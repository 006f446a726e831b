/*
 * Lets the player pick a cape from the cape manager's list and import new PNG or GIF cape files.
 * The layout is fixed in method_25426 as a 440 by 300 panel centred on (field_22789 / 2,
 * field_22790 / 2), stored in fields that rendering, clicking and scrolling all reuse. The list
 * rectangle is recomputed the same way in each of those methods, so a change to one must be made
 * in all of them. Rows sit 42 pixels apart, are 34 high and are shifted up by scrollOffset.
 * Clicking a row selects, syncs and saves that cape; an import runs a native file dialog on a
 * worker thread and reloads the list afterwards.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.cape.CapeOption;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

public class CapeScreen extends class_437 {
   private int panelX;
   private int panelY;
   private int panelWidth;
   private int panelHeight;
   /**
    * Pixels the list has been scrolled; method_25401 keeps it between 0 and the content height
    * minus the visible height, and each reload resets it to 0.
    */
   private int scrollOffset;

   public CapeScreen() {
      super(class_2561.method_43470("Capes"));
   }

   protected void method_25426() {
      super.method_25426();
      this.panelX = this.field_22789 / 2 - 220;
      this.panelY = this.field_22790 / 2 - 150;
      this.panelWidth = 440;
      this.panelHeight = 300;
      // Loading before the buttons are added means the list is fresh each time the screen is
      // initialised, and reloadCapes also resets the scroll.
      this.reloadCapes();
      // The four buttons share one row 30 pixels above the panel's bottom; PNG, GIF and Reload sit
      // side by side from the left with 6-pixel gaps, and Zurück is right-aligned 18 pixels from
      // the panel's right edge.
      this.method_37063(
         class_4185.method_46430(class_2561.method_43470("PNG importieren"), button -> this.importCape("png"))
            .method_46434(this.panelX + 18, this.panelY + this.panelHeight - 30, 106, 20)
            .method_46431()
      );
      this.method_37063(
         class_4185.method_46430(class_2561.method_43470("GIF importieren"), button -> this.importCape("gif"))
            .method_46434(this.panelX + 130, this.panelY + this.panelHeight - 30, 106, 20)
            .method_46431()
      );
      this.method_37063(
         class_4185.method_46430(class_2561.method_43470("Reload"), button -> this.reloadCapes())
            .method_46434(this.panelX + 242, this.panelY + this.panelHeight - 30, 62, 20)
            .method_46431()
      );
      this.method_37063(
         class_4185.method_46430(class_2561.method_43470("Zurück"), button -> this.method_25419())
            .method_46434(this.panelX + this.panelWidth - 88, this.panelY + this.panelHeight - 30, 70, 20)
            .method_46431()
      );
   }

   public boolean method_25421() {
      return false;
   }

   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
      RenderUtil.drawPanel(
         context, this.panelX, this.panelY, this.panelWidth, this.panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT
      );
      context.method_27534(this.field_22793, class_2561.method_43470("Capes"), this.field_22789 / 2, this.panelY + 16, ClientTheme.TEXT);
      CapeOption selectedCape = ItzClient.getInstance().getCapeManager().getSelectedCape();
      List<CapeOption> capes = ItzClient.getInstance().getCapeManager().getAvailableCapes();
      int listX = this.panelX + 18;
      int listY = this.panelY + 36;
      int listWidth = this.panelWidth - 36;
      int listHeight = this.panelHeight - 72;
      // Limits drawing to the list rectangle so rows scrolled partly out of view are cut at its
      // edges; method_44380 after the loop ends that limit and must stay paired with this call.
      context.method_44379(listX, listY, listX + listWidth, listY + listHeight);

      for (int i = 0; i < capes.size(); i++) {
         CapeOption cape = capes.get(i);
         // Compared by id, so the selected cape still highlights when the manager hands back a
         // different object with the same id.
         boolean selected = selectedCape != null && selectedCape.getId().equals(cape.getId());
         int y = listY + i * 42 - this.scrollOffset;
         // Example: with scrollOffset 50, row 0 ends 16 pixels above the list and is skipped,
         // while row 1 starts 8 pixels above it and is drawn, then clipped.
         if (y + 34 >= listY && y <= listY + listHeight) {
            RenderUtil.drawPanel(
               context,
               listX,
               y,
               listWidth,
               34,
               selected ? ClientTheme.PANEL_ALT : ClientTheme.PANEL,
               selected ? ClientTheme.SUCCESS : ClientTheme.ACCENT_DARK
            );
            RenderUtil.drawLabel(context, this.field_22793, cape.getDisplayName(), listX + 10, y + 8, ClientTheme.TEXT);
            RenderUtil.drawLabel(context, this.field_22793, selected ? "Ausgewählt" : "Auswählen", listX + 10, y + 20, selected ? ClientTheme.SUCCESS : ClientTheme.SUBTEXT);
         }
      }

      context.method_44380();
      super.method_25394(context, mouseX, mouseY, delta);
   }

   public boolean method_25402(class_11909 click, boolean doubleClick) {
      double mouseX = click.comp_4798();
      double mouseY = click.comp_4799();
      List<CapeOption> capes = ItzClient.getInstance().getCapeManager().getAvailableCapes();
      int listX = this.panelX + 18;
      int listY = this.panelY + 36;
      int listWidth = this.panelWidth - 36;
      int listHeight = this.panelHeight - 72;
      // Checking the list rectangle first stops rows that are scrolled out of view from being
      // clicked through the panel or the buttons.
      if (this.isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
         for (int i = 0; i < capes.size(); i++) {
            int y = listY + i * 42 - this.scrollOffset;
            if (this.isInside(mouseX, mouseY, listX, y, listWidth, 34)) {
               // Returns true once a row is hit, even without a client; in that case the choice is
               // neither synced nor saved.
               ItzClient.getInstance().getCapeManager().setSelectedCape(capes.get(i));
               if (this.field_22787 != null) {
                  ItzClient.getInstance().getCapeManager().syncSelectedCape(this.field_22787);
                  ItzClient.getInstance().saveConfig(this.field_22787);
               }

               return true;
            }
         }
      }

      return super.method_25402(click, doubleClick);
   }

   public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
      int listX = this.panelX + 18;
      int listY = this.panelY + 36;
      int listWidth = this.panelWidth - 36;
      int listHeight = this.panelHeight - 72;
      if (this.isInside(mouseX, mouseY, listX, listY, listWidth, listHeight)) {
         int contentHeight = ItzClient.getInstance().getCapeManager().getAvailableCapes().size() * 42;
         int maxScroll = Math.max(0, contentHeight - listHeight);
         // A positive verticalAmount scrolls toward the top at 20 pixels per unit; with 8 capes
         // the content is 336 high and the list 228, so the offset is clamped to 0..108.
         this.scrollOffset -= (int)(verticalAmount * 20.0);
         this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll));
         return true;
      } else {
         return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
      }
   }

   /**
    * Opens a new ClickGuiScreen; the Zurück button routes here too, so both leave the screen the
    * same way.
    */
   public void method_25419() {
      if (this.field_22787 != null) {
         this.field_22787.method_1507(new ClickGuiScreen());
      }
   }

   private void importCape(String extension) {
      if (this.field_22787 != null) {
         class_310 mc = this.field_22787;
         boolean isGif = "gif".equals(extension);
         // The dialog waits for the user's answer, so it runs on a separate thread named
         // cape-import rather than inside the click handler.
         new Thread(() -> {
            Path destFolder = isGif ? ItzClient.getInstance().getCapeManager().getAnimatedCapeFolder(mc) : ItzClient.getInstance().getCapeManager().getNormalCapeFolder(mc);
            String startDir = "";

            try {
               Files.createDirectories(destFolder);
               // If creating the folder fails, startDir stays the empty string.
               startDir = destFolder.toString() + File.separator;
            } catch (IOException e) {
            }

            String selectedPath;
            // The filter pattern lives in stack memory that is freed when this block ends, which
            // is why the dialog call sits inside it; flip makes the buffer hold exactly the one
            // pattern.
            try (MemoryStack stack = MemoryStack.stackPush()) {
               PointerBuffer filters = stack.mallocPointer(1);
               filters.put(stack.UTF8("*." + extension));
               filters.flip();
               selectedPath = TinyFileDialogs.tinyfd_openFileDialog(
                  isGif ? "Animiertes Cape (GIF) auswählen" : "Cape (PNG) auswählen", startDir, filters, isGif ? "GIF-Cape (*.gif)" : "PNG-Cape (*.png)", false
               );
            } catch (Throwable t) {
               // Any failure in the native dialog is treated as a cancelled choice.
               selectedPath = null;
            }

            if (selectedPath != null && !selectedPath.isBlank()) {
               try {
                  Path source = Path.of(selectedPath);
                  Path fileName = source.getFileName();
                  if (fileName == null) {
                     return;
                  }

                  Files.createDirectories(destFolder);
                  // A file with the same name in the cape folder is overwritten.
                  Files.copy(source, destFolder.resolve(fileName.toString()), StandardCopyOption.REPLACE_EXISTING);
                  // The reload is handed to mc.execute instead of running on this worker thread,
                  // because it changes the manager's list and scrollOffset.
                  mc.execute(this::reloadCapes);
               } catch (IOException e) {
               }
            }
         }, "cape-import").start();
      }
   }

   private void reloadCapes() {
      if (this.field_22787 != null) {
         ItzClient.getInstance().getCapeManager().reload(this.field_22787);
         // The list length may have changed, so an old offset could exceed the new maximum.
         this.scrollOffset = 0;
      }
   }

   private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
      // Both edges count as inside, so a row's bottom edge at y + 34 still takes the click.
      return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
   }
}
