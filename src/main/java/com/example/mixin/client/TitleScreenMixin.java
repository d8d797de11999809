/*
 * Lets MenuBackgroundManager draw the background of class_442 at the start of method_25420. It
 * cancels the rest of that method only when the manager returns true, so a false result leaves the
 * usual background drawing in place.
 */
package com.example.mixin.client;

import com.example.client.ui.MenuBackgroundManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public abstract class TitleScreenMixin {

    @Inject(method = "method_25420", at = @At("HEAD"), cancellable = true)
    private void templateMod$renderCustomTitleBackground(
            class_332 guiGraphics,
            int mouseX,
            int mouseY,
            float partialTick,
            CallbackInfo ci
    ) {
        class_310 client = class_310.method_1551();
        // Width and height come from the client's method_22683 rather than from guiGraphics, and
        // are passed to the manager in that order.
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        if (MenuBackgroundManager.renderTitleBackground(guiGraphics, screenWidth, screenHeight)) {
            ci.cancel();
        }
    }
}
