package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Static state for the Fullbright mini-mod: the active flag and the
 * saved original gamma value.
 */
@Environment(EnvType.CLIENT)
public class FullbrightHelper {
    private static boolean fullbrightActive = false;
    /**
     * Holds NaN until saveOriginalGamma is called, and again once the saved value is restored.
     * setFullbright never reads or writes this value.
     */
    private static double originalGamma = Double.NaN;

    public static void setFullbright(boolean enabled) {
        fullbrightActive = enabled;
    }

    public static void saveOriginalGamma(double gamma) {
        originalGamma = gamma;
    }

    public static double getOriginalGamma() {
        return originalGamma;
    }

    public static boolean isFullbrightActive() {
        return fullbrightActive;
    }
}
