// Stand-in for Minecraft's ItemRenderState: the item to draw; a shield goes through its special
// model renderer, other items are submitted as a plain model.
package net.minecraft;

public class class_10444 {
    public class_1799 stack = class_1799.field_8037;

    public void method_65604(class_4587 matrices, class_11659 queue, int light, int overlay, int outline) {
        if (stack.method_31574(class_1802.field_8255)) {
            new class_10509().method_65707(stack, class_811.field_4323, matrices, queue, light, overlay, false, outline);
        } else {
            queue.method_73494(new class_630(stack.method_7909().toString()), matrices, new class_1921(), light, overlay, null, false, false, -1, null, outline);
        }
    }
}
