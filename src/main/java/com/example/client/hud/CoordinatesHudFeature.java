/*
 * Keeps the coordinates widget's position, background toggle, label toggle and scale in
 * HudLayoutStore under the ID key, and draws one line of player coordinates. Nothing is cached, so
 * render reads the scale and background setting on every call, and changes from the toggle and
 * setScale methods show on the next frame. In preview mode render draws fixed sample text instead
 * of reading the player.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Coordinates HUD implementation with style/scale settings.
 */
@Environment(EnvType.CLIENT)
public final class CoordinatesHudFeature {
	/**
	 * Every lookup and write in this class uses this key, so renaming it means saved values are
	 * looked up under the new name.
	 */
	public static final String ID = "coordinates_hud";
	private static final String KEY_SCALE = "scale";
	private static final String KEY_BACKGROUND = "background";
	private static final String KEY_SHOW_LABEL = "show_label";

	private CoordinatesHudFeature() {
	}

	/**
	 * The client argument is not read, so the default is always the fixed spot 10, 82.
	 */
	public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
		return new HudLayoutStore.HudPosition(10, 82);
	}

	public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
		HudLayoutStore.HudPosition defaults = defaultPosition(client);
		return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
	}

	public static boolean isBackgroundEnabled() {
		// Boolean.parseBoolean gives true only for a case-insensitive "true", so any other stored
		// text reads as off, and the default is off.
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
			// The parsed value goes to method_15363 with bounds 0.5 and 2.5, while text that is
			// not a float falls back to 1.0.
			return class_3532.method_15363(Float.parseFloat(raw), 0.5f, 2.5f);
		} catch (NumberFormatException ignored) {
			return 1.0f;
		}
	}

	public static void setScale(float scale) {
		float clamped = class_3532.method_15363(scale, 0.5f, 2.5f);
		// Locale.ROOT keeps the decimal separator a dot so Float.parseFloat in getScale can read
		// it back, and %.3f rounds, so 1.23456 is stored as "1.235".
		HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
	}

	public static int getBaseWidgetWidth() {
		return 118;
	}

	public static int getBaseWidgetHeight() {
		return 20;
	}

	public static int getWidgetWidth() {
		// The result is rounded to the nearest int, so scale 1.5 gives 118 * 1.5 = 177.
		return Math.round(getBaseWidgetWidth() * getScale());
	}

	public static int getWidgetHeight() {
		return Math.round(getBaseWidgetHeight() * getScale());
	}

	public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
		if (client.field_1772 == null) {
			return false;
		}

		// Preview uses fixed sample coordinates, so the player is not read.
		String text = preview ? "X: 0 Y: 64 Z: 0" : coordinatesText(client);
		float scale = getScale();

		// The matrix is translated and then scaled, so the draw calls below use unscaled widget
		// units with the origin at (x, y), and the push/pop pair keeps this from reaching later
		// drawing.
		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x, y);
		guiGraphics.method_51448().scale(scale, scale);

		if (isBackgroundEnabled()) {
			int textW = client.field_1772.method_1727(text);
			// The background runs from -1,-1 to whichever is larger of 78 and textW + 8, and down
			// to 17, all in unscaled units.
			guiGraphics.method_25294(-1, -1, Math.max(78, textW + 8), 17, 0xAA101010);
		}

		guiGraphics.method_51433(client.field_1772, text, 2, 4, -1, true);

		guiGraphics.method_51448().popMatrix();
		return true;
	}

	private static String coordinatesText(class_310 client) {
		// When field_1724 is null every axis reads as zero.
		if (client.field_1724 == null) {
			return "X: 0 Y: 0 Z: 0";
		}

		int x = class_3532.method_15357(client.field_1724.method_23317());
		int y = class_3532.method_15357(client.field_1724.method_23318());
		int z = class_3532.method_15357(client.field_1724.method_23321());
		return "X: " + x + " Y: " + y + " Z: " + z;
	}
}
