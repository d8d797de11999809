/*
 * Draws a horizontal compass strip centered on the player's yaw. Its position and settings live in
 * HudLayoutStore like the other widgets, but the background is on by default and the default x is
 * centered from method_4486. render places a label every 15 degrees from -90 to 90 around the
 * heading, 0.9 units per degree, and dirFromYaw maps each angle to one of eight compass letters.
 * All drawing uses unscaled widget units inside a pushed matrix.
 */
package com.example.client.hud;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

/**
 * Direction HUD implementation with style/scale settings.
 */
@Environment(EnvType.CLIENT)
public final class DirectionHudFeature {
	public static final String ID = "direction_hud";
	private static final String KEY_BACKGROUND = "background";
	private static final String KEY_SCALE = "scale";
	private static final String KEY_SHOW_LABEL = "show_label";

	private DirectionHudFeature() {
	}

	public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
		// The scaled width is used, so the default x moves with scale: if method_4486 returns 400
		// at scale 1.0, x is 200 - 91 = 109.
		int w = getWidgetWidth();
		return new HudLayoutStore.HudPosition((client.method_22683().method_4486() / 2) - (w / 2), 34);
	}

	public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
		HudLayoutStore.HudPosition defaults = defaultPosition(client);
		return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
	}

	public static boolean isBackgroundEnabled() {
		// This defaults to true, unlike the coordinates, CPS and FPS widgets.
		return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_BACKGROUND, "true"));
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
		return 182;
	}

	public static int getBaseWidgetHeight() {
		return 20;
	}

	public static int getWidgetWidth() {
		// The result is rounded, so scale 0.5 gives 91.
		return Math.round(getBaseWidgetWidth() * getScale());
	}

	public static int getWidgetHeight() {
		return Math.round(getBaseWidgetHeight() * getScale());
	}

	public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
		if (client.field_1772 == null) {
			return false;
		}

		float scale = getScale();
		// Preview, or a null field_1724, uses yaw 180, which dirFromYaw maps to N at the center.
		float yaw = (preview || client.field_1724 == null) ? 180.0f : client.field_1724.method_36454();
		int baseW = getBaseWidgetWidth();
		int baseH = getBaseWidgetHeight();

		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x, y);
		guiGraphics.method_51448().scale(scale, scale);

		if (isBackgroundEnabled()) {
			// Three fills draw the body, a 1-unit top edge and a 1-unit bottom edge, in base units
			// because the matrix already applies the scale.
			guiGraphics.method_25294(0, 0, baseW, baseH, 0x9920222A);
			guiGraphics.method_25294(0, 0, baseW, 1, 0x66DCE1EC);
			guiGraphics.method_25294(0, baseH - 1, baseW, baseH, 0x663A4252);
		}

		int centerX = baseW / 2;
		int baselineY = 12;

		// A 1-unit vertical line and a caret mark the center, which is the current heading.
		guiGraphics.method_25294(centerX, 2, centerX + 1, baseH - 2, 0xFFFFE08A);
		guiGraphics.method_25300(client.field_1772, "^", centerX, 1, 0xFFFFE08A);

		// Thirteen labels are placed. With centerX 91, offset -90 lands at 91 - 81 = 10 and 90 at
		// 172, both inside the 8 to 174 bounds, so at base width 182 none is skipped.
		for (int offset = -90; offset <= 90; offset += 15) {
			int xPos = centerX + Math.round(offset * 0.9f);
			if (xPos < 8 || xPos > baseW - 8) {
				continue;
			}

			String label = dirFromYaw(yaw + offset);
			// Only offset 0 falls within 7 and is drawn in white. Offsets of 15 and 30 either way
			// get the lighter grey, and the rest get the darker one.
			int color = Math.abs(offset) <= 7 ? 0xFFFFFFFF : (Math.abs(offset) <= 30 ? 0xFFD7DFEF : 0xFFA6B0C2);
			guiGraphics.method_25300(client.field_1772, label, xPos, baselineY, color);
		}

		guiGraphics.method_51448().popMatrix();
		return true;
	}

	private static String dirFromYaw(float yaw) {
		// Java's % keeps the dividend's sign, so -90 % 360 is -90. The next step lifts it to 270,
		// which maps to E.
		float value = yaw % 360.0f;
		if (value < 0.0f) {
			value += 360.0f;
		}

		// There are eight 45-degree sectors with 0 as S. The S sector wraps through 0, which needs
		// the OR.
		if (value >= 337.5f || value < 22.5f) return "S";
		if (value < 67.5f) return "SW";
		if (value < 112.5f) return "W";
		if (value < 157.5f) return "NW";
		if (value < 202.5f) return "N";
		if (value < 247.5f) return "NE";
		if (value < 292.5f) return "E";
		return "SE";
	}
}
