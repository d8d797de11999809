// Stand-in for Minecraft's Overlay: drawn over everything while it is set.
package net.minecraft;

public abstract class class_4071 {
    public abstract void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta);
}
