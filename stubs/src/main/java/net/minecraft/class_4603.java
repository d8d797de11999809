// Stand-in for Minecraft's InGameOverlayRenderer (ScreenEffectRenderer): the fire overlay,
// written to the frame's log with the height it is drawn at.
package net.minecraft;

import java.util.List;

import org.joml.Vector3f;

public final class class_4603 {
    static List<String> log;

    private class_4603() {
    }

    public static void method_23070(class_4587 matrices, class_4597 vertexConsumers, class_1058 sprite) {
        matrices.method_22903();
        matrices.method_46416(0.0f, -0.3f, 0.0f);
        Vector3f scale = matrices.pose().getScale(new Vector3f());
        log.add(String.format("fire overlay scale %.2f", scale.y));
        matrices.method_22909();
    }
}
