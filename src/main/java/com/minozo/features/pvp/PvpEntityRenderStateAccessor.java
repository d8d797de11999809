package com.minozo.features.pvp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Duck interface implemented on the entity render state via
 * EntityRenderStateMixin, allowing the source entity ID to be stored during
 * extraction and recovered later during submission.
 */
@Environment(EnvType.CLIENT)
public interface PvpEntityRenderStateAccessor {
    /**
     * Returns -1 when no ID has been stored on this state.
     */
    int minozo$getEntityId();
    /**
     * Called once per extraction, so the value always belongs to the entity the state was last
     * filled from.
     */
    void minozo$setEntityId(int id);
}
