/*
 * A mini mod with id "tnt_timer" that starts disabled and copies its enabled state into
 * TntTimerHelper's static flag through its enable and disable hooks.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class TntTimerMod implements MiniMod {
    private static final String ID = "tnt_timer";
    private boolean enabled = false;

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public class_2561 getName() {
        return class_2561.method_43471("minimod.template-mod.tnt_timer");
    }

    @Override
    public class_2561 getDescription() {
        return class_2561.method_43471("minimod.template-mod.tnt_timer.desc");
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The hooks run only on a change, so loading a stored false into a mod that is already off
        // does not call onDisable.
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
        TntTimerHelper.setActive(true);
    }

    @Override
    public void onDisable() {
        // Clears the helper flag, so code that reads TntTimerHelper sees the mod as off.
        TntTimerHelper.setActive(false);
    }
}
