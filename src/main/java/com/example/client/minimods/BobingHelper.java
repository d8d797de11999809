package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Static state for the Bobing mini-mod: the active flag and a configurable
 * bobbing strength multiplier.
 */
@Environment(EnvType.CLIENT)
public class BobingHelper {
    private static boolean bobingActive = false;

    /**
     * Multiplier with no upper bound; only negatives are rejected.
     */
    private static float bobingStrength = 1.0F;

    public static void setBobing(boolean enabled) {
        bobingActive = enabled;
    }

    public static boolean isBobingActive() {
        return bobingActive;
    }

    /**
     * Negative input stores 0, so -2 becomes 0 while 3.5 stays 3.5.
     */
    public static void setBobingStrength(float strength) {
        bobingStrength = Math.max(0.0F, strength);
    }

    public static float getBobingStrength() {
        return bobingStrength;
    }
}
