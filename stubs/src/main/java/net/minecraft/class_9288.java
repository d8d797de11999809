// Stand-in for Minecraft's ContainerComponent: the stacks a container item holds.
package net.minecraft;

import java.util.List;

public final class class_9288 {
    private final List<class_1799> stacks;

    public class_9288(List<class_1799> stacks) {
        this.stacks = List.copyOf(stacks);
    }

    public void method_57492(class_2371<class_1799> target) {
        for (int i = 0; i < stacks.size() && i < target.size(); i++) {
            target.set(i, stacks.get(i).method_7972());
        }
    }
}
