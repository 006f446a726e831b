// Stand-in for the host (the game): Text (and MutableText): a literal or translatable part with a
// style and sibling texts appended after it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class class_2561 {
    /** The stand-in's language (en_us) for translatable texts. */
    static final Map<String, String> LANG = new HashMap<>();

    private final String literal;
    private final String translationKey;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal, String translationKey) {
        this.literal = literal;
        this.translationKey = translationKey;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key);
    }

    /** This part's own content, without siblings. */
    private String content() {
        return literal != null ? literal : LANG.getOrDefault(translationKey, translationKey);
    }

    public String getString() {
        StringBuilder sb = new StringBuilder();
        visit((s, c) -> sb.append(s), 0xFFFFFF);
        return sb.toString();
    }

    /** Visits every part in order with its resolved RGB colour. */
    public void visit(BiConsumer<String, Integer> visitor, int inheritedColor) {
        int color = style.color() != null ? style.color() : inheritedColor;
        visitor.accept(content(), color);
        for (class_2561 s : siblings) {
            s.visit(visitor, color);
        }
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(literal, translationKey);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        this.style = style.method_27706(formatting);
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
