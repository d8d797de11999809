/*
 * Holds the client's PvP settings as public mutable fields with defaults set inline. copy()
 * returns a new instance whose fields match this one, so a caller can edit the copy and keep the
 * original unchanged.
 */
package com.minozo.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class PvpConfig {
    public boolean showShields = true;
    /**
     * Every default colour here has 0xFF in the top byte, the same byte ChatHeadsFeature fills
     * with alpha when it builds a colour.
     */
    public int shieldColorBlocking = 0xFF2ECC71;
    public int shieldColorIdle = 0xFFFFFFFF;
    public boolean shieldColorOverrideEnabled = false;
    public int shieldColorEnabled = 0xFF2ECC71;
    public int shieldColorDisabled = 0xFFE53935;
    public boolean playerHighlight = false;
    public int playerHighlightColor = 0xFF00E5FF;
    public boolean hitFeedback = true;
    public boolean lowFireEnabled = false;
    public boolean lowShieldEnabled = false;
    public float lowShieldOffset = 0.22F;

    /**
     * Copies field by field, so any new field must also be added here; otherwise the copy silently
     * gets the default value.
     */
    public PvpConfig copy() {
        PvpConfig c = new PvpConfig();
        c.showShields = this.showShields;
        c.shieldColorBlocking = this.shieldColorBlocking;
        c.shieldColorIdle = this.shieldColorIdle;
        c.shieldColorOverrideEnabled = this.shieldColorOverrideEnabled;
        c.shieldColorEnabled = this.shieldColorEnabled;
        c.shieldColorDisabled = this.shieldColorDisabled;
        c.playerHighlight = this.playerHighlight;
        c.playerHighlightColor = this.playerHighlightColor;
        c.hitFeedback = this.hitFeedback;
        c.lowFireEnabled = this.lowFireEnabled;
        c.lowShieldEnabled = this.lowShieldEnabled;
        c.lowShieldOffset = this.lowShieldOffset;
        return c;
    }
}
