/*
 * Keeps a static active flag and a strength setting stored as text in HudLayoutStore, and turns
 * that strength into one of five effect identifiers. getStrength always yields 1 to 5, so
 * effectIdForCurrentStrength picks motion_blur_1 through motion_blur_5, and isOurEffect accepts
 * identifiers of the same form by prefix.
 */
package com.example.client.minimods;

import com.example.client.hud.HudLayoutStore;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class MotionBlurHelper {
    private static final String SETTINGS_ID = "motion_blur_mod";
    private static final String KEY_STRENGTH = "strength";

    private static boolean active;

    private MotionBlurHelper() {
    }

    public static void setActive(boolean enabled) {
        active = enabled;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Strength range from 1 (very light) to 5 (heavy). Default is 3.
     */
    public static int getStrength() {
        // The stored text is parsed and clamped: "9" gives 5, "0" gives 1, and "abc" gives the
        // default 3.
        String raw = HudLayoutStore.getSetting(SETTINGS_ID, KEY_STRENGTH, "3");
        try {
            int value = Integer.parseInt(raw);
            return clampStrength(value);
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }

    public static void setStrength(int strength) {
        int clamped = clampStrength(strength);
        HudLayoutStore.setSetting(SETTINGS_ID, KEY_STRENGTH, Integer.toString(clamped));
        // Writes the store out immediately after each change.
        HudLayoutStore.save();
    }

    /**
     * Returns the effect ID to apply for the current strength level.
     */
    public static class_2960 effectIdForCurrentStrength() {
        int strength = getStrength();
        // Because getStrength clamps, the first and last branches only ever see 1 and 5.
        if (strength <= 1) {
            return class_2960.method_60655("template-mod", "motion_blur_1");
        } else if (strength == 2) {
            return class_2960.method_60655("template-mod", "motion_blur_2");
        } else if (strength == 3) {
            return class_2960.method_60655("template-mod", "motion_blur_3");
        } else if (strength == 4) {
            return class_2960.method_60655("template-mod", "motion_blur_4");
        } else {
            return class_2960.method_60655("template-mod", "motion_blur_5");
        }
    }

    /**
     * Returns true if the given ID is one of our motion blur effects.
     */
    public static boolean isOurEffect(class_2960 id) {
        if (id == null) {
            return false;
        }
        if (!"template-mod".equals(id.method_12836())) {
            return false;
        }
        String path = id.method_12832();
        // The prefix check alone decides, so a path such as motion_blur_9 with "template-mod" also
        // counts.
        return path.startsWith("motion_blur_");
    }

    public static boolean isPlayerMoving(class_1657 player) {
        if (player == null) {
            return false;
        }
        double dx = player.method_23317() - player.field_6038;
        double dz = player.method_23321() - player.field_5989;
        // The squared sum avoids a square root; 0.0004 is 0.02 squared, so a change of 0.02 on one
        // axis alone fails but 0.03 (0.0009) passes.
        double horizontalSpeedSq = dx * dx + dz * dz;
        // Small threshold to avoid jitter / tiny drift
        return horizontalSpeedSq > 0.0004;
    }

    private static int clampStrength(int value) {
        // Maps any int into 1 to 5, for example -7 to 1 and 12 to 5.
        return Math.max(1, Math.min(5, value));
    }
}
