/*
 * Presents FireHelper's flag as the MiniMod "fire" with translated texts. Toggling it switches
 * FireHelper.getEffectiveFireHeight between the configured height and the 1.0 vanilla value.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class FireMod implements MiniMod {

    private static final String ID = "fire";

    /**
     * Starts false, so the effective height stays 1.0 until the mod is enabled.
     */
    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43471("minimod.template-mod.fire"); }

    @Override
    public class_2561 getDescription() { return class_2561.method_43471("minimod.template-mod.fire.desc"); }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        // The previous value is kept so the helper is updated only when the state really changes.
        boolean wasEnabled = this.enabled;
        this.enabled = enabled;
        if (enabled && !wasEnabled) {
            onEnable();
        } else if (!enabled && wasEnabled) {
            onDisable();
        }
    }

    @Override
    public void onEnable() {
        FireHelper.setFire(true);
    }

    @Override
    public void onDisable() {
        FireHelper.setFire(false);
    }
}
