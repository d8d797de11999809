/*
 * Holds one static flag that ShulkerTooltipsMod turns on in onEnable and off in onDisable.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ShulkerTooltipsHelper {
    private static boolean active;

    private ShulkerTooltipsHelper() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static boolean isActive() {
        return active;
    }
}
