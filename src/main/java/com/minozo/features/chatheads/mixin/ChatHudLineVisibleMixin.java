/*
 * Reports each newly constructed class_303.class_7590 to ChatHeadsFeature.onLineCreated, which
 * tags it only while a message is being added.
 */
package com.minozo.features.chatheads.mixin;

import com.minozo.features.chatheads.ChatHeadsFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_303;
import net.minecraft.class_5481;
import net.minecraft.class_7591;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_303.class_7590.class)
public abstract class ChatHudLineVisibleMixin {

    /**
     * TAIL runs after the constructor finishes, so the object handed on is fully built.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void minozo$onInit(
            int addedTime,
            class_5481 content,
            class_7591 tag,
            boolean endOfEntry,
            CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not declared as a subtype
        // of the target.
        ChatHeadsFeature.onLineCreated((class_303.class_7590) (Object) this);
    }
}
