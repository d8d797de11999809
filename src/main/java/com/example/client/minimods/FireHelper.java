package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Static state for the Fire mini-mod: the active flag and a configurable
 * fire render height, clamped to 0..5.
 */
@Environment(EnvType.CLIENT)
public class FireHelper {
    private static boolean fireActive = false;

    /** Fire render height used while the mini-mod is inactive. */
    public static final float VANILLA_FIRE_HEIGHT = 1.0F;

    /** Default fire render height while the mini-mod is active. */
    public static final float LOW_FIRE_HEIGHT = 0.5F;

    /**
     * Kept across disable and enable, since toggling only changes fireActive.
     */
    private static float fireHeight = LOW_FIRE_HEIGHT;

    public static void setFire(boolean enabled) {
        fireActive = enabled;
    }

    public static boolean isFireActive() {
        return fireActive;
    }

    /**
     * Clamped to 0..5, so 7 stores 5 and -1 stores 0. The value is kept even while inactive.
     */
    public static void setFireHeight(float height) {
        fireHeight = Math.max(0.0F, Math.min(5.0F, height));
    }

    public static float getFireHeight() {
        return fireHeight;
    }

    /** Returns the configured height when active, otherwise the vanilla height. */
    public static float getEffectiveFireHeight() {
        if (!fireActive) return VANILLA_FIRE_HEIGHT;
        return fireHeight;
    }
}
