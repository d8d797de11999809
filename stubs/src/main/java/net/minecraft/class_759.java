// Stand-in for Minecraft's HeldItemRenderer (ItemInHandRenderer): draws the local player's hand item.
package net.minecraft;

public class class_759 {
    /**
     * Ignores pitch, swing and equip progress, which Minecraft's uses to move the arm.
     */
    public void method_3228(class_742 player, float tickDelta, float pitch, class_1268 hand, float swingProgress, class_1799 stack, float equipProgress, class_4587 matrices, class_11659 queue, int light) {
        if (stack.method_7960()) {
            return;
        }
        matrices.method_22903();
        method_3233(player, stack, class_811.field_4322, matrices, queue, light);
        matrices.method_22909();
    }

    public void method_3233(class_1309 entity, class_1799 stack, class_811 context, class_4587 matrices, class_11659 queue, int light) {
        class_10444 itemState = new class_10444();
        itemState.stack = stack;
        itemState.method_65604(matrices, queue, light, 0, 0);
    }
}
