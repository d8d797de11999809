/*
 * Before method_43595 handles a class_7438 packet that carries a signature, records which
 * GameProfile sent it. The profile comes from this handler's method_2871 lookup of the sender
 * UUID; otherwise a placeholder with that UUID and an empty name is used.
 */
package com.minozo.features.chatheads.mixin;

import com.mojang.authlib.GameProfile;
import com.minozo.features.chatheads.ChatHeadsFeature;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_7438;
import net.minecraft.class_7469;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    @Inject(method = "method_43595", at = @At("HEAD"))
    private void minozo$cacheChatProfile(class_7438 packet, CallbackInfo ci) {
        class_7469 signature = packet.comp_1101();
        // Packets without a signature cannot be linked to chat lines, so they are ignored.
        if (signature == null) return;

        UUID sender = packet.comp_1099();
        class_640 info = ((class_634) (Object) this).method_2871(sender);
        GameProfile profile = info == null ? null : info.method_2966();
        if (profile == null) {
            // The placeholder keeps the sender UUID, so resolveSkin can still look the sender up
            // by UUID when the line is drawn.
            profile = new GameProfile(sender, "");
        }
        ChatHeadsFeature.registerSignatureProfile(signature, profile);
    }
}
