package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

/**
 * Base interface for all mini-mods.
 * Each mini-mod represents an independent feature (e.g. Fullbright)
 * that can be toggled on/off at runtime.
 */
@Environment(EnvType.CLIENT)
public interface MiniMod {

    /** Unique identifier for this mini-mod (e.g. "fullbright") */
    String getId();

    /** Display name */
    class_2561 getName();

    /** Short description of what this mini-mod does */
    class_2561 getDescription();

    /** Whether this mini-mod is currently active */
    boolean isEnabled();

    /** Toggle this mini-mod on or off */
    void setEnabled(boolean enabled);

    /**
     * Called when this mini-mod is enabled.
     */
    default void onEnable() {}

    /**
     * Called when this mini-mod is disabled.
     */
    default void onDisable() {}
}
