// Stand-in for the host (the game): TextFieldWidget, a one-line text input with a cursor, a
// maximum length and a predicate every new text must pass.
package net.minecraft;

import java.util.function.Predicate;
import org.lwjgl.glfw.GLFW;

/**
 * A single-line field with one cursor and no selection: inserts keep only valid characters, are
 * cut to the maximum length, and are dropped whole if the predicate rejects the result. Unlike the
 * game's field, it has no copy, paste, select-all or word-wise keys and no change listener.
 */
public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;
    private Predicate<String> textPredicate = s -> true;
    private class_2561 placeholder;
    private boolean textShadow = true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            cursor = Math.min(cursor, maxLength);
        }
    }

    public void method_1890(Predicate<String> predicate) {
        this.textPredicate = predicate;
    }

    public void method_1852(String newText) {
        if (textPredicate.test(newText)) {
            text = newText.length() > maxLength ? newText.substring(0, maxLength) : newText;
            cursor = text.length();
        }
    }

    public String method_1882() {
        return text;
    }

    /**
     * Shift is ignored, since no selection is kept.
     */
    public void method_1872(boolean shiftKeyPressed) {
        cursor = text.length();
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_71503(boolean textShadow) {
        this.textShadow = textShadow;
    }

    /** Inserts at the cursor what fits, keeping only valid characters. */
    public void method_1867(String insert) {
        StringBuilder clean = new StringBuilder();
        insert.codePoints().filter(cp -> new class_11905(cp, 0).method_74227()).forEach(clean::appendCodePoint);
        int room = maxLength - text.length();
        String add = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        String next = text.substring(0, cursor) + add + text.substring(cursor);
        if (textPredicate.test(next)) {
            text = next;
            cursor += add.length();
        }
    }

    private void delete(int from, int to) {
        String next = text.substring(0, from) + text.substring(to);
        if (textPredicate.test(next)) {
            text = next;
            cursor = from;
        }
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!method_25370() || !field_22763 || !input.method_74227()) {
            return false;
        }
        method_1867(input.method_74226());
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (!method_25370() || !field_22763) {
            return false;
        }
        switch (input.comp_4795()) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (cursor > 0) {
                    delete(cursor - 1, cursor);
                }
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (cursor < text.length()) {
                    delete(cursor, cursor + 1);
                }
            }
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(text.length(), cursor + 1);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = text.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onClick(class_11909 click, boolean doubleClick) {
        int inner = (int) click.comp_4798() - textX();
        cursor = 0;
        while (cursor < text.length() && textRenderer.method_1727(text.substring(0, cursor + 1)) <= inner) {
            cursor++;
        }
    }

    private int textX() {
        return field_22760 + 4;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x2 = field_22760 + field_22758;
        int y2 = field_22761 + field_22759;
        context.method_25294(field_22760, field_22761, x2, y2, method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(field_22760 + 1, field_22761 + 1, x2 - 1, y2 - 1, 0xFF000000);
        int textY = field_22761 + (field_22759 - 8) / 2;
        // Long text is clipped at the box edge rather than scrolled as in the game, so the cursor
        // can leave view.
        context.method_44379(field_22760, field_22761, x2, y2);
        if (text.isEmpty() && placeholder != null && !method_25370()) {
            drawString(context, placeholder.getString(), textX(), textY, 0xFF707070);
        } else {
            drawString(context, text, textX(), textY, field_22763 ? 0xFFE0E0E0 : 0xFF707070);
        }
        // Blinks on wall-clock time, not counted from the moment focus changed as in the game.
        if (method_25370() && System.currentTimeMillis() / 300 % 2 == 0) {
            int cx = textX() + textRenderer.method_1727(text.substring(0, cursor));
            context.method_25294(cx, textY - 1, cx + 1, textY + 9, 0xFFD0D0D0);
        }
        context.method_44380();
    }

    private void drawString(class_332 context, String s, int x, int y, int color) {
        context.method_51439(textRenderer, class_2561.method_43470(s), x, y, color, textShadow);
    }
}
