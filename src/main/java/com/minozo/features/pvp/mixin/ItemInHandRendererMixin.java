/*
 * Hooks the first-person held-item render method for shield stacks. At HEAD it can cancel the
 * whole call when showShields is off. Around the inner method_3233 call it shifts the pose and
 * sets a thread-local tint that ShieldSpecialRendererMixin reads. The before and after injections
 * wrap the same call and use the same stack test, so each push is followed by a clear once that
 * call returns. Other items pass through all three hooks unchanged.
 */
package com.minozo.features.pvp.mixin;

import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;
import com.minozo.features.pvp.PvpShieldColorResolver;
import com.minozo.features.pvp.PvpShieldRenderContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_759.class)
public abstract class ItemInHandRendererMixin {

    @Inject(
            method = "method_3228",
            at = @At("HEAD"),
            cancellable = true
    )
    private void minozo$hideShield(
            class_742 player,
            float partialTicks,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 stack,
            float equipProgress,
            class_4587 poseStack,
            class_11659 bufferSource,
            int packedLight,
            CallbackInfo ci
    ) {
        PvpConfig config = PvpConfigManager.get();
        // Cancelling at HEAD skips the whole method for this hand, so the pose shift and color
        // push below never run for a hidden shield.
        if (!config.showShields && stack.method_31574(class_1802.field_8255)) {
            ci.cancel();
        }
    }

    /**
     * Before the item renders: apply the low-shield translation and push the
     * target shield color into {@link PvpShieldRenderContext} so that
     * {@link ShieldSpecialRendererMixin} can read it inside the shield
     * special renderer.
     */
    @Inject(
            method = "method_3228",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V",
                    shift = At.Shift.BEFORE
            )
    )
    private void minozo$beforeRenderItem(
            class_742 player,
            float partialTicks,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 stack,
            float equipProgress,
            class_4587 poseStack,
            class_11659 bufferSource,
            int packedLight,
            CallbackInfo ci
    ) {
        // Non-matching stacks return before any pose or context change, matching the test the
        // after hook uses before clearing.
        if (!stack.method_31574(class_1802.field_8255)) return;

        PvpConfig config = PvpConfigManager.get();

        // Low shield transformation
        if (config.lowShieldEnabled) {
            // The translation is applied to the pose stack just before method_3233 uses it; for
            // example, an offset of 0.25 moves the item down by 0.25 on Y, and a negative offset
            // would raise it.
            poseStack.method_46416(0.0f, -config.lowShieldOffset, 0.0f);
        }

        // Shield cooldown decides the color pushed to the context
        boolean disabled = player.method_7357().method_7904(stack);
        int color = PvpShieldColorResolver.getColor(disabled);
        // The color stays in the thread-local until the after hook clears it, so a shield drawn
        // inside method_3233 on this thread is tinted with it.
        PvpShieldRenderContext.push(color);
    }

    @Inject(
            method = "method_3228",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_759;method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V",
                    shift = At.Shift.AFTER
            )
    )
    private void minozo$afterRenderItem(
            class_742 player,
            float partialTicks,
            float pitch,
            class_1268 hand,
            float swingProgress,
            class_1799 stack,
            float equipProgress,
            class_4587 poseStack,
            class_11659 bufferSource,
            int packedLight,
            CallbackInfo ci
    ) {
        if (stack.method_31574(class_1802.field_8255)) {
            // Removing the value keeps this tint from reaching shields rendered later on the same
            // thread outside this call.
            PvpShieldRenderContext.clear();
        }
    }
}
