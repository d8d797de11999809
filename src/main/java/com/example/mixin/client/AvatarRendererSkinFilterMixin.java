/*
 * After the player renderer has filled its render state, sets field_53333 on that state for other
 * players whose profile name is marked blocked in SocialPlayerStore. Non-player avatars, the local
 * player and profiles without a usable name are left unchanged. Injecting at the tail means the
 * flag is set after the original method has written the state.
 */
package com.example.mixin.client;

import com.example.client.data.SocialPlayerStore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public class AvatarRendererSkinFilterMixin {
    @Inject(method = "method_62604", at = @At("TAIL"))
    private void templateMod$applySocialSkinFilter(class_11890 avatar, class_10055 state, float partialTick, CallbackInfo ci) {
        if (!(avatar instanceof class_1657 player)) {
            return;
        }

        class_310 client = class_310.method_1551();
        // Compared by UUID, so only the local player's own entity is skipped.
        if (client.field_1724 != null && client.field_1724.method_5667().equals(player.method_5667())) {
            return;
        }

        String playerName = player.method_7334() == null ? null : player.method_7334().name();
        if (playerName == null || playerName.isBlank()) {
            return;
        }

        // Lookup is by profile name; a null result leaves the state as it is.
        SocialPlayerStore.PlayerSettings settings = SocialPlayerStore.get(playerName);
        if (settings != null && settings.blocked()) {
            state.field_53333 = true;
        }
    }
}
