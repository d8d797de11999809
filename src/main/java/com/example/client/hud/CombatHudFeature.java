/*
 * Counts the player's consecutive hits in static state and draws the count in a bordered box at
 * the saved position. onPlayerAttack and onPlayerDamaged update the counters, reset clears them,
 * and render reads them on each call. render takes no position argument and scales the box size
 * directly from getWidgetWidth and getWidgetHeight rather than scaling the matrix.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class CombatHudFeature {
    public static final String ID = "combat_hud";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW_LABEL = "label";

    /**
     * Mutable static state shared by onPlayerAttack, onPlayerDamaged, reset and render.
     */
    private static int consecutiveHits = 0;
    private static long lastHitTime = 0;
    private static final long HIT_TIMEOUT_MS = 2000; // the combo resets after 2 seconds

    private CombatHudFeature() {}

    /**
     * A hit more than 2000 ms after the previous one starts a new combo at 1; otherwise the count
     * grows. Hits at 0, 1500 and 4000 ms give 1, 2 and then 1 again. The first hit also starts at
     * 1, because lastHitTime begins at 0.
     */
    public static void onPlayerAttack() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastHitTime > HIT_TIMEOUT_MS) {
            consecutiveHits = 1;
        } else {
            consecutiveHits++;
        }
        lastHitTime = currentTime;
    }

    /**
     * Clears the count but keeps lastHitTime, so an attack within 2 seconds afterwards counts up
     * from 0 to 1.
     */
    public static void onPlayerDamaged() {
        consecutiveHits = 0;
    }

    public static void reset() {
        consecutiveHits = 0;
        lastHitTime = 0;
    }

    public static boolean isEnabled() {
        return HudLayoutStore.isEnabled(ID, false);
    }

    /**
     * Uses the key label with a default of true, unlike the show_label key and false default of
     * the armor and speed widgets.
     */
    public static boolean isLabelEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_SHOW_LABEL, "true"));
    }

    public static void toggleLabel() {
        HudLayoutStore.setSetting(ID, KEY_SHOW_LABEL, Boolean.toString(!isLabelEnabled()));
    }

    public static int getConsecutiveHits() {
        return consecutiveHits;
    }

    /**
     * The base size is 80 by 30, so scale 1.5 gives 120 by 45 after rounding.
     */
    public static int getWidgetWidth() {
        return Math.round(getBaseWidgetWidth() * getScale());
    }

    public static int getWidgetHeight() {
        return Math.round(getBaseWidgetHeight() * getScale());
    }

    public static float getBaseWidgetWidth() {
        return 80.0F;
    }

    public static float getBaseWidgetHeight() {
        return 30.0F;
    }

    public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
        return HudLayoutStore.getOrDefault(ID, 10, 100);
    }

    /**
     * Returns the stored number as parsed, or 1.0 when it cannot be parsed.
     */
    public static float getScale() {
        try {
            return Float.parseFloat(HudLayoutStore.getSetting(ID, KEY_SCALE, "1.0"));
        } catch (NumberFormatException ignored) {
            return 1.0f;
        }
    }

    public static void setScale(float scale) {
        float clamped = class_3532.method_15363(scale, 0.5f, 2.5f);
        HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
    }

    /**
     * Does nothing when client.field_1772 is null or isEnabled is false. Otherwise it fills the
     * box and then draws four 1-unit edges: top, bottom, left and right.
     */
    public static void render(class_332 guiGraphics, class_310 client) {
        if (client.field_1772 == null) return;
        if (!isEnabled()) return;

        HudLayoutStore.HudPosition pos = getSavedPosition(client);
        int width = getWidgetWidth();
        int height = getWidgetHeight();
        int x = pos.x();
        int y = pos.y();

        guiGraphics.method_25294(x, y, x + width, y + height, 0x88000000);
        guiGraphics.method_25294(x, y, x + width, y + 1, 0xFFFFFFFF);
        guiGraphics.method_25294(x, y + height - 1, x + width, y + height, 0xFFFFFFFF);
        guiGraphics.method_25294(x, y, x + 1, y + height, 0xFFFFFFFF);
        guiGraphics.method_25294(x + width - 1, y, x + width, y + height, 0xFFFFFFFF);

        if (isLabelEnabled()) {
            String label = "Combat";
            guiGraphics.method_25303(client.field_1772, label, x + 4, y + 4, 0xFFFFFFFF);
        }

        String hitsText = consecutiveHits + " hits";
        int centerY = y + (height / 2);
        // Vertically centres the line by subtracting half of field_2000 from the middle of the
        // box; at height 30 the middle is y + 15.
        int textY = centerY - (client.field_1772.field_2000 / 2);
        
        int color = 0xFFFFFFFF;
        // The color has four tiers: 10 or more, 5 to 9, 1 to 4, and the initial color for 0.
        if (consecutiveHits >= 10) color = 0xFF00FF00;
        else if (consecutiveHits >= 5) color = 0xFFFFFF00;
        else if (consecutiveHits >= 1) color = 0xFFFFAA00;

        guiGraphics.method_25300(client.field_1772, hitsText, x + (width / 2), textY, color);
    }
}
