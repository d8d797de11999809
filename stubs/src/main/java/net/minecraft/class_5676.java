// Stand-in for Minecraft's CyclingButtonWidget: shows "label: ON/OFF"; a press flips the value
// and calls back.
package net.minecraft;

public class class_5676<T> extends class_4264 {
    private final class_2561 label;
    private final class_5679<T> callback;
    private boolean value;

    class_5676(int x, int y, int width, int height, class_2561 label, boolean value, class_5679<T> callback) {
        super(x, y, width, height, label);
        this.label = label;
        this.value = value;
        this.callback = callback;
        refresh();
    }

    public static class_5677<Boolean> method_32614(boolean initial) {
        return new class_5677<>(initial);
    }

    private void refresh() {
        // Reads the label as a plain string, so its style is dropped; Minecraft composes the label
        // with translated on and off texts.
        method_25355(class_2561.method_43470(label.getString() + ": " + (value ? "ON" : "OFF")));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_25306() {
        value = !value;
        refresh();
        callback.onValueChange(this, (T) Boolean.valueOf(value));
    }

    @FunctionalInterface
    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final boolean initial;

        class_5677(boolean initial) {
            this.initial = initial;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, class_5679<T> callback) {
            return new class_5676<>(x, y, width, height, label, initial, callback);
        }
    }
}
