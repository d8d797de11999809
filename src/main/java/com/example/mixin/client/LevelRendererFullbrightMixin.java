/*
 * At the start of method_22710 on class_761, writes a fixed packed value into fields of the
 * class_765 argument when FullbrightHelper reports fullbright active. It reaches those fields
 * through reflection. None of the hooked method's other arguments are read.
 */
package com.example.mixin.client;

import com.example.client.minimods.FullbrightHelper;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;
import net.minecraft.class_761;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class LevelRendererFullbrightMixin {

    @Inject(method = "method_22710", at = @At("HEAD"))
    private void onRenderLevel(
            class_4587 poseStack,
            float partialTicks,
            long finishTimeNano,
            boolean renderBlockOutline,
            class_4184 camera,
            class_757 gameRenderer,
            class_765 lightTexture,
            Matrix4f modelViewMatrix,
            Matrix4f projectionMatrix,
            CallbackInfo ci
    ) {
        if (FullbrightHelper.isFullbrightActive()) {
            forceMaxLight(lightTexture);
        }
    }

    /**
     * Sets both named fields inside one try block, so if either lookup or write throws, control
     * moves to the fallback field. A failure there is swallowed, and the frame renders with
     * whatever values the fields already held.
     */
    @Unique
    private void forceMaxLight(class_765 lightTexture) {
        // The fields are looked up again on every call, so each frame with fullbright active
        // repeats this reflection work.
        try {
            // Set the light texture fields to full brightness via reflection
            Field fieldG = class_765.class.getDeclaredField("g");
            fieldG.setAccessible(true);
            fieldG.set(lightTexture, 0xF000F0);
            
            Field fieldH = class_765.class.getDeclaredField("h");
            fieldH.setAccessible(true);
            fieldH.set(lightTexture, 0xF000F0);
        } catch (Exception e) {
            try {
                // Fall back to a differently named field
                Field field = class_765.class.getDeclaredField("glowLightLevel");
                field.setAccessible(true);
                field.set(lightTexture, 0xF000F0);
            } catch (Exception ignored) {}
        }
    }
}
