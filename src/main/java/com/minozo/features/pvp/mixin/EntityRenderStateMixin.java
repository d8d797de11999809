package com.minozo.features.pvp.mixin;

import com.minozo.features.pvp.PvpEntityRenderStateAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10017;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Stores the source entity's integer ID on the render state. Written during
 * extraction and read during submission (via LivingEntityRendererMixin) so
 * that the renderer can tell which entity is being drawn.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_10017.class)
public final class EntityRenderStateMixin implements PvpEntityRenderStateAccessor {

    /**
     * Starts at -1 so a state that was never filled reports no entity.
     */
    @Unique
    private int minozo$entityId = -1;

    @Override
    public int minozo$getEntityId() {
        return minozo$entityId;
    }

    @Override
    public void minozo$setEntityId(int id) {
        minozo$entityId = id;
    }
}
