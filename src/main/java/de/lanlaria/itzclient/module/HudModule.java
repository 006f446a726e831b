/*
 * Gives a module a screen position, a hit-box size and a draw scale, so that its HUD element can
 * be placed and tested against the mouse. A subclass's render code is expected to call
 * ensurePositioned first, then set its bounds, then wrap its drawing in beginScale and endScale.
 * contains then tests a point against whatever bounds were stored last. The position stays unset
 * until a first render asks the subclass for a default based on the screen size, or until
 * setPosition supplies one, whichever happens first.
 */
package de.lanlaria.itzclient.module;

import net.minecraft.class_310;
import net.minecraft.class_332;

public abstract class HudModule extends Module {
    /**
     * setScale, increaseScale and decreaseScale all keep scale within [MIN_SCALE, MAX_SCALE].
     */
    private static final float MIN_SCALE = 0.5F;
    private static final float MAX_SCALE = 2.0F;
    private static final float SCALE_STEP = 0.1F;

    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Stays false until either a default position or an explicit one has been applied. Once true,
     * ensurePositioned no longer touches x and y.
     */
    private boolean positioned;
    private float scale = 1.0F;

    protected HudModule(String name, String description, boolean enabled) {
        super(name, description, Category.HUD, enabled);
    }

    /**
     * Only the first call does anything, and only if setPosition has not already run. The two
     * context values are passed as screen width and height to the subclass's getDefaultPosition.
     */
    public final void ensurePositioned(class_332 context) {
        if (!positioned) {
            int[] defaultPosition = getDefaultPosition(context.method_51421(), context.method_51443());
            x = defaultPosition[0];
            y = defaultPosition[1];
            positioned = true;
        }
    }

    public final boolean isPositioned() {
        return positioned;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        positioned = true;
    }

    protected final void setBounds(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Stores the size after scaling so that contains matches what is actually drawn. For example,
     * 112x30 at scale 1.5 becomes 168x45; each side is at least 1.
     */
    protected final void setScaledBounds(int width, int height) {
        this.width = Math.max(1, Math.round(width * scale));
        this.height = Math.max(1, Math.round(height * scale));
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final float getScale() {
        return scale;
    }

    public final void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    public final void increaseScale() {
        // Rounding to one decimal stops float error from piling up. For example, 1.2 + 0.1 gives
        // about 1.3000001 and rounds back to 1.3. At 2.0 the result is clamped and stays 2.0.
        scale = Math.min(MAX_SCALE, Math.round((scale + SCALE_STEP) * 10.0F) / 10.0F);
    }

    public final void decreaseScale() {
        scale = Math.max(MIN_SCALE, Math.round((scale - SCALE_STEP) * 10.0F) / 10.0F);
    }

    /**
     * Scales about the module's top-left corner by translating to (x, y), scaling, then
     * translating back, so the corner stays put and the element grows right and down. The push is
     * skipped at exactly 1.0, and endScale uses the same test. Changing scale between the two
     * calls would therefore leave a push without its pop, or a pop without its push.
     */
    protected final void beginScale(class_332 context) {
        if (scale == 1.0F) {
            return;
        }
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        context.method_51448().scale(scale, scale);
        context.method_51448().translate(-x, -y);
    }

    protected final void endScale(class_332 context) {
        if (scale != 1.0F) {
            context.method_51448().popMatrix();
        }
    }

    public final boolean contains(double mouseX, double mouseY) {
        // Points on the right and bottom edges count as inside.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * By default the editor shows the same drawing as the live HUD.
     */
    public void renderEditor(class_310 client, class_332 context, float tickDelta) {
        renderHud(client, context, tickDelta);
    }

    /**
     * Returns {x, y}. It is only consulted by ensurePositioned while the module has no position.
     */
    protected abstract int[] getDefaultPosition(int screenWidth, int screenHeight);
}
