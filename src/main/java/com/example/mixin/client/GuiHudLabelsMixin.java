/*
 * Draws HudLabelRenderer's labels at the end of method_1753 on class_329, after everything that
 * method drew, unless ProMenuScreen asks for HUD overlays to be suppressed.
 */
package com.example.mixin.client;

import com.example.client.hud.HudLabelRenderer;
import com.example.client.ui.ProMenuScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public abstract class GuiHudLabelsMixin {

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void templateMod$renderHudLabelsLast(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        if (ProMenuScreen.shouldSuppressHudOverlays()) return;
        // The injected method receives only the graphics and delta tracker, so the client comes
        // from class_310.method_1551.
        HudLabelRenderer.renderLabels(guiGraphics, class_310.method_1551());
    }
}
