/*
 * Lets the user move and resize HUD modules in place. Each enabled module is drawn in its editor
 * form with an accent outline and a name and scale label. A press on a module grabs it; dragging
 * moves it while keeping the grab offset, clamped to the screen; release drops it; scrolling over
 * a module steps its scale. The grabbed module and its offset are the only state shared between
 * the mouse handlers.
 */
package de.lanlaria.itzclient.ui;

import de.lanlaria.itzclient.ItzClient;
import de.lanlaria.itzclient.module.HudModule;
import de.lanlaria.itzclient.util.ClientTheme;
import de.lanlaria.itzclient.util.NightUiTheme;
import de.lanlaria.itzclient.util.RenderUtil;

import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class HudEditorScreen extends class_437 {

    /**
     * Null when nothing is grabbed; it is set on press and cleared on every release.
     */
    private HudModule draggedModule;
    /**
     * Distance from the module origin to the pointer at grab time, so the module does not jump to
     * the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    public HudEditorScreen() {
        super(class_2561.method_43470("HUD Editor"));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        NightUiTheme.renderBackground(context, this.field_22789, this.field_22790);
        RenderUtil.drawPanel(context, this.field_22789 / 2 - 120, 14, 240, 34, ClientTheme.BACKGROUND, ClientTheme.ACCENT);
        RenderUtil.drawLabel(context, this.field_22793, "HUD Editor", this.field_22789 / 2 - 104, 24, ClientTheme.TEXT);
        RenderUtil.drawLabel(context, this.field_22793, "Ziehe Elemente und ändere die Größe mit dem Mausrad", this.field_22789 / 2 - 104, 36, ClientTheme.SUBTEXT);

        class_310 client = class_310.method_1551();
        List<HudModule> modules = ItzClient.getInstance().getModuleManager().getHudModules();

        for (HudModule module : modules) {
            if (!module.isEnabled()) {
                continue;
            }

            // The position and size are read only after ensurePositioned and renderEditor have run
            // for this frame.
            module.ensurePositioned(context);
            module.renderEditor(client, context, delta);

            int x = module.getX();
            int y = module.getY();
            // The outline uses at least 40x14 so very small modules still get a visible frame.
            int width = Math.max(module.getWidth(), 40);
            int height = Math.max(module.getHeight(), 14);

            RenderUtil.drawRoundedOutline(context, x - 3, y - 3, width + 6, height + 6, ClientTheme.ACCENT);
            // The scale is shown with one decimal place after the module name.
            RenderUtil.drawLabel(context, this.field_22793, module.getName() + " " + String.format("%.1fx", module.getScale()), x, y - 11, ClientTheme.ACCENT);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        List<HudModule> modules = ItzClient.getInstance().getModuleManager().getHudModules();
        // The first enabled module in list order that contains the pointer is grabbed.
        for (HudModule module : modules) {
            if (!module.isEnabled()) {
                continue;
            }

            if (module.contains(click.comp_4798(), click.comp_4799())) {
                draggedModule = module;
                dragOffsetX = (int) click.comp_4798() - module.getX();
                dragOffsetY = (int) click.comp_4799() - module.getY();
                return true;
            }
        }

        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        if (draggedModule != null) {
            // The module is kept on screen using at least 20x12 as its size, with a floor of 0. A
            // width of 854 and a 100-wide module give maxX = 754, so a target of 890 is clamped to
            // 754.
            int maxX = Math.max(0, this.field_22789 - Math.max(draggedModule.getWidth(), 20));
            int maxY = Math.max(0, this.field_22790 - Math.max(draggedModule.getHeight(), 12));
            int newX = Math.max(0, Math.min(maxX, (int) click.comp_4798() - dragOffsetX));
            int newY = Math.max(0, Math.min(maxY, (int) click.comp_4799() - dragOffsetY));
            draggedModule.setPosition(newX, newY);
            return true;
        }

        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Cleared on every release, even if no drag took place.
        draggedModule = null;
        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        List<HudModule> modules = ItzClient.getInstance().getModuleManager().getHudModules();
        for (HudModule module : modules) {
            if (!module.isEnabled()) {
                continue;
            }

            if (module.contains(mouseX, mouseY)) {
                // Positive vertical scroll enlarges the module and negative shrinks it; zero
                // changes nothing.
                if (verticalAmount > 0) {
                    module.increaseScale();
                } else if (verticalAmount < 0) {
                    module.decreaseScale();
                }
                // The event is consumed whenever the pointer is over an enabled module, even when
                // only horizontal scroll arrived.
                return true;
            }
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
}
