/*
 * When ClearWaterHelper is active, overwrites the fog distances after the original fog setup has
 * computed them, pushing the fog far out; otherwise the computed values stay.
 */
package com.example.mixin.client;

import com.example.client.minimods.ClearWaterHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11403;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_7285;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_11403.class)
public class FogRendererClearWaterMixin {

    @Inject(method = "method_42591", at = @At("TAIL"))
    private void templateMod$clearUnderwaterFog(
            class_7285 fogData,
            class_4184 camera,
            class_638 level,
            float renderDistance,
            class_9779 deltaTracker,
            CallbackInfo ci
    ) {
        if (!ClearWaterHelper.isActive()) {
            return;
        }
        // The two starts become slightly negative and every end becomes four times the render
        // distance, with a floor of 192. A render distance of 64 gives 256, while 32 gives 128 and
        // is raised to 192.
        fogData.field_60582 = -8.0F;
        fogData.field_60583 = -8.0F;
        fogData.field_60584 = Math.max(renderDistance * 4.0F, 192.0F);
        fogData.field_60585 = Math.max(renderDistance * 4.0F, 192.0F);
        fogData.field_60099 = Math.max(renderDistance * 4.0F, 192.0F);
        fogData.field_60100 = Math.max(renderDistance * 4.0F, 192.0F);
    }
}
