/*
 * Presents BobingHelper's on/off flag as the MiniMod "bobing", with translated name and
 * description keys. Toggling the instance forwards to setBobing and leaves the helper's strength
 * setting untouched.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class BobingMod implements MiniMod {

    private static final String ID = "bobing";

    /**
     * Starts false, so bobbing stays off in the helper until setEnabled(true).
     */
    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43471("minimod.template-mod.bobing"); }

    @Override
    public class_2561 getDescription() { return class_2561.method_43471("minimod.template-mod.bobing.desc"); }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        // Compares against the old value so setBobing runs only when the state actually flips.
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
        BobingHelper.setBobing(true);
    }

    @Override
    public void onDisable() {
        BobingHelper.setBobing(false);
    }
}
