package com.minozo.features.pvp;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Colours as text: "#AARRGGBB", the form ProMenuScreen already shows colours in.
 */
@Environment(EnvType.CLIENT)
public final class PvpColorUtil {
    private PvpColorUtil() {
    }

    /**
     * All eight hex digits, alpha first, uppercase. Example: 0xFF2ECC71 gives "#FF2ECC71".
     */
    public static String formatColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Reads "AARRGGBB" or "RRGGBB", with or without a leading '#' and surrounding spaces; six
     * digits get alpha FF. Anything else (empty, null, other lengths, non-hex characters, signs)
     * gives the fallback.
     */
    public static int parseColor(String text, int fallback) {
        if (text == null) return fallback;
        String hex = text.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        if (hex.length() != 6 && hex.length() != 8) return fallback;
        for (int i = 0; i < hex.length(); i++) {
            if (Character.digit(hex.charAt(i), 16) < 0) return fallback;
        }
        // Parsed as unsigned so alpha above 7F does not overflow.
        int value = Integer.parseUnsignedInt(hex, 16);
        return hex.length() == 6 ? 0xFF000000 | value : value;
    }
}
