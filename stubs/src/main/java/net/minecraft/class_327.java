// Stand-in for the host (the game): TextRenderer. Glyphs come from the JDK's Dialog font at 9 px;
// every character advances by a whole number of pixels, and method_1727 adds up exactly the
// advances that drawing uses.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public final class class_327 {
    private final Font font = new Font(Font.DIALOG, Font.PLAIN, 9);
    private final FontMetrics metrics;

    public class_327() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        applyHints(g);
        metrics = g.getFontMetrics(font);
        g.dispose();
    }

    static void applyHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    private int advance(int codePoint) {
        return metrics.charWidth(codePoint);
    }

    public int method_1727(String text) {
        return text.codePoints().map(this::advance).sum();
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    /** Draws text with its top-left at (x, y) in the graphics' current space; returns the end x. */
    int draw(Graphics2D g, String text, int x, int y) {
        g.setFont(font);
        int[] cps = text.codePoints().toArray();
        for (int cp : cps) {
            if (!Character.isWhitespace(cp)) {
                g.drawString(new String(Character.toChars(cp)), x, y + 8);
            }
            x += advance(cp);
        }
        return x;
    }
}
