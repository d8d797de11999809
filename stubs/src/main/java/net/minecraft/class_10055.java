// Stand-in for Minecraft's PlayerEntityRenderState: field_53333 hides the player's skin.
package net.minecraft;

public class class_10055 extends class_10426 {
    public boolean field_53333;
}
