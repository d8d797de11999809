/*
 * Runs at the start of each render call. While FullbrightHelper reports fullbright active, it
 * pushes the gamma option to 15.0, and once fullbright turns off it restores the earlier value.
 * The original-gamma value held in FullbrightHelper is the shared state: NaN means nothing is
 * saved, and any other number is the value to restore. Writes go through reflection on a field
 * named value. If that fails, the option's own setter is used instead, with 1.0 while fullbright
 * is on and the saved value when restoring, and any failure of that setter is ignored.
 */
package com.example.mixin.client;

import com.example.client.minimods.FullbrightHelper;

import java.lang.reflect.Field;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_7172;
import net.minecraft.class_757;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class FullbrightModMixin {

    @Inject(method = "method_3192", at = @At("HEAD"))
    private void onRender(class_9779 deltaTracker, boolean tick, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();

        if (FullbrightHelper.isFullbrightActive()) {
            // The current value is saved only while getOriginalGamma reports NaN, which serves as
            // the not-yet-saved marker.
            if (Double.isNaN(FullbrightHelper.getOriginalGamma())) {
                FullbrightHelper.saveOriginalGamma(mc.field_1690.method_42473().method_41753());
            }

            // Write the raw value reflectively to bypass the option's range check.
            try {
                class_7172<Double> gammaOption = mc.field_1690.method_42473();
                // The field is looked up on the option's runtime class; if it is not declared
                // there, the exception sends control to the setter path.
                Field valueField = gammaOption.getClass().getDeclaredField("value");
                valueField.setAccessible(true);
                valueField.set(gammaOption, 15.0);
            } catch (Exception e) {
                try {
                    // On this path brightness only reaches 1.0, not 15.0.
                    mc.field_1690.method_42473().method_41748(1.0);
                } catch (Exception e2) {
                }
            }
        } else if (!Double.isNaN(FullbrightHelper.getOriginalGamma())) {
            // Once inactive, the gamma saved when fullbright came on is written back once.
            double originalGamma = FullbrightHelper.getOriginalGamma();
            // Cleared to NaN before the write, so a failed restore is not retried next frame and
            // the next activation saves a fresh value.
            FullbrightHelper.saveOriginalGamma(Double.NaN);
            try {
                class_7172<Double> gammaOption = mc.field_1690.method_42473();
                Field valueField = gammaOption.getClass().getDeclaredField("value");
                valueField.setAccessible(true);
                valueField.set(gammaOption, originalGamma);
            } catch (Exception e) {
                try {
                    mc.field_1690.method_42473().method_41748(originalGamma);
                } catch (Exception e2) {
                }
            }
        }
    }
}
