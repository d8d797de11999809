// Stand-in for Minecraft's HeldItemFeatureRenderer (ItemInHandLayer): draws what another
// entity holds.
package net.minecraft;

public class class_989 {
    public void method_4192(class_10426 state, class_10444 itemState, class_1799 stack, class_1306 arm, class_4587 matrices, class_11659 queue, int light) {
        if (stack.method_7960()) {
            return;
        }
        matrices.method_22903();
        itemState.method_65604(matrices, queue, light, 0, 0);
        matrices.method_22909();
    }
}
