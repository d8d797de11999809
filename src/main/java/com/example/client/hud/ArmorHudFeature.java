/*
 * Draws the four stacks in SLOT_ORDER as a movable HUD widget, each with an optional durability
 * readout, and keeps all of its options under ID through HudLayoutStore. Every getter rereads its
 * setting as a string on each call, and each cycle or toggle method writes the next value back, so
 * a change shows on the next render without any cached state. render reads orientation, mode,
 * position and scale once, translates and scales the matrix, lays out each slot that holds
 * something and hands it to renderDurability. renderDurability either draws a bar or formats text
 * for drawDurabilityText, which takes its color from colorForPct. The widget size is the base size
 * from getBaseWidgetWidth and getBaseWidgetHeight times the scale, and defaultPosition depends on
 * that height.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class ArmorHudFeature {
    /**
     * Namespace under which HudLayoutStore keeps this widget's position and every setting key
     * below.
     */
    public static final String ID = "armor_hud";

    private static final String KEY_ORIENTATION = "orientation";
    private static final String KEY_DURABILITY_MODE = "durability_mode";
    private static final String KEY_DURABILITY_POSITION = "durability_position";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_SCALE = "scale";
    private static final String KEY_SHOW_LABEL = "show_label";

    /**
     * Side length of one item icon in unscaled widget units; durability bars and per-slot
     * backdrops are sized from it.
     */
    private static final int ITEM_SIZE = 16;
    /**
     * Step between neighbouring slots along the widget's long axis; 4 slots times 20 gives the
     * 80-unit long side used by both orientations.
     */
    private static final int SPACING = 20;

    // Head, chest, legs, feet
    private static final class_1304[] SLOT_ORDER = new class_1304[] {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
    };

    /**
     * Axis along which the slots are laid out. fromKey matches case-insensitively without trimming
     * and returns VERTICAL for null or unknown text, since equalsIgnoreCase(null) is false.
     */
    @Environment(EnvType.CLIENT)
    public enum Orientation {
        VERTICAL("vertical"),
        HORIZONTAL("horizontal");

        private final String key;

        Orientation(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        public static Orientation fromKey(String key) {
            for (Orientation value : values()) {
                if (value.key.equalsIgnoreCase(key)) {
                    return value;
                }
            }
            return VERTICAL;
        }
    }

    /**
     * fromKey trims and lower-cases its input, maps the aliases number to numbers and percent or
     * pct to percentage, and returns NUMBERS for null or anything unmatched; for example " PCT "
     * becomes PERCENTAGE.
     */
    @Environment(EnvType.CLIENT)
    public enum DurabilityMode {
        BAR("bar"),
        NUMBERS("numbers"),
        PERCENTAGE("percentage");

        private final String key;

        DurabilityMode(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        public static DurabilityMode fromKey(String key) {
            if (key == null) {
                return NUMBERS;
            }
            String normalized = key.trim().toLowerCase(Locale.ROOT);
            if (normalized.equals("number")) {
                normalized = "numbers";
            } else if (normalized.equals("percent") || normalized.equals("pct")) {
                normalized = "percentage";
            }
            for (DurabilityMode value : values()) {
                if (value.key.equalsIgnoreCase(normalized)) {
                    return value;
                }
            }
            return NUMBERS;
        }
    }

    /**
     * LEFT and RIGHT suit VERTICAL, while UP and DOWN suit HORIZONTAL. fromKey trims its input and
     * gives RIGHT for null or unknown text, and getDurabilityPosition then corrects any value that
     * does not fit the orientation.
     */
    @Environment(EnvType.CLIENT)
    public enum DurabilityPosition {
        LEFT("left"),
        RIGHT("right"),
        UP("up"),
        DOWN("down");

        private final String key;

        DurabilityPosition(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        public static DurabilityPosition fromKey(String key) {
            if (key == null) {
                return RIGHT;
            }
            String normalized = key.trim().toLowerCase(Locale.ROOT);
            for (DurabilityPosition value : values()) {
                if (value.key.equalsIgnoreCase(normalized)) {
                    return value;
                }
            }
            return RIGHT;
        }
    }

    private ArmorHudFeature() {
    }

    /**
     * Places the widget 96 units right of the screen centre, with its bottom 22 units above the
     * lower edge. For example, a 480 by 270 screen with the vertical layout at scale 1 gives x =
     * 240 + 96 = 336 and y = 270 - 22 - 80 = 168. The height comes from the current settings, so
     * the default moves when orientation, mode or scale change.
     */
    public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
        int screenWidth = client.method_22683().method_4486();
        int screenHeight = client.method_22683().method_4502();
        int x = screenWidth / 2 + 96;
        int y = screenHeight - 22 - getWidgetHeight();
        return new HudLayoutStore.HudPosition(x, y);
    }

    /**
     * Passes defaultPosition as the fallback coordinates to HudLayoutStore.getOrDefault, so the
     * defaults are recomputed on every call.
     */
    public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
        HudLayoutStore.HudPosition defaults = defaultPosition(client);
        return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
    }

    public static Orientation getOrientation() {
        return Orientation.fromKey(HudLayoutStore.getSetting(ID, KEY_ORIENTATION, Orientation.VERTICAL.key()));
    }

    /**
     * The stored durability position is left as it is, so getDurabilityPosition maps it onto the
     * new axis when it is next read.
     */
    public static void cycleOrientation() {
        Orientation current = getOrientation();
        Orientation next = current == Orientation.VERTICAL ? Orientation.HORIZONTAL : Orientation.VERTICAL;
        HudLayoutStore.setSetting(ID, KEY_ORIENTATION, next.key());
    }

    public static DurabilityMode getDurabilityMode() {
        return DurabilityMode.fromKey(HudLayoutStore.getSetting(ID, KEY_DURABILITY_MODE, DurabilityMode.NUMBERS.key()));
    }

    /**
     * Steps BAR to NUMBERS to PERCENTAGE and back to BAR. An unreadable stored value is already
     * read as NUMBERS, so it moves on to PERCENTAGE.
     */
    public static void cycleDurabilityMode() {
        DurabilityMode current = getDurabilityMode();
        DurabilityMode next = switch (current) {
            case BAR -> DurabilityMode.NUMBERS;
            case NUMBERS -> DurabilityMode.PERCENTAGE;
            case PERCENTAGE -> DurabilityMode.BAR;
        };
        HudLayoutStore.setSetting(ID, KEY_DURABILITY_MODE, next.key());
    }

    /**
     * The default is RIGHT for VERTICAL and DOWN for HORIZONTAL, and a stored value on the wrong
     * axis is replaced. A stored up under VERTICAL yields RIGHT, and a stored left under
     * HORIZONTAL yields DOWN. An unknown stored key parses to RIGHT and so becomes DOWN in the
     * horizontal layout.
     */
    public static DurabilityPosition getDurabilityPosition() {
        Orientation orientation = getOrientation();
        String defaultPos = orientation == Orientation.VERTICAL ? DurabilityPosition.RIGHT.key() : DurabilityPosition.DOWN.key();
        DurabilityPosition raw = DurabilityPosition.fromKey(HudLayoutStore.getSetting(ID, KEY_DURABILITY_POSITION, defaultPos));
        if (orientation == Orientation.VERTICAL) {
            if (raw == DurabilityPosition.UP || raw == DurabilityPosition.DOWN) {
                return DurabilityPosition.RIGHT;
            }
            return raw;
        }
        if (raw == DurabilityPosition.LEFT || raw == DurabilityPosition.RIGHT) {
            return DurabilityPosition.DOWN;
        }
        return raw;
    }

    /**
     * Toggles only between the two sides valid for the current orientation. It starts from the
     * corrected value of getDurabilityPosition, so a stale key from the other axis is overwritten
     * rather than cycled.
     */
    public static void cycleDurabilityPosition() {
        Orientation orientation = getOrientation();
        DurabilityPosition current = getDurabilityPosition();
        DurabilityPosition next;
        if (orientation == Orientation.VERTICAL) {
            next = current == DurabilityPosition.LEFT ? DurabilityPosition.RIGHT : DurabilityPosition.LEFT;
        } else {
            next = current == DurabilityPosition.UP ? DurabilityPosition.DOWN : DurabilityPosition.UP;
        }
        HudLayoutStore.setSetting(ID, KEY_DURABILITY_POSITION, next.key());
    }

    /**
     * Anything other than a case-insensitive true, including a missing value, reads as false
     * through Boolean.parseBoolean.
     */
    public static boolean isBackgroundEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_BACKGROUND, "false"));
    }

    public static void toggleBackground() {
        HudLayoutStore.setSetting(ID, KEY_BACKGROUND, Boolean.toString(!isBackgroundEnabled()));
    }

    /**
     * Unparseable text returns 1.0. A parsed value goes through method_15363 with the same 0.5 and
     * 2.5 bounds that setScale applies before storing.
     */
    public static float getScale() {
        String raw = HudLayoutStore.getSetting(ID, KEY_SCALE, "1.0");
        try {
            return class_3532.method_15363(Float.parseFloat(raw), 0.5f, 2.5f);
        } catch (NumberFormatException ignored) {
            return 1.0f;
        }
    }

    /**
     * Stores three decimals in Locale.ROOT so the separator is a dot that Float.parseFloat in
     * getScale can read back; for example 1.23456 is written as 1.235.
     */
    public static void setScale(float scale) {
        float clamped = class_3532.method_15363(scale, 0.5f, 2.5f);
        HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
    }

    public static boolean isLabelEnabled() {
        return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_SHOW_LABEL, "false"));
    }

    public static void toggleLabel() {
        HudLayoutStore.setSetting(ID, KEY_SHOW_LABEL, Boolean.toString(!isLabelEnabled()));
    }

    /**
     * Unscaled width. VERTICAL needs 22 with BAR (a 16-wide icon plus a 2-wide bar and a gap on
     * either side) or 58 with text beside the icon. HORIZONTAL is 4 slots times SPACING, which is
     * 80.
     */
    public static int getBaseWidgetWidth() {
        Orientation orientation = getOrientation();
        DurabilityMode durabilityMode = getDurabilityMode();
        if (orientation == Orientation.VERTICAL) {
            return durabilityMode == DurabilityMode.BAR ? 22 : 58;
        }
        return SPACING * SLOT_ORDER.length;
    }

    /**
     * Unscaled height mirrors the width. VERTICAL is 80 tall. HORIZONTAL is 24 with BAR, leaving
     * room for the bar 3 units above or 1 unit below the icon, or 30 with text, leaving room for
     * the 11-unit text lane above or text starting 18 below the icon top.
     */
    public static int getBaseWidgetHeight() {
        Orientation orientation = getOrientation();
        DurabilityMode durabilityMode = getDurabilityMode();
        if (orientation == Orientation.VERTICAL) {
            return SPACING * SLOT_ORDER.length;
        }
        return durabilityMode == DurabilityMode.BAR ? 24 : 30;
    }

    /**
     * The scaled size is rounded to the nearest integer; for example a base width of 58 at scale
     * 1.25 gives 72.5, which Math.round turns into 73.
     */
    public static int getWidgetWidth() {
        return Math.round(getBaseWidgetWidth() * getScale());
    }

    public static int getWidgetHeight() {
        return Math.round(getBaseWidgetHeight() * getScale());
    }

    /**
     * Returns true when at least one slot gave a stack for which method_7960 is false, so callers
     * can tell whether anything was drawn. With preview set, previewStackFor supplies the stacks
     * in place of client.field_1724's. The matrix push and the pop at the end bracket all drawing,
     * so the translation and scale do not carry into later rendering.
     */
    public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
        Orientation orientation = getOrientation();
        DurabilityMode durabilityMode = getDurabilityMode();
        DurabilityPosition durabilityPosition = getDurabilityPosition();
        float scale = getScale();

        boolean renderedAny = false;
        // After this translate and scale, every coordinate below is in unscaled widget units
        // relative to (x, y).
        guiGraphics.method_51448().pushMatrix();
        guiGraphics.method_51448().translate(x, y);
        guiGraphics.method_51448().scale(scale, scale);

        for (int i = 0; i < SLOT_ORDER.length; i++) {
            class_1799 stack = preview ? previewStackFor(i) : client.field_1724.method_6118(SLOT_ORDER[i]);
            // Skipped slots keep their gap, because positions come from the slot index i rather
            // than from a count of drawn slots.
            if (stack.method_7960()) {
                continue;
            }
            renderedAny = true;
            int drawX;
            int drawY;
            // In VERTICAL each slot is one SPACING row. The icon moves right by 4 for a left bar
            // (the bar sits at x 1 to 3) or by 30 for left text (the text starts at x 0), and
            // stays at x 0 when the readout is on the right.
            if (orientation == Orientation.VERTICAL) {
                drawY = i * SPACING;
                if (durabilityMode == DurabilityMode.BAR) {
                    drawX = durabilityPosition == DurabilityPosition.LEFT ? 4 : 0;
                } else {
                    int textLane = durabilityPosition == DurabilityPosition.LEFT ? 30 : 0;
                    drawX = textLane;
                }
            } else {
                // In HORIZONTAL each slot is one SPACING column. The icon moves down by 3 for a
                // bar above (the bar sits at y 0 to 2) or by 11 for text above, and stays at y 0
                // when the readout is below.
                drawX = i * SPACING;
                if (durabilityMode == DurabilityMode.BAR) {
                    drawY = durabilityPosition == DurabilityPosition.UP ? 3 : 0;
                } else {
                    int textLane = durabilityPosition == DurabilityPosition.UP ? 11 : 0;
                    drawY = textLane;
                }
            }

            // The backdrop reaches one unit past the 16-unit icon on every side, making an 18 by
            // 18 square; the setting is reread for each slot.
            if (isBackgroundEnabled()) {
                guiGraphics.method_25294(drawX - 1, drawY - 1, drawX + ITEM_SIZE + 1, drawY + ITEM_SIZE + 1, 0xAA101010);
            }
            guiGraphics.method_51427(stack, drawX, drawY);
            renderDurability(guiGraphics, client, durabilityMode, durabilityPosition, stack, drawX, drawY, orientation);
        }
        guiGraphics.method_51448().popMatrix();
        return renderedAny;
    }

    /**
     * Does nothing unless method_7963 is true for the stack. Otherwise it places a bar or text
     * beside the icon at (drawX, drawY), on the side given by position.
     */
    private static void renderDurability(
            class_332 guiGraphics,
            class_310 client,
            DurabilityMode mode,
            DurabilityPosition position,
            class_1799 stack,
            int drawX,
            int drawY,
            Orientation orientation
    ) {
        if (!stack.method_7963()) {
            return;
        }

        // The divisor is kept at 1 or more so that a zero from method_7936 cannot cause a division
        // by zero in pct.
        int maxDamage = Math.max(1, stack.method_7936());
        int remaining = maxDamage - stack.method_7919();
        // For example, 240 from method_7936 and 60 from method_7919 give remaining 180 and pct
        // 0.75.
        float pct = (float) remaining / maxDamage;

        switch (mode) {
            case BAR -> {
                // The bar color has three tiers by remaining share: above 66 percent, above 33
                // percent, and the rest. 180 of 240 exceeds 158.4, so it takes the first color.
                int color = remaining > maxDamage * 0.66f ? 0xFF33CC55 : (remaining > maxDamage * 0.33f ? 0xFFFFAA00 : 0xFFFF3333);
                // A 2-wide track spans the icon height, one unit clear of the icon, and the filled
                // part grows from the bottom up. With pct 0.75, filled is round(16 * 0.75) = 12
                // within the 0 and 16 bounds passed to method_15340, so it covers barY + 4 to barY
                // + 16.
                if (orientation == Orientation.VERTICAL) {
                    int barX = position == DurabilityPosition.LEFT ? drawX - 3 : drawX + 17;
                    int barY = drawY;
                    int barH = ITEM_SIZE;
                    int filled = class_3532.method_15340(Math.round(barH * pct), 0, barH);
                    guiGraphics.method_25294(barX, barY, barX + 2, barY + barH, 0x66000000);
                    guiGraphics.method_25294(barX, barY + (barH - filled), barX + 2, barY + barH, color);
                } else {
                    // In HORIZONTAL a 2-tall track lies one unit clear above or below the icon and
                    // fills from the left edge by the same rounded share.
                    int barX = drawX;
                    int barY = position == DurabilityPosition.UP ? drawY - 3 : drawY + 17;
                    int barW = ITEM_SIZE;
                    int filled = class_3532.method_15340(Math.round(barW * pct), 0, barW);
                    guiGraphics.method_25294(barX, barY, barX + barW, barY + 2, 0x66000000);
                    guiGraphics.method_25294(barX, barY, barX + filled, barY + 2, color);
                }
            }
            case NUMBERS -> {
                // Shows remaining as a whole number, for example 180.
                String text = Integer.toString(remaining);
                int textWidth = client.field_1772.method_1727(text);
                int textX;
                int textY;
                // Left text starts at widget x 0, in the lane render cleared by moving the icon to
                // x 30. Right text begins 20 units past the icon's left edge, and both are lowered
                // by 5 from the icon top.
                if (orientation == Orientation.VERTICAL) {
                    textX = position == DurabilityPosition.LEFT ? 0 : drawX + 20;
                    textY = drawY + 5;
                } else {
                    // (ITEM_SIZE - textWidth) / 2 centres the text on the icon and goes negative
                    // when the text is wider than 16; for example a width of 18 gives -1. The text
                    // sits 11 above or 18 below the icon top.
                    textX = drawX + (ITEM_SIZE - textWidth) / 2;
                    textY = position == DurabilityPosition.UP ? drawY - 11 : drawY + 18;
                }
                drawDurabilityText(guiGraphics, client, text, textX, textY, pct);
            }
            case PERCENTAGE -> {
                // Rounded to a whole percent within the 0 and 100 bounds passed to method_15340;
                // pct 0.75 gives 75% and pct 0.004 gives 0%.
                int percent = class_3532.method_15340(Math.round(pct * 100f), 0, 100);
                String text = percent + "%";
                int textWidth = client.field_1772.method_1727(text);
                int textX;
                int textY;
                // Placement matches the NUMBERS case.
                if (orientation == Orientation.VERTICAL) {
                    textX = position == DurabilityPosition.LEFT ? 0 : drawX + 20;
                    textY = drawY + 5;
                } else {
                    textX = drawX + (ITEM_SIZE - textWidth) / 2;
                    textY = position == DurabilityPosition.UP ? drawY - 11 : drawY + 18;
                }
                drawDurabilityText(guiGraphics, client, text, textX, textY, pct);
            }
        }
    }

    /**
     * Draws a backdrop one unit wider than the text on each side, from y - 1 to y + 9, and then
     * the text in the colorForPct color with the final argument true.
     */
    private static void drawDurabilityText(class_332 guiGraphics, class_310 client, String text, int x, int y, float pct) {
        int w = client.field_1772.method_1727(text);
        guiGraphics.method_25294(x - 1, y - 1, x + w + 1, y + 9, 0x88000000);
        guiGraphics.method_51433(client.field_1772, text, x, y, colorForPct(pct), true);
    }

    /**
     * Four tiers split at 0.8, 0.6 and 0.2, which differ from the bar thresholds in
     * renderDurability; pct 0.75 takes the second color here but the first on a bar.
     */
    private static int colorForPct(float pct) {
        if (pct >= 0.8f) {
            return 0xFF33CC55;
        }
        if (pct >= 0.6f) {
            return 0xFFFFFF55;
        }
        if (pct >= 0.2f) {
            return 0xFFFFAA00;
        }
        return 0xFFFF3333;
    }

    /**
     * Builds a new stack for each preview slot, and every index above 2 takes the last item. It
     * passes a quarter of method_7936 to method_7974, using integer division and never going below
     * 0; a value of 240 gives 60.
     */
    private static class_1799 previewStackFor(int index) {
        class_1799 stack = switch (index) {
            case 0 -> new class_1799(class_1802.field_8805);
            case 1 -> new class_1799(class_1802.field_8058);
            case 2 -> new class_1799(class_1802.field_8348);
            default -> new class_1799(class_1802.field_8285);
        };
        int previewDamage = Math.max(0, stack.method_7936() / 4);
        stack.method_7974(previewDamage);
        return stack;
    }
}
