/*
 * After each run of method_3182 on class_757, keeps the renderer's post effect in step with
 * MotionBlurHelper. It clears the effect when blur is off, when a needed client field is null,
 * when field_1755 is set, or when the player is not moving. Otherwise it installs the identifier
 * for the current strength.
 */
package com.example.mixin.client;

import com.example.client.minimods.MotionBlurHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMotionBlurMixin {

    @Inject(method = "method_3182", at = @At("TAIL"))
    private void templateMod$updateMotionBlur(CallbackInfo ci) {
        class_757 renderer = (class_757) (Object) this;
        class_310 client = renderer.method_35772();
        class_2960 current = renderer.method_62906();
        // Only an effect that MotionBlurHelper recognises as its own is cleared, so any other post
        // effect stays in place.
        if (!MotionBlurHelper.isActive() || client == null || client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) {
            if (MotionBlurHelper.isOurEffect(current)) {
                renderer.method_62905();
            }
            return;
        }
        if (!MotionBlurHelper.isPlayerMoving(client.field_1724)) {
            if (MotionBlurHelper.isOurEffect(current)) {
                renderer.method_62905();
            }
            return;
        }
        // If another post effect is already set, it is left alone and blur is not swapped in over
        // it.
        if (current != null && !MotionBlurHelper.isOurEffect(current)) {
            return;
        }
        class_2960 target = MotionBlurHelper.effectIdForCurrentStrength();
        if (!target.equals(current)) {
            ((GameRendererAccessor) renderer).templateMod$setPostEffect(target);
        }
    }
}
