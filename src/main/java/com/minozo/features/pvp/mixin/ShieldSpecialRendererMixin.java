/*
 * Replaces the tint argument of the model submit call inside method_65707 with the color held in
 * PvpShieldRenderContext for the current thread. When nothing was pushed, the argument is left
 * unchanged.
 */
package com.minozo.features.pvp.mixin;

import com.minozo.features.pvp.PvpShieldRenderContext;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10509;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Patches the shield special renderer so that its model submission uses the
 * color pushed into {@link PvpShieldRenderContext}, if any.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_10509.class)
public abstract class ShieldSpecialRendererMixin {

    @ModifyArgs(
            method = "method_65707",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_11659;method_73494"
                            + "(Lnet/minecraft/class_630;Lnet/minecraft/class_4587;"
                            + "Lnet/minecraft/class_1921;II"
                            + "Lnet/minecraft/class_1058;ZZI"
                            + "Lnet/minecraft/class_11683$class_11792;I)V"
            )
    )
    private void minozo$overrideShieldColor(Args args) {
        // Argument 8 is the tint color
        int originalColor = args.get(8);
        // apply returns the original value when no color is set, so shield renders outside the
        // held-item hooks keep their own tint; for example, with 16711680 pushed, argument 8
        // becomes 16711680 whatever it was before.
        args.set(8, PvpShieldRenderContext.apply(originalColor));
    }
}
