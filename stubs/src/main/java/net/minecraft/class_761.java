// Stand-in for Minecraft's WorldRenderer (LevelRenderer): renders the level; writes the gamma it
// lights with, the targeted block's outline, the entities and the particles added since the last
// frame to the frame's log.
package net.minecraft;

import java.util.List;

import org.joml.Matrix4f;

public class class_761 {
    List<String> log;

    public void method_22710(class_4587 matrices, float tickDelta, long limitTime, boolean renderBlockOutline, class_4184 camera,
                             class_757 gameRenderer, class_765 lightmap, Matrix4f positionMatrix, Matrix4f projectionMatrix) {
        class_310 client = gameRenderer.method_35772();
        lightmap.gamma = client.field_1690.method_42473().method_41753();
        log.add("gamma " + lightmap.gamma);
        if (renderBlockOutline) {
            method_22712(matrices, camera, 0x66000000, 1.0f);
        }
        gameRenderer.renderEntities(matrices, tickDelta);
        class_638 world = client.field_1687;
        for (String particle : world.particles) {
            log.add("particle " + particle);
        }
        world.particles.clear();
    }

    public void method_22712(class_4587 matrices, class_4184 camera, int color, float thickness) {
        log.add(String.format("block outline #%08X thickness %.1f", color, thickness));
    }
}
