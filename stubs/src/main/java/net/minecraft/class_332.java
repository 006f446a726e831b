// Stand-in for the host (the game): DrawContext. Paints one frame into an image with Java2D in
// scaled GUI coordinates: the window scale times the JOML matrix stack gives the pixel transform.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public final class class_332 {
    private final class_310 client;
    private final Graphics2D g;
    private final double scale;
    private final int scaledWidth;
    private final int scaledHeight;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(32);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    class_332(class_310 client, BufferedImage target, double scale) {
        this.client = client;
        this.g = target.createGraphics();
        this.scale = scale;
        this.scaledWidth = (int) Math.ceil(target.getWidth() / scale);
        this.scaledHeight = (int) Math.ceil(target.getHeight() / scale);
        class_327.applyHints(g);
        g.setComposite(AlphaComposite.SrcOver);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public int method_51421() {
        return scaledWidth;
    }

    public int method_51443() {
        return scaledHeight;
    }

    private Graphics2D prepare(int argb) {
        Matrix3x2f m = matrices;
        AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
        at.concatenate(new AffineTransform(m.m00, m.m01, m.m10, m.m11, m.m20, m.m21));
        g.setTransform(at);
        g.setColor(new Color(argb, true));
        return g;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 == 0) {
            return;
        }
        prepare(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
        Graphics2D gr = prepare(colorTop);
        gr.setPaint(new GradientPaint(0, y1, new Color(colorTop, true), 0, y2, new Color(colorBottom, true)));
        gr.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        method_27535(renderer, class_2561.method_43470(text), x, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_27525(text) / 2, y, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_51439(renderer, text, x, y, color, true);
    }

    /** Text, with a shadow or not; like the game since 1.21.6, a colour whose alpha is 0 draws nothing. */
    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) {
            return;
        }
        if (shadow) {
            drawText(renderer, text, x + 1, y + 1, color, true);
        }
        drawText(renderer, text, x, y, color, false);
    }

    private void drawText(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        int alpha = color & 0xFF000000;
        int[] cursor = {x};
        text.visit((part, rgb) -> {
            int c = shadow ? (rgb & 0xFCFCFC) >> 2 : rgb;
            cursor[0] = renderer.draw(prepare(alpha | c), part, cursor[0], y);
        }, color & 0xFFFFFF);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        prepare(0);
        Rectangle r = g.getTransform().createTransformedShape(new Rectangle(x1, y1, x2 - x1, y2 - y1)).getBounds();
        if (!scissors.isEmpty()) {
            r = r.intersection(scissors.peek());
        }
        scissors.push(r);
        applyScissor();
    }

    public void method_44380() {
        scissors.pop();
        applyScissor();
    }

    private void applyScissor() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    /** Whether the scaled point is inside the innermost scissor (or no scissor is active). */
    boolean scissorContains(int x, int y) {
        return scissors.isEmpty() || scissors.peek().contains(x * scale, y * scale);
    }

    /** Draws region (u, v, w, h) of a texture taken to be texWidth x texHeight at (x, y). */
    public void method_25290(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        // The pipeline argument is ignored here; the game draws with the given render pipeline.
        BufferedImage img = client.method_1531().image(texture);
        double sx = img.getWidth() / (double) textureWidth;
        double sy = img.getHeight() / (double) textureHeight;
        int sx1 = (int) (u * sx);
        int sy1 = (int) (v * sy);
        drawImageQuad(img, sx1, sy1, (int) ((u + width) * sx) - sx1, (int) ((v + height) * sy) - sy1, x, y, x + width, y, x, y + height);
    }

    /** Draws image region (sx, sy, sw, sh) onto the parallelogram with corners p0, p1 (right of p0) and p2 (below p0). */
    void drawImageQuad(BufferedImage img, int sx, int sy, int sw, int sh, float x0, float y0, float x1, float y1, float x2, float y2) {
        if (sw <= 0 || sh <= 0) {
            return;
        }
        Graphics2D gr = prepare(0xFFFFFFFF);
        gr.transform(new AffineTransform((x1 - x0) / sw, (y1 - y0) / sw, (x2 - x0) / sh, (y2 - y0) / sh, x0, y0));
        gr.drawImage(img, 0, 0, sw, sh, sx, sy, sx + sw, sy + sh, null);
    }

    /** The stand-in's item icon: a 16x16 tile in the item's colour with its initial. */
    public void method_51427(class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        class_1792 item = stack.method_7909();
        int rgb = item.iconColor;
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (rgb & 0xFCFCFC) >> 2);
        method_25294(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | rgb);
        method_25294(x + 2, y + 2, x + 14, y + 4, 0x40FFFFFF);
        String path = class_7923.field_41178.method_10221(item).method_12832();
        String initial = path.startsWith("music_disc_") ? "\u266A" : path.substring(0, 1).toUpperCase();
        class_327 tr = client.field_1772;
        method_27535(tr, class_2561.method_43470(initial), x + 8 - tr.method_1727(initial) / 2, y + 4,
                (rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF) > 384 ? 0xFF202020 : 0xFFFFFFFF);
    }

    /** Item count in the lower right corner of an item drawn at (x, y), when above one. */
    void drawStackCount(class_327 renderer, class_1799 stack, int x, int y) {
        if (stack.method_7947() > 1) {
            String count = String.valueOf(stack.method_7947());
            method_25303(renderer, count, x + 17 - renderer.method_1727(count), y + 9, 0xFFFFFFFF);
        }
    }

    /** A straight line of the given width in scaled coordinates. */
    void line(float x1, float y1, float x2, float y2, float width, int color) {
        Graphics2D gr = prepare(color);
        gr.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
        gr.draw(new Line2D.Float(x1, y1, x2, y2));
    }

    void finish() {
        g.dispose();
    }
}
