// Stand-in for Minecraft's EntityRenderState: what one entity is drawn as this frame.
package net.minecraft;

public class class_10017 {
    public String name = "";
    public class_2561 nameTag;
}
