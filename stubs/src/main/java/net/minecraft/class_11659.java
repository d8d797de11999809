// Stand-in for Minecraft's OrderedRenderCommandQueue: model draws are submitted here and written
// to the frame's log.
package net.minecraft;

public interface class_11659 extends class_4597 {
    /** Submits a model part; the ninth argument (index 8) is its tint colour. */
    void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay, class_1058 sprite,
                      boolean sheeted, boolean hasFoil, int tintColor, class_11683.class_11792 crumbling, int outlineColor);
}
