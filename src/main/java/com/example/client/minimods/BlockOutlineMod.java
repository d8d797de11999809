/*
 * A MiniMod with id "block_outline" and a fixed English name and description. Its enabled state
 * forwards to BlockOutlineHelper's active flag whenever it changes.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class BlockOutlineMod implements MiniMod {
    private static final String ID = "block_outline";

    /**
     * Starts false, and the helper is not touched until setEnabled(true) is first called.
     */
    private boolean enabled = false;

    @Override
    public String getId() { return ID; }

    @Override
    public class_2561 getName() { return class_2561.method_43470("Block Outline"); }

    @Override
    public class_2561 getDescription() {
        return class_2561.method_43470("Custom colored outline for the block you look at.");
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The previous value is kept so the hooks run only on a transition, never on repeated
        // calls with the same value.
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
        BlockOutlineHelper.setActive(true);
    }

    @Override
    public void onDisable() {
        BlockOutlineHelper.setActive(false);
    }
}
