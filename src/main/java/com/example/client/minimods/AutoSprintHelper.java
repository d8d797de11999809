/*
 * Keeps one static on/off flag and, on each tick call while it is on, sets sprinting on the
 * client's field_1724 player when every condition holds. The flag is set by AutoSprintMod, and
 * tick only ever turns sprinting on.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public final class AutoSprintHelper {
    private static boolean active;

    private AutoSprintHelper() {
    }

    public static void setActive(boolean enabled) {
        active = enabled;
    }

    public static boolean isActive() {
        return active;
    }

    public static void tick(class_310 client) {
        // A null client is tolerated and simply skipped, as is an inactive flag.
        if (!active || client == null) {
            return;
        }

        class_746 player = client.field_1724;
        if (player == null || player.method_7325()) {
            return;
        }

        // All eight checks must pass. The null check on field_3913 comes first so the later reads
        // of it cannot throw, and method_7344().method_7586() must be strictly above 6, so exactly
        // 6 blocks sprinting.
        boolean canSprint = player.field_3913 != null
            && player.field_3913.method_20622()
            && !player.field_3913.field_54155.comp_3164()
            && !player.field_5976
            && !player.method_6115()
            && player.method_7344().method_7586() > 6
            && !player.method_5799()
            && !player.method_5771();

        // Only true is ever passed, so sprint is never cleared by this method.
        if (canSprint) {
            player.method_5728(true);
        }
    }
}
