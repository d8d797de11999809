/*
 * Shows the player's horizontal speed as a one-line text widget and keeps its unit, background,
 * label and scale settings under ID in HudLayoutStore. Getters reread the stored strings on each
 * call, and the toggle and cycle methods write the flipped value back. render draws either fixed
 * preview text or the result of getSpeedText inside a translated and scaled matrix. The widget
 * size is a fixed 94 by 20 base times getScale.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class BpsHudFeature {
    public static final String ID = "bps_hud";

    private static final String KEY_UNIT = "unit";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW_LABEL = "show_label";

    /**
     * The unit changes only the suffix appended to the text; getSpeedText computes the same number
     * for either choice.
     */
    @Environment(EnvType.CLIENT)
    public enum Unit {
        MPS("m/s"),
        BPS("b/s");

        private final String suffix;

        Unit(String suffix) {
            this.suffix = suffix;
        }

        public String suffix() {
            return suffix;
        }
    }

    private BpsHudFeature() {
    }

    /**
     * Fixed at (10, 106) regardless of screen size.
     */
    public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
        return new HudLayoutStore.HudPosition(10, 106);
    }

    public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
        HudLayoutStore.HudPosition defaults = defaultPosition(client);
        return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
    }

    /**
     * Stored as mps or bps rather than as the suffix. Only a case-insensitive bps selects BPS, so
     * a missing or unknown value reads as MPS.
     */
    public static Unit getUnit() {
        String raw = HudLayoutStore.getSetting(ID, KEY_UNIT, "mps");
        if ("bps".equalsIgnoreCase(raw)) {
            return Unit.BPS;
        }
        return Unit.MPS;
    }

    public static void cycleUnit() {
        Unit next = getUnit() == Unit.MPS ? Unit.BPS : Unit.MPS;
        HudLayoutStore.setSetting(ID, KEY_UNIT, next == Unit.MPS ? "mps" : "bps");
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
     * A parse failure gives 1.0. setScale writes three decimals with a dot, so this parse reads
     * them back.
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
        HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
    }

    public static int getBaseWidgetWidth() {
        return 94;
    }

    public static int getBaseWidgetHeight() {
        return 20;
    }

    /**
     * For example, at scale 1.5 the widget is 141 wide (from 94) and 30 tall (from 20).
     */
    public static int getWidgetWidth() {
        return Math.round(getBaseWidgetWidth() * getScale());
    }

    public static int getWidgetHeight() {
        return Math.round(getBaseWidgetHeight() * getScale());
    }

    /**
     * Returns false, before touching the matrix, only when client.field_1772 is null; otherwise it
     * draws and returns true. In unscaled units the backdrop spans from -1 to 68, or to the text
     * width plus 8 when that is larger, and from -1 to 17 in height.
     */
    public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
        if (client.field_1772 == null) return false;
        String text = preview ? "10.00 " + getUnit().suffix() : getSpeedText(client);
        float scale = getScale();

        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(x, y);
        guiGraphics.method_51448().scale(scale, scale);
        if (isBackgroundEnabled()) {
            int textW = client.field_1772.method_1727(text);
            guiGraphics.method_25294(-1, -1, Math.max(68, textW + 8), 17, 0xAA101010);
        }
        guiGraphics.method_51433(client.field_1772, text, 2, 4, 0xFFFFFFFF, true);
        guiGraphics.method_51448().popMatrix();
        return true;
    }

    private static String getSpeedText(class_310 client) {
        // Without a player, the text is a zero reading in the current unit.
        if (client.field_1724 == null) {
            return "0.00 " + getUnit().suffix();
        }
        // Horizontal distance moved since the last tick, scaled by 20 ticks per second
        double dx = client.field_1724.method_23317() - client.field_1724.field_6038;
        double dz = client.field_1724.method_23321() - client.field_1724.field_5989;
        // For example, a move of 0.3 in x and 0.4 in z is a distance of 0.5, which gives 10.00 per
        // second. Formatting with Locale.ROOT keeps a dot as the separator.
        double blocksPerSecond = Math.sqrt((dx * dx) + (dz * dz)) * 20.0;
        return String.format(Locale.ROOT, "%.2f %s", blocksPerSecond, getUnit().suffix());
    }
}
