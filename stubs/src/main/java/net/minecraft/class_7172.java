// Stand-in for Minecraft's SimpleOption: one option's current setting.
package net.minecraft;

public class class_7172<T> {
    private T current;

    public class_7172(T initial) {
        this.current = initial;
    }

    public T method_41753() {
        return current;
    }

    public void method_41748(T value) {
        this.current = value;
    }
}
