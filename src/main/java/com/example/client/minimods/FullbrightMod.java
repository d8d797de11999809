/*
 * Presents FullbrightHelper's active flag as the MiniMod "fullbright", with its name and
 * description from translation keys. Enabling or disabling only flips that flag and does not touch
 * the saved gamma.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class FullbrightMod implements MiniMod {

    private static final String ID = "fullbright";

    /**
     * Starts false, so the helper reports inactive until setEnabled(true).
     */
    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43471("minimod.template-mod.fullbright"); }

    @Override
    public class_2561 getDescription() { return class_2561.method_43471("minimod.template-mod.fullbright.desc"); }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        // Remembers the old value so onEnable or onDisable fires only on a real on/off transition.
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
        FullbrightHelper.setFullbright(true);
    }

    @Override
    public void onDisable() {
        FullbrightHelper.setFullbright(false);
    }
}
