/*
 * Draws the local wall-clock time as one centered line at a saved HUD position, and draws nothing
 * unless the widget's enabled flag is set. Its settings (scale, label, 12-hour mode) are strings
 * in HudLayoutStore under ID. render reads them again on every call, formats LocalTime.now in the
 * system default zone, and places the text inside a box of the base size times the scale.
 */
package com.example.client.hud;

import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class TimeHudFeature {
	public static final String ID = "time_hud";
	private static final String KEY_SCALE = "scale";
	private static final String KEY_SHOW_LABEL = "label";

	private static final DateTimeFormatter FORMAT_24H = DateTimeFormatter.ofPattern("HH:mm");
	/**
	 * Locale.ENGLISH fixes the AM/PM marker text whatever the default locale is.
	 */
	private static final DateTimeFormatter FORMAT_12H = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);

	private TimeHudFeature() {
	}

	public static boolean isEnabled() {
		// Off by default, because false is the fallback, and render returns early while it is off.
		return HudLayoutStore.isEnabled(ID, false);
	}

	public static boolean isLabelEnabled() {
		return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, KEY_SHOW_LABEL, "false"));
	}

	public static void toggleLabel() {
		HudLayoutStore.setSetting(ID, KEY_SHOW_LABEL, Boolean.toString(!isLabelEnabled()));
	}

	public static int getWidgetWidth() {
		return Math.round(getBaseWidgetWidth() * getScale());
	}

	public static int getWidgetHeight() {
		return Math.round(getBaseWidgetHeight() * getScale());
	}

	public static float getBaseWidgetWidth() {
		return 60.0F;
	}

	public static float getBaseWidgetHeight() {
		return 20.0F;
	}

	public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
		// The default sits 70 left of the value from method_22683().method_4486() and 10 down,
		// which leaves room for the 60-wide base box at scale 1.
		return HudLayoutStore.getOrDefault(ID, client.method_22683().method_4486() - 70, 10);
	}

	public static boolean is12HourFormat() {
		return Boolean.parseBoolean(HudLayoutStore.getSetting(ID, "12hour", "false"));
	}

	public static void set12HourFormat(boolean enabled) {
		HudLayoutStore.setSetting(ID, "12hour", String.valueOf(enabled));
	}

	public static float getScale() {
		// The parsed stored value is returned as it is; only unparsable text falls back to 1.0.
		try {
			return Float.parseFloat(HudLayoutStore.getSetting(ID, KEY_SCALE, "1.0"));
		} catch (NumberFormatException e) {
			return 1.0F;
		}
	}

	public static void setScale(float scale) {
		float clamped = class_3532.method_15363(scale, 0.5F, 2.5F);
		// The value is stored with three decimals in Locale.ROOT so getScale's Float.parseFloat
		// reads it back with a dot separator.
		HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
	}

	public static void render(class_332 guiGraphics, class_310 client) {
		if (client.field_1772 == null) {
			return;
		}

		if (!isEnabled()) {
			return;
		}

		LocalTime now = LocalTime.now(ZoneId.systemDefault());
		String timeText;
		if (is12HourFormat()) {
			timeText = now.format(FORMAT_12H);
		} else {
			timeText = now.format(FORMAT_24H);
		}

		HudLayoutStore.HudPosition pos = getSavedPosition(client);
		int width = getWidgetWidth();
		int height = getWidgetHeight();
		int x = pos.x();
		int y = pos.y();

		// center the scaled text vertically and horizontally inside the widget box
		float scale = getScale();
		guiGraphics.method_51448().pushMatrix();
		// Example: at scale 2 the box is 120 by 40, so the origin is x + 60 across and y + (40 - 2
		// × field_2000) / 2 down, leaving equal space above and below the scaled line.
		guiGraphics.method_51448().translate(x + width / 2.0F, y + (height - client.field_1772.field_2000 * scale) / 2.0F);
		guiGraphics.method_51448().scale(scale, scale);
		guiGraphics.method_25300(client.field_1772, timeText, 0, 0, 0xFFFFFFFF);
		guiGraphics.method_51448().popMatrix();
	}
}
