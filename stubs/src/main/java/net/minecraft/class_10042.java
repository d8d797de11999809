// Stand-in for Minecraft's LivingEntityRenderState: outline colour, red hurt overlay and type.
package net.minecraft;

public class class_10042 extends class_10017 {
    public int field_61821;
    public boolean field_53460;
    public class_1299<?> field_58171;
}
