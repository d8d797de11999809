/*
 * Holds an active flag plus an outline color and thickness stored as text in HudLayoutStore under
 * the "block_outline_mod" id. Each getter parses the stored text on every call, and each setter
 * normalizes the value, writes it and saves the store at once.
 */
package com.example.client.minimods;

import com.example.client.hud.HudLayoutStore;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class BlockOutlineHelper {
    private static final String ID = "block_outline_mod";
    private static final String KEY_COLOR = "color";
    private static final String KEY_THICKNESS = "thickness";
    private static boolean active = false;

    private BlockOutlineHelper() {}

    public static void setActive(boolean enabled) {
        active = enabled;
    }

    public static boolean isActive() {
        return active;
    }

    public static int getColorRgb() {
        // Parses the text as hex and keeps only the low 24 bits; unparsable text falls back to
        // white. For example, "FF8000" gives 0xFF8000.
        String raw = HudLayoutStore.getSetting(ID, KEY_COLOR, "FFFFFF");
        try {
            return Integer.parseInt(raw, 16) & 0xFFFFFF;
        } catch (NumberFormatException ignored) {
            return 0xFFFFFF;
        }
    }

    public static int getColorArgb() {
        // Forces the alpha byte to 0xFF so the color is opaque; 0xFF8000 becomes 0xFFFF8000.
        return 0xFF000000 | getColorRgb();
    }

    public static void setColorRgb(int rgb) {
        int clean = rgb & 0xFFFFFF;
        // Written as six uppercase hex digits with zero padding, so 0x0A0B0C is stored as "0A0B0C"
        // and reads back unchanged.
        HudLayoutStore.setSetting(ID, KEY_COLOR, String.format("%06X", clean));
        HudLayoutStore.save();
    }

    public static float getThickness() {
        String raw = HudLayoutStore.getSetting(ID, KEY_THICKNESS, "1.0");
        try {
            float value = Float.parseFloat(raw);
            // Clamped to 0.5..8.0 even when the stored text lies outside that range, so "12" reads
            // as 8.0; unparsable text gives 1.0.
            return Math.max(0.5F, Math.min(8.0F, value));
        } catch (NumberFormatException ignored) {
            return 1.0F;
        }
    }

    public static void setThickness(float thickness) {
        float clamped = Math.max(0.5F, Math.min(8.0F, thickness));
        // Locale.ROOT keeps a dot as the decimal separator so getThickness can parse it back; 2.5
        // is stored as "2.50".
        HudLayoutStore.setSetting(ID, KEY_THICKNESS, String.format(Locale.ROOT, "%.2f", clamped));
        HudLayoutStore.save();
    }
}
