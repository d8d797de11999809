/*
 * Motion blur as a switchable mini-mod: it has a fixed id and translated name and description, and
 * each real change of its state is passed on to MotionBlurHelper.setActive.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class MotionBlurMod implements MiniMod {
    private static final String ID = "motion_blur";

    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43471("minimod.template-mod.motion_blur"); }

    @Override
    public class_2561 getDescription() { return class_2561.method_43471("minimod.template-mod.motion_blur.desc"); }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) {
        // The new value is compared with the old one, so setting the same state twice calls
        // neither hook and setActive runs only on a real change.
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
        MotionBlurHelper.setActive(true);
    }

    @Override
    public void onDisable() {
        MotionBlurHelper.setActive(false);
    }
}
