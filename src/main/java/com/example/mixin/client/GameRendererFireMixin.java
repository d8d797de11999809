/*
 * While FireHelper reports fire active, scales the pose stack vertically by
 * FireHelper.getFireHeight right after a translate call inside method_23070, leaving x and z
 * unchanged.
 */
package com.example.mixin.client;

import com.example.client.minimods.FireHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4603.class)
public class GameRendererFireMixin {

    /**
     * Because the scale is applied after the translate, it works about the translated origin: a
     * height of 0.5 halves everything drawn later in the call, and 1.0 leaves it unchanged.
     */
    @Inject(
            method = "method_23070",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_4587;method_46416(FFF)V",
                    shift = At.Shift.AFTER
            )
    )
    private static void templateMod$applyLowFireScale(
            class_4587 poseStack,
            class_4597 bufferSource,
            class_1058 sprite,
            CallbackInfo ci
    ) {
        if (FireHelper.isFireActive()) {
            poseStack.method_22905(1.0F, FireHelper.getFireHeight(), 1.0F);
        }
    }
}
