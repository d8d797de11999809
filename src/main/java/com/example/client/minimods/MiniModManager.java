/*
 * Holds one shared instance of each of ten mini mods, registered in a fixed order in MODS, and
 * moves their enabled flags to and from MiniModStateStore. loadStates applies stored flags through
 * setEnabled, so each mod's enable or disable hook runs only when its flag actually changes.
 * saveStates writes the current flag of every registered mod.
 */
package com.example.client.minimods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class MiniModManager {
    private static final List<MiniMod> MODS = new ArrayList<>();
    private static final FullbrightMod FULLBRIGHT = new FullbrightMod();
    private static final BobingMod BOBING = new BobingMod();
    private static final FireMod FIRE = new FireMod();
    private static final TntTimerMod TNT_TIMER = new TntTimerMod();
    private static final HitParticlesMod HIT_PARTICLES = new HitParticlesMod();
    private static final ClearWaterMod CLEAR_WATER = new ClearWaterMod();
    private static final AutoSprintMod AUTO_SPRINT = new AutoSprintMod();
    private static final BlockOutlineMod BLOCK_OUTLINE = new BlockOutlineMod();
    private static final ShulkerTooltipsMod SHULKER_TOOLTIPS = new ShulkerTooltipsMod();
    private static final MotionBlurMod MOTION_BLUR = new MotionBlurMod();

    static {
        MODS.add(FULLBRIGHT);
        MODS.add(BOBING);
        MODS.add(FIRE);
        MODS.add(TNT_TIMER);
        MODS.add(HIT_PARTICLES);
        MODS.add(CLEAR_WATER);
        MODS.add(AUTO_SPRINT);
        MODS.add(BLOCK_OUTLINE);
        MODS.add(SHULKER_TOOLTIPS);
        MODS.add(MOTION_BLUR);
    }

    public static List<MiniMod> getMods() {
        // Returns the live list, so changes made by callers affect later loads and saves.
        return MODS;
    }

    public static void loadStates() {
        Map<String, Boolean> states = MiniModStateStore.load();
        for (MiniMod mod : MODS) {
            // Ids absent from the store, including when the file is missing or unreadable, fall
            // back to disabled.
            mod.setEnabled(states.getOrDefault(mod.getId(), false));
        }
    }

    public static void saveStates() {
        // Persists every registered mod and overwrites the whole state file.
        MiniModStateStore.save(MODS);
    }

    public static FullbrightMod getFullbright() {
        return FULLBRIGHT;
    }

    public static BobingMod getBobing() {
        return BOBING;
    }

    public static FireMod getFire() {
        return FIRE;
    }

    public static TntTimerMod getTntTimer() {
        return TNT_TIMER;
    }

    public static HitParticlesMod getHitParticles() {
        return HIT_PARTICLES;
    }

    public static ClearWaterMod getClearWater() {
        return CLEAR_WATER;
    }

    public static AutoSprintMod getAutoSprint() {
        return AUTO_SPRINT;
    }

    public static BlockOutlineMod getBlockOutline() {
        return BLOCK_OUTLINE;
    }

    public static ShulkerTooltipsMod getShulkerTooltips() {
        return SHULKER_TOOLTIPS;
    }
    
    public static boolean hasAnyEnabled() {
        // Stops at the first enabled mod and returns false when none is enabled.
        return MODS.stream().anyMatch(MiniMod::isEnabled);
    }
}
