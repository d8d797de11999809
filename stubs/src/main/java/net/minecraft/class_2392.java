// Stand-in for Minecraft's ItemStackParticleEffect: an item particle of one stack.
package net.minecraft;

public class class_2392 implements class_2394 {
    private final class_2396<class_2392> type;
    private final class_1799 stack;

    public class_2392(class_2396<class_2392> type, class_1799 stack) {
        this.type = type;
        this.stack = stack;
    }

    @Override
    public String toString() {
        return type + "(" + stack.method_7909() + ")";
    }
}
