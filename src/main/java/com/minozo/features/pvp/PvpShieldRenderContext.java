package com.minozo.features.pvp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Communicates the target shield render color to the mixin that patches
 * the shield special renderer, which has no access to game state.
 * Set before the held item is rendered and cleared after.
 */
@Environment(EnvType.CLIENT)
public final class PvpShieldRenderContext {

    /**
     * Holds one value per thread, not a stack: a second push replaces the first.
     */
    private static final ThreadLocal<Integer> OVERRIDE_COLOR = new ThreadLocal<>();

    private PvpShieldRenderContext() {}

    public static void push(int color) {
        OVERRIDE_COLOR.set(color);
    }

    /**
     * Must follow every push, or the color would tint the next shield drawn on this thread.
     */
    public static void clear() {
        OVERRIDE_COLOR.remove();
    }

    /** Returns the override color if set, otherwise returns {@code originalColor}. */
    public static int apply(int originalColor) {
        // Returns the input unchanged when nothing has been pushed.
        Integer c = OVERRIDE_COLOR.get();
        return c != null ? c : originalColor;
    }
}
