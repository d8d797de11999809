// Stand-in for Minecraft's Text (chat component): literal or translated text with a style and siblings.
package net.minecraft;

public interface class_2561 {
    /** The plain text: this part, then each sibling. */
    String getString();

    class_2583 method_10866();

    class_5250 method_27661();

    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, new Object[0]);
    }

    default class_5481 method_30937() {
        return () -> this;
    }
}
