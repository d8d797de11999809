/*
 * Presents HitParticlesHelper's active flag as the MiniMod "hit_particles", with its name and
 * description taken from translation keys. Turning it on or off only flips that flag; the chosen
 * particle style lives in the helper and is left as is.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class HitParticlesMod implements MiniMod {

    private static final String ID = "hit_particles";

    /**
     * Starts false, so spawnHitParticles returns early until setEnabled(true) is called.
     */
    private boolean enabled = false;

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public class_2561 getName() {
        return class_2561.method_43471("minimod.template-mod.hit_particles");
    }

    @Override
    public class_2561 getDescription() {
        return class_2561.method_43471("minimod.template-mod.hit_particles.desc");
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The old value is kept so onEnable or onDisable runs only when the state actually flips,
        // not on repeated calls with the same value.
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
        HitParticlesHelper.setActive(true);
    }

    @Override
    public void onDisable() {
        HitParticlesHelper.setActive(false);
    }
}
