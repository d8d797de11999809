/*
 * Shows the player's own latency as one line of text in one of three formats. Format, background,
 * label and scale are strings in HudLayoutStore under ping_hud, read on each call, and the default
 * position is (10, 10) on any screen size. render gets the value from getPing, or uses 10 in
 * preview, formats it and draws it scaled about the saved position.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_640;

@Environment(EnvType.CLIENT)
public final class PingHudFeature {
    public static final String ID = "ping_hud";

    private static final String KEY_FORMAT = "format";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW_LABEL = "show_label";

    @Environment(EnvType.CLIENT)
    public enum Format {
        VALUE_MS("value_ms"),
        PREFIX_MS("prefix_ms"),
        VALUE_PING("value_ping");

        private final String key;

        Format(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        /**
         * Matching ignores case but does not trim, so " prefix_ms" falls back to VALUE_MS, as null
         * and unknown keys do.
         */
        public static Format fromKey(String raw) {
            if (raw == null) {
                return VALUE_MS;
            }
            for (Format value : values()) {
                if (value.key.equalsIgnoreCase(raw)) {
                    return value;
                }
            }
            return VALUE_MS;
        }
    }

    private PingHudFeature() {
    }

    public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
        return new HudLayoutStore.HudPosition(10, 10);
    }

    public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
        HudLayoutStore.HudPosition defaults = defaultPosition(client);
        return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
    }

    public static Format getFormat() {
        return Format.fromKey(HudLayoutStore.getSetting(ID, KEY_FORMAT, Format.VALUE_MS.key()));
    }

    public static void cycleFormat() {
        Format current = getFormat();
        // Cycles VALUE_MS, PREFIX_MS, VALUE_PING and back. The switch lists every constant with no
        // default, so a new Format constant won't compile until it is added here and in
        // formatText.
        Format next = switch (current) {
            case VALUE_MS -> Format.PREFIX_MS;
            case PREFIX_MS -> Format.VALUE_PING;
            case VALUE_PING -> Format.VALUE_MS;
        };
        HudLayoutStore.setSetting(ID, KEY_FORMAT, next.key());
    }

    public static boolean isBackgroundEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_BACKGROUND, "false"));
    }

    public static void toggleBackground() {
        HudLayoutStore.setSetting(ID, KEY_BACKGROUND, Boolean.toString(!isBackgroundEnabled()));
    }

    public static boolean isLabelEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_SHOW_LABEL, "false"));
    }

    public static void toggleLabel() {
        HudLayoutStore.setSetting(ID, KEY_SHOW_LABEL, Boolean.toString(!isLabelEnabled()));
    }

    /**
     * Stored text is clamped to 0.5..2.5, and non-numeric text reads as 1.0.
     */
    public static float getScale() {
        String raw = HudLayoutStore.getSetting(ID, KEY_SCALE, "1.0");
        try {
            return class_3532.method_15363(Float.parseFloat(raw), 0.5f, 2.5f);
        } catch (NumberFormatException ignored) {
            return 1.0f;
        }
    }

    public static void setScale(float scale) {
        float clamped = class_3532.method_15363(scale, 0.5f, 2.5f);
        // Written with three decimals in Locale.ROOT so the dot decimal point parses back in any
        // locale.
        HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
    }

    public static int getBaseWidgetWidth() {
        return 74;
    }

    public static int getBaseWidgetHeight() {
        return 20;
    }

    public static int getWidgetWidth() {
        return Math.round(getBaseWidgetWidth() * getScale());
    }

    public static int getWidgetHeight() {
        return Math.round(getBaseWidgetHeight() * getScale());
    }

    public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
        // Returns false before pushing the matrix, so the push and pop below always run together.
        if (client.field_1772 == null) {
            return false;
        }

        int ping = preview ? 10 : getPing(client);
        String text = formatText(ping, getFormat());

        float scale = getScale();
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(x, y);
        guiGraphics.method_51448().scale(scale, scale);

        if (isBackgroundEnabled()) {
            int textW = client.field_1772.method_1727(text);
            // The background is at least 58 wide and grows with the text: 40-pixel text gives 58,
            // while 60-pixel text gives 68.
            guiGraphics.method_25294(-1, -1, Math.max(58, textW + 8), 17, 0xAA101010);
        }

        guiGraphics.method_51433(client.field_1772, text, 2, 4, 0xFFFFFFFF, true);
        guiGraphics.method_51448().popMatrix();
        return true;
    }

    private static int getPing(class_310 client) {
        // Falls back to 0 when there is no player, no method_1562 result, or no entry for the
        // player's method_5667 id; a negative value is raised to 0.
        if (client.field_1724 == null || client.method_1562() == null) {
            return 0;
        }
        class_640 info = client.method_1562().method_2871(client.field_1724.method_5667());
        return info != null ? Math.max(0, info.method_2959()) : 0;
    }

    private static String formatText(int ping, Format format) {
        // A ping of 42 gives "42 ms", "ms 42" or "42 ping".
        return switch (format) {
            case VALUE_MS -> ping + " ms";
            case PREFIX_MS -> "ms " + ping;
            case VALUE_PING -> ping + " ping";
        };
    }
}
