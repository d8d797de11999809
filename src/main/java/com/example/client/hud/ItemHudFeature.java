/*
 * Draws the held main-hand stack with one line of text beside it: either its remaining durability
 * or the total count of that item across the inventory. Display mode, background, scale and label
 * are strings in HudLayoutStore under item_hud. They are read on every call, so a toggle shows on
 * the next frame. render scales drawing about the saved position, and the size getters apply the
 * same scale to a fixed 58x24 base, which HudLabelRenderer uses to centre the caption.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class ItemHudFeature {
    public static final String ID = "item_hud";

    private static final String KEY_DISPLAY_MODE = "display_mode";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW_LABEL = "show_label";

    private static final int ITEM_SIZE = 16;

    @Environment(EnvType.CLIENT)
    public enum DisplayMode {
        DURABILITY("durability"),
        COUNT("count");

        private final String key;

        DisplayMode(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        /**
         * Treats amount and quantity as aliases for COUNT and matches other keys
         * case-insensitively after trimming, so " Count " gives COUNT; null or unknown keys give
         * DURABILITY.
         */
        public static DisplayMode fromKey(String key) {
            if (key == null) {
                return DURABILITY;
            }
            String normalized = key.trim().toLowerCase(Locale.ROOT);
            if (normalized.equals("amount") || normalized.equals("quantity")) {
                return COUNT;
            }
            for (DisplayMode mode : values()) {
                if (mode.key.equalsIgnoreCase(normalized)) {
                    return mode;
                }
            }
            return DURABILITY;
        }
    }

    private ItemHudFeature() {
    }

    /**
     * Places the widget 24 left of the horizontal centre and 62 above the bottom; a 427x240 screen
     * gives (189, 178).
     */
    public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int x = screenWidth / 2 - 24;
        int y = screenHeight - 62;
        return new HudLayoutStore.HudPosition(x, y);
    }

    public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
        HudLayoutStore.HudPosition defaults = defaultPosition(client);
        return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
    }

    public static DisplayMode getDisplayMode() {
        return DisplayMode.fromKey(HudLayoutStore.getSetting(ID, KEY_DISPLAY_MODE, DisplayMode.DURABILITY.key()));
    }

    public static void cycleDisplayMode() {
        // With two modes the cycle is a toggle; an unrecognised stored value reads as DURABILITY
        // and so flips to COUNT.
        DisplayMode next = getDisplayMode() == DisplayMode.DURABILITY ? DisplayMode.COUNT : DisplayMode.DURABILITY;
        HudLayoutStore.setSetting(ID, KEY_DISPLAY_MODE, next.key());
    }

    public static boolean isBackgroundEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_BACKGROUND, "false"));
    }

    public static void toggleBackground() {
        HudLayoutStore.setSetting(ID, KEY_BACKGROUND, Boolean.toString(!isBackgroundEnabled()));
    }

    /**
     * The scale is clamped to 0.5..2.5 on read as well as on write, so edited values stay in
     * range; non-numeric text reads as 1.0.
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
        // Locale.ROOT forces a dot as the decimal separator so Float.parseFloat reads the value
        // back in any locale; 1.25 is stored as "1.250".
        HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
    }

    public static boolean isLabelEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_SHOW_LABEL, "false"));
    }

    public static void toggleLabel() {
        HudLayoutStore.setSetting(ID, KEY_SHOW_LABEL, Boolean.toString(!isLabelEnabled()));
    }

    public static int getBaseWidgetWidth() {
        return 58;
    }

    public static int getBaseWidgetHeight() {
        return 24;
    }

    public static int getWidgetWidth() {
        // Rounds the scaled base width, so 58 at scale 0.75 is 43.5 and becomes 44.
        return Math.round(getBaseWidgetWidth() * getScale());
    }

    public static int getWidgetHeight() {
        return Math.round(getBaseWidgetHeight() * getScale());
    }

    public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
        class_1799 held = preview
                ? new class_1799(class_1802.field_8802)
                : client.field_1724.method_6047();
        // An empty stack returns false before the matrix is pushed, so no pop is needed.
        if (held.method_7960()) {
            return false;
        }

        DisplayMode mode = getDisplayMode();
        float scale = getScale();

        // Everything drawn after this uses local coordinates from 0,0 multiplied by scale; the
        // popMatrix at the end must stay paired with this push.
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(x, y);
        guiGraphics.method_51448().scale(scale, scale);

        if (isBackgroundEnabled()) {
            guiGraphics.method_25294(-1, -1, 57, 23, 0xAA101010);
        }

        guiGraphics.method_51427(held, 0, 0);

        String text = buildText(client, held, mode, preview);
        // The text starts 4 pixels right of the 16-pixel item, and its backdrop is one pixel
        // larger on each side and 10 pixels tall.
        int textX = 20;
        int textY = 5;
        int textW = client.field_1772.method_1727(text);
        guiGraphics.method_25294(textX - 1, textY - 1, textX + textW + 1, textY + 9, 0x88000000);
        guiGraphics.method_51433(client.field_1772, text, textX, textY, 0xFFFFFFFF, true);

        guiGraphics.method_51448().popMatrix();
        return true;
    }

    private static String buildText(class_310 client, class_1799 held, DisplayMode mode, boolean preview) {
        if (mode == DisplayMode.COUNT) {
            if (preview) {
                return "x64";
            }
            // Sums the counts of every inventory slot whose item matches the held item, so 32 in
            // hand and 20 elsewhere gives "x52".
            int total = countItemInInventory(client.field_1724.method_31548(), held);
            return "x" + total;
        }

        if (!held.method_7963()) {
            return "N/A";
        }

        // Remaining is method_7936 minus method_7919, so 250 and 10 give "240"; stacks for which
        // method_7963 is false show "N/A".
        int remaining = held.method_7936() - held.method_7919();
        return Integer.toString(remaining);
    }

    private static int countItemInInventory(class_1661 inventory, class_1799 held) {
        int total = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && stack.method_31574(held.method_7909())) {
                total += stack.method_7947();
            }
        }
        return total;
    }
}
