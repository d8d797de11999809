// Stand-in for Minecraft's MutableText: literal text or a translation key (looked up in the
// en_us language files on the classpath), a style, and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : class_2477.translate(key, args));
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    /** Whether this text or any sibling is drawn obfuscated. */
    public boolean isObfuscated() {
        if (style.obfuscated) {
            return true;
        }
        for (class_2561 sibling : siblings) {
            if (sibling.method_10866().obfuscated || sibling instanceof class_5250 m && m.isObfuscated()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    public class_5250 method_27696(class_2583 fill) {
        // Replaces the style outright; Minecraft's version merges, keeping this text's settings
        // wherever the given style leaves them unset.
        style = fill;
        return this;
    }

    public class_5250 method_54663(int color) {
        style = style.method_36139(color);
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
