package com.minozo.features.pvp.mixin;

import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;
import com.minozo.features.pvp.PvpEntityRenderStateAccessor;
import com.minozo.features.pvp.PvpHitFeedbackTracker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin<T extends class_1309, S extends class_10042> {

    /**
     * Saved values live on the renderer instance and are written back at TAIL.
     */
    @Unique private int minozo$prevOutlineColor;
    @Unique private boolean minozo$prevRedOverlay;

    /**
     * Stores the source entity's ID on the render state right after it has been
     * populated, so the later render pass knows which entity it draws.
     */
    @Inject(method = "method_62355", at = @At("TAIL"))
    private void minozo$storeEntityId(T entity, S state, float partialTicks, CallbackInfo ci) {
        ((PvpEntityRenderStateAccessor) state).minozo$setEntityId(entity.method_5628());
    }

    /**
     * Applies player highlight and hit-flash at the start of rendering. Both
     * adjustments save the original state values, which are restored at TAIL.
     */
    @Inject(method = "method_4054", at = @At("HEAD"))
    private void minozo$applyPvpVisuals(S state, class_4587 poseStack, class_11659 collector, class_12075 camera, CallbackInfo ci) {
        // Both values are captured before any change so TAIL can undo exactly what HEAD changed.
        minozo$prevOutlineColor = state.field_61821;
        minozo$prevRedOverlay   = state.field_53460;

        PvpConfig config = PvpConfigManager.get();

        // Player highlight: override glow outline for other players
        if (config.playerHighlight && state.field_58171 == class_1299.field_6097) {
            // A non-zero outline is kept as is; only entities without an outline get the highlight
            // color.
            if (state.field_61821 == 0) {
                // Without a local player the self ID is -1, which also matches a state whose ID
                // was never stored, so such a state is not highlighted.
                int selfId = class_310.method_1551().field_1724 != null
                        ? class_310.method_1551().field_1724.method_5628() : -1;
                int entityId = ((PvpEntityRenderStateAccessor) state).minozo$getEntityId();
                if (entityId != selfId) {
                    state.field_61821 = config.playerHighlightColor;
                }
            }
        }

        // Hit feedback: trigger red overlay for recently-attacked entities
        if (config.hitFeedback) {
            // An ID of -1 never has a recorded hit, so unfilled states never flash.
            int entityId = ((PvpEntityRenderStateAccessor) state).minozo$getEntityId();
            if (PvpHitFeedbackTracker.isFlashing(entityId)) {
                state.field_53460 = true;
            }
        }
    }

    /**
     * Restores the state so the overrides apply to this render pass only.
     */
    @Inject(method = "method_4054", at = @At("TAIL"))
    private void minozo$restorePvpVisuals(S state, class_4587 poseStack, class_11659 collector, class_12075 camera, CallbackInfo ci) {
        state.field_61821 = minozo$prevOutlineColor;
        state.field_53460 = minozo$prevRedOverlay;
    }
}
