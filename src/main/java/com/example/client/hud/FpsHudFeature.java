/*
 * Draws an FPS counter with a prefix or suffix format, plus the position, background, label and
 * scale settings the other widgets keep in HudLayoutStore under their own ID. The format is stored
 * as its key string and parsed back through Format.fromKey on every read. render builds the text
 * with formatText and draws it in a pushed, translated and scaled matrix.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * FPS HUD implementation with style/scale settings.
 */
@Environment(EnvType.CLIENT)
public final class FpsHudFeature {
	public static final String ID = "fps_hud";
	private static final String KEY_FORMAT = "format";
	private static final String KEY_BACKGROUND = "background";
	private static final String KEY_SCALE = "scale";
	private static final String KEY_SHOW_LABEL = "show_label";

	@Environment(EnvType.CLIENT)
	public enum Format {
		PREFIX("prefix"),
		SUFFIX("suffix");

		private final String key;

		Format(String key) {
			this.key = key;
		}

		public String key() {
			return key;
		}

		/**
		 * Both null and an unmatched string give SUFFIX, the same as the stored default in
		 * getFormat.
		 */
		public static Format fromKey(String raw) {
			if (raw == null) {
				return SUFFIX;
			}
			for (Format value : values()) {
				if (value.key.equalsIgnoreCase(raw)) {
					return value;
				}
			}
			return SUFFIX;
		}
	}

	private FpsHudFeature() {
	}

	public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
		return new HudLayoutStore.HudPosition(10, 34);
	}

	public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
		HudLayoutStore.HudPosition defaults = defaultPosition(client);
		return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
	}

	public static Format getFormat() {
		return Format.fromKey(HudLayoutStore.getSetting(ID, KEY_FORMAT, Format.SUFFIX.key()));
	}

	public static void cycleFormat() {
		// PREFIX switches to SUFFIX, and any other format switches to PREFIX.
		Format next = getFormat() == Format.PREFIX ? Format.SUFFIX : Format.PREFIX;
		HudLayoutStore.setSetting(ID, KEY_FORMAT, next.key());
	}

	public static boolean isBackgroundEnabled() {
		// Only a case-insensitive "true" enables the background, and the default is off.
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

	public static float getScale() {
		String raw = HudLayoutStore.getSetting(ID, KEY_SCALE, "1.0");
		try {
			// The parsed value goes to method_15363 with bounds 0.5 and 2.5, and unparsable text
			// gives 1.0.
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
		return 74;
	}

	public static int getBaseWidgetHeight() {
		return 20;
	}

	public static int getWidgetWidth() {
		// The result is rounded, so scale 0.5 gives 74 * 0.5 = 37.
		return Math.round(getBaseWidgetWidth() * getScale());
	}

	public static int getWidgetHeight() {
		return Math.round(getBaseWidgetHeight() * getScale());
	}

	public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
		if (client.field_1772 == null) {
			return false;
		}

		// Math.max turns a negative method_47599 result into 0, and preview shows a fixed 100.
		int fps = preview ? 100 : Math.max(0, client.method_47599());
		String text = formatText(fps, getFormat());
		float scale = getScale();

		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x, y);
		guiGraphics.method_51448().scale(scale, scale);

		if (isBackgroundEnabled()) {
			int textW = client.field_1772.method_1727(text);
			// The background is at least 58 wide, or the text width plus 8, and 17 down from -1.
			guiGraphics.method_25294(-1, -1, Math.max(58, textW + 8), 17, 0xAA101010);
		}

		guiGraphics.method_51433(client.field_1772, text, 2, 4, -1, true);

		guiGraphics.method_51448().popMatrix();
		return true;
	}

	private static String formatText(int fps, Format format) {
		// The switch expression has no default, so adding a Format constant fails to compile until
		// it gets a case here.
		return switch (format) {
			case PREFIX -> "fps " + fps;
			case SUFFIX -> fps + " fps";
		};
	}
}
