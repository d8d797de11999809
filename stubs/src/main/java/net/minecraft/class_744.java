// Stand-in for Minecraft's Input: the movement keys held this tick.
package net.minecraft;

public class class_744 {
    public class_10185 field_54155 = new class_10185(false, false, false, false, false, false, false);

    public boolean method_20622() {
        return field_54155.comp_3159();
    }
}
