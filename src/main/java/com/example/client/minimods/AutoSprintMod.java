/*
 * Exposes AutoSprintHelper's static flag as the MiniMod "auto_sprint", with its name and
 * description taken from translation keys. Changing this instance's enabled state forwards to the
 * helper.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class AutoSprintMod implements MiniMod {

    private static final String ID = "auto_sprint";

    /**
     * Starts false, so the helper stays inactive until setEnabled(true) is first called.
     */
    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43471("minimod.template-mod.auto_sprint"); }

    @Override
    public class_2561 getDescription() { return class_2561.method_43471("minimod.template-mod.auto_sprint.desc"); }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        // The old state is kept so onEnable or onDisable fires only on a real change. Calling
        // setEnabled(true) twice triggers onEnable once.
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
        AutoSprintHelper.setActive(true);
    }

    @Override
    public void onDisable() {
        AutoSprintHelper.setActive(false);
    }
}
