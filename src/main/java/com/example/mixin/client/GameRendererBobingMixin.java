/*
 * Hooks the view bob in class_757's method_3186. While BobingHelper reports bobbing active, each
 * translation that method passes to method_46416 is multiplied by BobingHelper's strength;
 * otherwise the arguments pass through unchanged.
 */
package com.example.mixin.client;

import com.example.client.minimods.BobingHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererBobingMixin {

    /**
     * Scales the view bob's translation by the configured strength while the mod is on; 0 removes it.
     */
    @ModifyArgs(
            method = "method_3186(Lnet/minecraft/class_4587;F)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_4587;method_46416(FFF)V")
    )
    private void templateMod$scaleViewBob(Args args) {
        if (!BobingHelper.isBobingActive()) return;
        float strength = BobingHelper.getBobingStrength();
        // Indices 0 to 2 are the x, y and z floats of method_46416(FFF); for example, strength 0.5
        // turns an offset of 0.2 into 0.1.
        for (int i = 0; i < 3; i++) {
            args.set(i, (float) args.get(i) * strength);
        }
    }
}
