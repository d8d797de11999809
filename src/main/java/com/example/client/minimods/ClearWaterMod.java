/*
 * Presents ClearWaterHelper's flag as the MiniMod "clear_water", with its name and description
 * taken from translation keys. Each change to this instance's enabled state is forwarded to the
 * helper.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class ClearWaterMod implements MiniMod {
    private static final String ID = "clear_water";

    /**
     * Starts false, matching the helper's initial false flag until setEnabled(true).
     */
    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43471("minimod.template-mod.clear_water"); }

    @Override
    public class_2561 getDescription() { return class_2561.method_43471("minimod.template-mod.clear_water.desc"); }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the previous value so onEnable or onDisable runs only on an actual transition;
        // repeated calls with the same value do nothing.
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
        ClearWaterHelper.setActive(true);
    }

    @Override
    public void onDisable() {
        ClearWaterHelper.setActive(false);
    }
}
