// Stand-in for Minecraft's PlayerInventory: 36 main slots (0 is the hand) and the armour slots.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_1661 {
    private final class_1799[] main = new class_1799[36];
    final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    public class_1661() {
        java.util.Arrays.fill(main, class_1799.field_8037);
    }

    public int method_5439() {
        return main.length;
    }

    public class_1799 method_5438(int slot) {
        return main[slot];
    }

    /** Puts the stack into the first empty slot; false when the inventory is full. */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < main.length; i++) {
            if (main[i].method_7960()) {
                main[i] = stack;
                return true;
            }
        }
        return false;
    }
}
