/*
 * Makes the same HEAD injection as ChatComponentBackgroundGraphicsMixin, but into
 * class_338$class_12235. It passes that class's shadowed class_332 field and y to renderHead, so
 * that code path also draws heads.
 */
package com.minozo.features.chatheads.mixin;

import com.minozo.features.chatheads.ChatHeadsFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_332;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(targets = "net/minecraft/class_338$class_12235")
public abstract class ChatHudHudMixin {

    @Shadow
    @Final
    private class_332 field_63876;

    @Inject(method = "method_75807", at = @At("HEAD"))
    private void minozo$renderHead(int y, float opacity, class_5481 text, CallbackInfoReturnable<Boolean> cir) {
        ChatHeadsFeature.renderHead(field_63876, y);
    }
}
