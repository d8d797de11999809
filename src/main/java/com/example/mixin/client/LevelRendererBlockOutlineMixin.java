/*
 * While BlockOutlineHelper is active, replaces the int and float arguments of method_22712 on
 * class_761 with the configured outline color and thickness. When it is inactive, both arguments
 * pass through unchanged.
 */
package com.example.mixin.client;

import com.example.client.minimods.BlockOutlineHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Environment(EnvType.CLIENT)
@Mixin(class_761.class)
public class LevelRendererBlockOutlineMixin {

    /**
     * With ordinal 0, each injector targets the first argument of its own type, so this one
     * replaces the first int parameter and the next one the first float.
     */
    @ModifyVariable(method = "method_22712", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private int templateMod$useConfiguredBlockOutlineColor(int originalColor) {
        if (!BlockOutlineHelper.isActive()) return originalColor;
        return BlockOutlineHelper.getColorArgb();
    }

    @ModifyVariable(method = "method_22712", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float templateMod$useConfiguredBlockOutlineThickness(float originalThickness) {
        if (!BlockOutlineHelper.isActive()) return originalThickness;
        return BlockOutlineHelper.getThickness();
    }
}
