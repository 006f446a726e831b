/*
 * Edits the hour and minute the ClockModule shows, through two text fields that are filled from
 * the module when the screen is initialised. The Speichern and Zurück boxes are not widgets; they
 * are panels drawn in method_25394 and hit-tested by hand in method_25402. For that reason the
 * panel origin and the box rectangles are recomputed in method_25426, method_25394 and
 * method_25402, and all three must stay identical. Saving parses both fields, writes them to the
 * module, posts a chat line to the player and goes back to ClickGuiScreen; invalid input only
 * posts an error line and keeps the screen open.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.module.impl.ClockModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public class ClockSettingsScreen extends class_437 {
   private class_342 hourField;
   private class_342 minuteField;

   public ClockSettingsScreen() {
      super(class_2561.method_43470("Clock"));
   }

   protected void method_25426() {
      super.method_25426();
      int panelX = this.field_22789 / 2 - 160;
      int panelY = this.field_22790 / 2 - 90;
      this.hourField = new class_342(this.field_22793, panelX + 24, panelY + 62, 56, 20, class_2561.method_43470("Stunde"));
      this.hourField.method_1880(2);
      // The predicate accepts only an empty value or one or two ASCII digits, so letters, signs
      // and values above 99 never reach parseField; range limits are left to it.
      this.hourField.method_1890(value -> value.isEmpty() || value.matches("\\d{1,2}"));
      this.minuteField = new class_342(this.field_22793, panelX + 104, panelY + 62, 56, 20, class_2561.method_43470("Minute"));
      this.minuteField.method_1880(2);
      this.minuteField.method_1890(value -> value.isEmpty() || value.matches("\\d{1,2}"));
      ClockModule clockModule = ItzClient.getInstance().getModuleManager().getModule(ClockModule.class);
      // Without a ClockModule the fields are not filled, and saveClock later does nothing.
      if (clockModule != null) {
         // %02d pads single digits, so hour 7 shows as "07", which parseField reads back as 7.
         this.hourField.method_1852(String.format("%02d", clockModule.getDisplayHour()));
         this.minuteField.method_1852(String.format("%02d", clockModule.getDisplayMinute()));
      }

      this.hourField.method_1872(false);
      this.minuteField.method_1872(false);
      this.method_37063(this.hourField);
      this.method_37063(this.minuteField);
      this.method_48265(this.hourField);
   }

   public boolean method_25421() {
      return false;
   }

   public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
      NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
      int panelX = this.field_22789 / 2 - 160;
      int panelY = this.field_22790 / 2 - 90;
      int panelWidth = 320;
      int panelHeight = 180;
      RenderUtil.drawPanel(context, panelX, panelY, panelWidth, panelHeight, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
      context.method_27534(this.field_22793, class_2561.method_43470("Clock"), this.field_22789 / 2, panelY + 16, ClientTheme.TEXT);
      RenderUtil.drawLabel(context, this.field_22793, "Stelle die Zeit ein, die im Clock-HUD angezeigt wird.", panelX + 24, panelY + 36, ClientTheme.SUBTEXT);
      RenderUtil.drawLabel(context, this.field_22793, "Stunde", panelX + 24, panelY + 50, ClientTheme.TEXT);
      RenderUtil.drawLabel(context, this.field_22793, "Minute", panelX + 104, panelY + 50, ClientTheme.TEXT);
      // The ":" sits in the 24-pixel gap between the hour field, which ends at +80, and the minute
      // field, which starts at +104.
      RenderUtil.drawLabel(context, this.field_22793, ":", panelX + 89, panelY + 68, ClientTheme.TEXT);
      RenderUtil.drawLabel(context, this.field_22793, "Format: 24h", panelX + 184, panelY + 66, ClientTheme.SUBTEXT);
      // These rectangles must match the isInside checks in method_25402, since those checks alone
      // make the boxes clickable.
      RenderUtil.drawPanel(context, panelX + 24, panelY + 108, 70, 22, ClientTheme.PANEL_ALT, ClientTheme.SUCCESS);
      RenderUtil.drawLabel(context, this.field_22793, "Speichern", panelX + 38, panelY + 115, ClientTheme.TEXT);
      RenderUtil.drawPanel(context, panelX + 104, panelY + 108, 70, 22, ClientTheme.PANEL_ALT, ClientTheme.ACCENT_DARK);
      RenderUtil.drawLabel(context, this.field_22793, "Zurück", panelX + 124, panelY + 115, ClientTheme.TEXT);
      super.method_25394(context, mouseX, mouseY, delta);
   }

   public boolean method_25402(class_11909 click, boolean doubleClick) {
      double mouseX = click.comp_4798();
      double mouseY = click.comp_4799();
      int panelX = this.field_22789 / 2 - 160;
      int panelY = this.field_22790 / 2 - 90;
      // The fields get the click first, so a click on a field never reaches the drawn boxes or
      // super.
      if (this.hourField.method_25402(click, doubleClick)) {
         // The clicked field is flagged with true and the other with false, so after any click on
         // a field only one of them holds the flag.
         this.hourField.method_25365(true);
         this.minuteField.method_25365(false);
         return true;
      } else if (this.minuteField.method_25402(click, doubleClick)) {
         this.minuteField.method_25365(true);
         this.hourField.method_25365(false);
         return true;
      } else if (this.isInside(mouseX, mouseY, panelX + 24, panelY + 108, 70, 22)) {
         this.saveClock();
         return true;
      } else if (this.isInside(mouseX, mouseY, panelX + 104, panelY + 108, 70, 22)) {
         this.method_25419();
         return true;
      } else {
         return super.method_25402(click, doubleClick);
      }
   }

   public boolean method_25404(class_11908 input) {
      // Each key goes to hourField first and only then to minuteField; the null checks cover input
      // that arrives before method_25426 has created the fields.
      if (this.hourField != null && this.hourField.method_25404(input)) {
         return true;
      } else {
         return this.minuteField != null && this.minuteField.method_25404(input) || super.method_25404(input);
      }
   }

   public boolean method_25400(class_11905 input) {
      if (this.hourField != null && this.hourField.method_25400(input)) {
         return true;
      } else {
         return this.minuteField != null && this.minuteField.method_25400(input) || super.method_25400(input);
      }
   }

   public void method_25419() {
      if (this.field_22787 != null) {
         this.field_22787.method_1507(new ClickGuiScreen());
      }
   }

   private void saveClock() {
      ClockModule clockModule = ItzClient.getInstance().getModuleManager().getModule(ClockModule.class);
      // The player is needed as well, since both outcomes are reported through it; with no player,
      // nothing is parsed or changed.
      if (clockModule != null && this.field_22787 != null && this.field_22787.field_1724 != null) {
         Integer hour = this.parseField(this.hourField.method_1882(), 0, 23);
         Integer minute = this.parseField(this.minuteField.method_1882(), 0, 59);
         // Example: "7" and "05" save 07:05, while "24" or an empty hour yields null and only the
         // error line is sent.
         if (hour != null && minute != null) {
            clockModule.setDisplayTime(hour, minute);
            this.field_22787
               .field_1724
               .method_7353(class_2561.method_43470("[Cat Client] Uhr auf " + String.format("%02d:%02d", hour, minute) + " gesetzt."), false);
            // The screen is left only on success, so bad input can be corrected in place.
            this.method_25419();
         } else {
            this.field_22787.field_1724.method_7353(class_2561.method_43470("[Cat Client] Bitte gültige Werte eingeben."), false);
         }
      }
   }

   /**
    * Returns null for null, blank, unparseable or out-of-range text; the bounds are inclusive, so
    * 0 and 23 both pass for hours.
    */
   private Integer parseField(String value, int min, int max) {
      if (value != null && !value.isBlank()) {
         try {
            int parsed = Integer.parseInt(value);
            return parsed < min || parsed > max ? null : parsed;
         } catch (NumberFormatException exception) {
            return null;
         }
      } else {
         return null;
      }
   }

   private boolean isInside(double mouseX, double mouseY, int x, int y, int width, int height) {
      return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
   }
}
