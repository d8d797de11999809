/*
 * Holds one static flag, initially false, that TntTimerMod sets to true in onEnable and to false
 * in onDisable.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class TntTimerHelper {
    private static boolean active = false;

    private TntTimerHelper() {
    }

    public static void setActive(boolean enabled) {
        active = enabled;
    }

    public static boolean isActive() {
        return active;
    }
}
