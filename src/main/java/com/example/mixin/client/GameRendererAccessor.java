/*
 * Exposes the renderer's method_62904 as templateMod$setPostEffect, so other code can set a post
 * effect by identifier.
 */
package com.example.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public interface GameRendererAccessor {
    @Invoker("method_62904")
    void templateMod$setPostEffect(class_2960 postEffect);
}
