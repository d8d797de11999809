// Stand-in for Minecraft's ShieldModelRenderer: submits the shield model with a white tint.
package net.minecraft;

public class class_10509 {
    private static final class_630 SHIELD = new class_630("shield");

    public void method_65707(class_1799 stack, class_811 context, class_4587 matrices, class_11659 queue, int light, int overlay, boolean glint, int outline) {
        queue.method_73494(SHIELD, matrices, new class_1921(), light, overlay, new class_1058("shield_base"), false, glint, -1, null, outline);
    }
}
