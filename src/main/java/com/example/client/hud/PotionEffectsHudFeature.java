/*
 * Draws a movable list of status effects on the HUD and keeps its per-widget settings (background,
 * label, scale, layout) as strings in HudLayoutStore under ID. render takes a screen origin,
 * pushes a matrix scaled by getScale, and then draws everything in unscaled base units, so
 * getWidgetWidth and getWidgetHeight are the base size times the scale. Rows come either from the
 * fixed previewRows or from activeRows, which turns the collection from field_1724.method_6026
 * into sorted EffectRow values. maxVisibleRows then caps how many rows fit in the chosen Layout.
 * Each getter calls HudLayoutStore.getSetting again, so a toggle is seen by the next render call.
 */
package com.example.client.hud;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class PotionEffectsHudFeature {
	public static final String ID = "potion_effects_hud";
	private static final String KEY_BACKGROUND = "background";
	private static final String KEY_SCALE = "scale";
	private static final String KEY_SHOW_LABEL = "show_label";
	private static final String KEY_LAYOUT = "layout";

	private PotionEffectsHudFeature() {
	}

	/**
	 * The client argument is ignored and a fixed point is returned; getSavedPosition passes it to
	 * getOrDefault as the fallback.
	 */
	public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
		return new HudLayoutStore.HudPosition(10, 122);
	}

	public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
		HudLayoutStore.HudPosition defaults = defaultPosition(client);
		return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
	}

	public static boolean isBackgroundEnabled() {
		// Boolean.parseBoolean yields true only for the text "true" in any case, so a missing key
		// means on but any other stored text means off.
		return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_BACKGROUND, "true"));
	}

	public static void toggleBackground() {
		// Writes back the negation of the current value, so two calls restore the starting state.
		HudLayoutStore.setSetting(ID, KEY_BACKGROUND, Boolean.toString(!isBackgroundEnabled()));
	}

	public static boolean isLabelEnabled() {
		return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_SHOW_LABEL, "false"));
	}

	public static void toggleLabel() {
		HudLayoutStore.setSetting(ID, KEY_SHOW_LABEL, Boolean.toString(!isLabelEnabled()));
	}

	public static float getScale() {
		// Both a parsed value and setScale's input go through method_15363 with bounds 0.5 and
		// 2.5, and unparsable text falls back to 1.0.
		String raw = HudLayoutStore.getSetting(ID, KEY_SCALE, "1.0");
		try {
			return class_3532.method_15363(Float.parseFloat(raw), 0.5F, 2.5F);
		} catch (NumberFormatException ignored) {
			return 1.0F;
		}
	}

	public static void setScale(float scale) {
		float clamped = class_3532.method_15363(scale, 0.5F, 2.5F);
		// Locale.ROOT keeps a dot as the decimal separator, so Float.parseFloat in getScale can
		// read the stored text back.
		HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
	}

	public static int getBaseWidgetWidth() {
		// Sizes are in unscaled units and match the spacing in render and maxVisibleRows: for
		// example, a height of 124 fits (124-4)/20 = 6 list rows.
		return getLayout() == Layout.RIGHT_LEFT ? 360 : 164;
	}

	public static int getBaseWidgetHeight() {
		return getLayout() == Layout.RIGHT_LEFT ? 34 : 124;
	}

	public static int getWidgetWidth() {
		// Example: a base width of 164 at scale 1.5 gives 246; Math.round turns it into an int
		// screen size.
		return Math.round(getBaseWidgetWidth() * getScale());
	}

	public static int getWidgetHeight() {
		return Math.round(getBaseWidgetHeight() * getScale());
	}

	public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
		// This is the only false return, because every text call below takes field_1772; otherwise
		// the result is true, even when only the placeholder is drawn.
		if (client.field_1772 == null) {
			return false;
		}

		float scale = getScale();
		int baseW = getBaseWidgetWidth();
		int baseH = getBaseWidgetHeight();

		// All drawing below uses base coordinates that the matrix maps to x, y and the scale, so
		// each return path must pop it.
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x, y);
		guiGraphics.method_51448().scale(scale, scale);

		if (isBackgroundEnabled()) {
			guiGraphics.method_25294(0, 0, baseW, baseH, 0xAA0F141D);
			guiGraphics.method_25294(0, 0, baseW, 1, 0x665D739A);
			guiGraphics.method_25294(0, baseH - 1, baseW, baseH, 0x66304057);
		}

		// Without a player the list is empty and the placeholder text is drawn instead.
		List<EffectRow> rows = preview ? previewRows() : activeRows(client.field_1724 != null ? client.field_1724.method_6026() : List.of());
		Layout layout = getLayout();
		int drawCount = maxVisibleRows(layout, baseW, baseH, rows.size());
		// drawCount is zero only when there are no rows, because maxVisibleRows never sets a limit
		// below 1; this early return pops the matrix itself.
		if (drawCount == 0) {
			guiGraphics.method_51433(client.field_1772, "No effects", 6, 6, 0xFFBFC8D8, false);
			guiGraphics.method_51448().popMatrix();
			return true;
		}

		if (layout == Layout.UP_DOWN) {
			// Rows start 4 units down and step by 20: a 16-unit icon with the name at +1 and the
			// time at +9 beside it.
			int rowY = 4;
			for (int i = 0; i < drawCount; i++) {
				EffectRow row = rows.get(i);
				class_2960 icon = class_329.method_71644(row.effect().method_5579());
				guiGraphics.method_52706(class_10799.field_56883, icon, 6, rowY, 16, 16);
				guiGraphics.method_51433(client.field_1772, row.name(), 26, rowY + 1, 0xFFFFFFFF, false);
				guiGraphics.method_51433(client.field_1772, row.timeText(), 26, rowY + 9, 0xFFB8C2D3, false);
				rowY += 20;
			}
		} else {
			// Cards are 88 wide with a 4-unit gap and fill leftward from the right edge: with a
			// base width of 360, startX is 266 and cards sit at 266, 174 and 82.
			int cardW = 88;
			int startX = baseW - 6 - cardW;
			for (int i = 0; i < drawCount; i++) {
				EffectRow row = rows.get(i);
				int rowX = startX - i * (cardW + 4);
				class_2960 icon = class_329.method_71644(row.effect().method_5579());
				guiGraphics.method_25294(rowX, 5, rowX + cardW, 29, 0x55263142);
				guiGraphics.method_52706(class_10799.field_56883, icon, rowX + 4, 9, 16, 16);
				guiGraphics.method_51433(client.field_1772, row.nameShort(), rowX + 24, 9, 0xFFFFFFFF, false);
				guiGraphics.method_51433(client.field_1772, row.timeText(), rowX + 24, 17, 0xFFB8C2D3, false);
			}
		}

		guiGraphics.method_51448().popMatrix();
		return true;
	}

	private static List<EffectRow> activeRows(Collection<class_1293> effects) {
		// Sorting a copy leaves the caller's collection as it was; ordering is by method_5584,
		// largest first, the same value later formatted as the time, and the tail is what
		// maxVisibleRows drops.
		List<class_1293> sorted = new ArrayList<>(effects);
		sorted.sort(Comparator.comparingInt(class_1293::method_5584).reversed());

		List<EffectRow> rows = new ArrayList<>(sorted.size());
		for (class_1293 effect : sorted) {
			// The full name serves the list layout, and shorten makes the card version from the
			// same string.
			String name = effect.method_5579().comp_349().method_5560().getString();
			String time = formatDurationNoMillis(effect.method_5584());
			rows.add(new EffectRow(effect, name, shorten(name), time));
		}
		return rows;
	}

	private static List<EffectRow> previewRows() {
		// Used when render gets preview true; the names and times are fixed text, not derived, and
		// with five rows UP_DOWN shows all five while RIGHT_LEFT shows three.
		List<EffectRow> rows = new ArrayList<>();
		rows.add(new EffectRow(new class_1293(class_1294.field_5904, 1500, 1), "Speed II", "Speed", "1:15"));
		rows.add(new EffectRow(new class_1293(class_1294.field_5910, 800, 0), "Strength", "Str", "0:40"));
		rows.add(new EffectRow(new class_1293(class_1294.field_5924, 360, 0), "Regeneration", "Regen", "0:18"));
		rows.add(new EffectRow(new class_1293(class_1294.field_5907, 2840, 0), "Resistance", "Res", "2:22"));
		rows.add(new EffectRow(new class_1293(class_1294.field_5918, 8040, 0), "Fire Resistance", "FireRes", "6:42"));
		return rows;
	}

	public static Layout getLayout() {
		// A missing or unrecognised stored key resolves to UP_DOWN through Layout.from.
		return Layout.from(HudLayoutStore.getSetting(ID, KEY_LAYOUT, Layout.UP_DOWN.key()));
	}

	public static void cycleLayout() {
		Layout next = getLayout() == Layout.UP_DOWN ? Layout.RIGHT_LEFT : Layout.UP_DOWN;
		HudLayoutStore.setSetting(ID, KEY_LAYOUT, next.key());
	}

	private static int maxVisibleRows(Layout layout, int width, int height, int effectCount) {
		int limit;
		if (layout == Layout.UP_DOWN) {
			// Worked example: RIGHT_LEFT at width 360 gives (360-8)/92 = 3, where 92 is the card
			// width plus the gap; Math.max keeps at least one slot and Math.min never exceeds the
			// rows available.
			limit = Math.max(1, (height - 4) / 20);
		} else {
			limit = Math.max(1, (width - 8) / 92);
		}
		return Math.min(limit, effectCount);
	}

	private static String shorten(String name) {
		// Null or blank names become "Effect", and longer names keep their first seven characters,
		// so "Regeneration" becomes "Regener".
		if (name == null || name.isBlank()) {
			return "Effect";
		}
		return name.length() <= 7 ? name : name.substring(0, 7);
	}

	private static String formatDurationNoMillis(int durationTicks) {
		// Ticks are counted at 20 per second, integer division drops the remainder, and negative
		// input clamps to zero; 8040 ticks is 402 s, giving "6:42", and 72000 ticks is 3600 s,
		// giving "1:00:00".
		int totalSeconds = Math.max(0, durationTicks / 20);
		int hours = totalSeconds / 3600;
		int minutes = (totalSeconds % 3600) / 60;
		int seconds = totalSeconds % 60;
		if (hours > 0) {
			return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
	}

	@Environment(EnvType.CLIENT)
	private record EffectRow(class_1293 effect, String name, String nameShort, String timeText) {
	}

	@Environment(EnvType.CLIENT)
	public enum Layout {
		UP_DOWN("up_down"),
		RIGHT_LEFT("right_left");

		private final String key;

		Layout(String key) {
			this.key = key;
		}

		public String key() {
			return key;
		}

		/**
		 * Matching ignores case, and null or any unmatched text falls back to UP_DOWN, so a bad
		 * stored value never throws.
		 */
		public static Layout from(String raw) {
			if (raw == null) {
				return UP_DOWN;
			}
			for (Layout value : values()) {
				if (value.key.equalsIgnoreCase(raw)) {
					return value;
				}
			}
			return UP_DOWN;
		}
	}
}
