/*
 * Picks the shield tint from the current PvP config: the disabled color when the flag is true,
 * otherwise the enabled color.
 */
package com.minozo.features.pvp;

import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PvpShieldColorResolver {

    private PvpShieldColorResolver() {}

    public static int getColor(boolean disabled) {
        PvpConfig config = PvpConfigManager.get();
        return disabled ? config.shieldColorDisabled : config.shieldColorEnabled;
    }
}
