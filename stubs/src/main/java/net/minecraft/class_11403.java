// Stand-in for Minecraft's FogRenderer: fills the frame's fog from the render distance.
package net.minecraft;

public class class_11403 {
    public void method_42591(class_7285 fog, class_4184 camera, class_638 world, float renderDistance, class_9779 tickCounter) {
        fog.field_60582 = renderDistance * 0.9f;
        fog.field_60583 = renderDistance;
        fog.field_60584 = renderDistance * 0.9f;
        fog.field_60585 = renderDistance;
        fog.field_60099 = renderDistance;
        fog.field_60100 = renderDistance;
    }
}
