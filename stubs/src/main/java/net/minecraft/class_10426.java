// Stand-in for Minecraft's ArmedEntityRenderState: how far each arm raises its item.
package net.minecraft;

public class class_10426 extends class_10042 {
    public class_1306 raisingArm;

    public float method_75468(class_1306 arm) {
        return arm == raisingArm ? 1.0f : 0.0f;
    }
}
