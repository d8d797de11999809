/*
 * Feeds ChatHeadsFeature the state it needs at three points. It brackets method_1815 so lines
 * created inside are tagged with the message being added. It captures each line, y and opacity
 * just before the accept call in method_71990, using method_44752 as the line height, and clears
 * that context at the method's tail. It also widens a 4.0f constant in method_75801 by SHIFT so
 * the text leaves room for the head.
 */
package com.minozo.features.chatheads.mixin;

import com.minozo.features.chatheads.ChatHeadsFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_303;
import net.minecraft.class_338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_338.class)
public abstract class ChatHudMixin {

    /**
     * Mixin replaces this body with the target's method; the throw runs only if shadowing did not
     * take effect.
     */
    @Shadow
    private int method_44752() {
        throw new IllegalStateException("Mixin failed to shadow getLineHeight");
    }

    @Inject(method = "method_1815", at = @At("HEAD"))
    private void minozo$beginAddVisibleMessage(class_303 message, CallbackInfo ci) {
        ChatHeadsFeature.beginAddVisibleMessage(message);
    }

    @Inject(method = "method_1815", at = @At("TAIL"))
    private void minozo$endAddVisibleMessage(class_303 message, CallbackInfo ci) {
        ChatHeadsFeature.endAddVisibleMessage();
    }

    @ModifyArgs(
            method = "method_71990",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_338$class_11511;accept(Lnet/minecraft/class_303$class_7590;IF)V"
            )
    )
    private void minozo$beforeLineAccept(Args args) {
        class_303.class_7590 line = args.get(0);
        int y = args.get(1);
        float opacity = args.get(2);
        ChatHeadsFeature.beginRenderLine(line, y, method_44752(), opacity);
    }

    /**
     * Clears the context once the loop is done, so a renderHead call made afterwards returns
     * early.
     */
    @Inject(method = "method_71990", at = @At("TAIL"))
    private void minozo$afterForEachLine(CallbackInfoReturnable<Integer> cir) {
        ChatHeadsFeature.endRenderLine();
    }

    @ModifyConstant(
            method = "method_75801",
            constant = @Constant(floatValue = 4.0f)
    )
    private static float minozo$shiftChatX(float original) {
        return original + ChatHeadsFeature.SHIFT;
    }
}
