// Stand-in for Minecraft's KeyBinding: a key code; each press of that key counts once.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    public static final List<class_304> ALL = new ArrayList<>();

    private final String id;
    private final int code;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** Counts a press for every mapping bound to the key. */
    public static void onKeyPressed(int key) {
        for (class_304 binding : ALL) {
            if (binding.code == key) {
                binding.timesPressed++;
            }
        }
    }

    public record class_11900(String id) {
        public static final class_11900 field_62556 = new class_11900("misc");
    }
}
