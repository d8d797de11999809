/*
 * Holds one static on/off flag, set through setActive and read through isActive; the class cannot
 * be instantiated.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClearWaterHelper {
    private static boolean active = false;

    private ClearWaterHelper() {
    }

    public static void setActive(boolean enabled) {
        active = enabled;
    }

    public static boolean isActive() {
        return active;
    }
}
