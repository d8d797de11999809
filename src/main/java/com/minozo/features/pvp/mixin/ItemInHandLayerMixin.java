package com.minozo.features.pvp.mixin;

import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;
import com.minozo.features.pvp.PvpShieldColorResolver;
import com.minozo.features.pvp.PvpShieldRenderContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10426;
import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4587;
import net.minecraft.class_989;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin for the third-person held item layer ({@code ItemInHandLayer}).
 * Cancels rendering of a shield when disabled in PvP config, and wraps the
 * actual item submission call to communicate the target shield color via
 * {@link PvpShieldRenderContext} so that {@link ShieldSpecialRendererMixin}
 * can patch the rendered shield color.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_989.class)
public abstract class ItemInHandLayerMixin {

    /**
     * Cancelling at HEAD skips the whole method, so the push and clear injections below never run
     * for a hidden shield.
     */
    @Inject(method = "method_4192", at = @At("HEAD"), cancellable = true)
    private void minozo$hideShield(
            class_10426 state,
            class_10444 itemState,
            class_1799 stack,
            class_1306 arm,
            class_4587 poseStack,
            class_11659 collector,
            int packedLight,
            CallbackInfo ci
    ) {
        PvpConfig config = PvpConfigManager.get();
        if (!config.showShields && stack.method_31574(class_1802.field_8255)) {
            ci.cancel();
        }
    }

    /**
     * Captures the blocking flag immediately before the held item is submitted
     * for rendering and pushes the matching shield color into the context.
     */
    @Inject(
            method = "method_4192",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_10444;method_65604(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;III)V",
                    shift = At.Shift.BEFORE
            )
    )
    private void minozo$beforeSubmit(
            class_10426 state,
            class_10444 itemState,
            class_1799 stack,
            class_1306 arm,
            class_4587 poseStack,
            class_11659 collector,
            int packedLight,
            CallbackInfo ci
    ) {
        // Only shields push a color, and the clear below uses the same test so each push is
        // matched by exactly one clear.
        if (!stack.method_31574(class_1802.field_8255)) return;
        // A positive value for this arm is treated as blocking; a shield that is not raised shows
        // the disabled color
        boolean blocking = state.method_75468(arm) > 0.0f;
        int color = PvpShieldColorResolver.getColor(!blocking);
        PvpShieldRenderContext.push(color);
    }

    /**
     * Clears right after submission so the color does not reach any other item drawn later.
     */
    @Inject(
            method = "method_4192",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_10444;method_65604(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;III)V",
                    shift = At.Shift.AFTER
            )
    )
    private void minozo$afterSubmit(
            class_10426 state,
            class_10444 itemState,
            class_1799 stack,
            class_1306 arm,
            class_4587 poseStack,
            class_11659 collector,
            int packedLight,
            CallbackInfo ci
    ) {
        // This check must stay identical to the one guarding the push.
        if (stack.method_31574(class_1802.field_8255)) {
            PvpShieldRenderContext.clear();
        }
    }
}
