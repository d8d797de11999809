/*
 * Draws a top-right text box showing FireHelper.getFireHeight, but only when field_1724 is set,
 * method_20802 is positive and FireHelper.isFireActive is true.
 */
package com.example.client.hud;

import com.example.client.minimods.FireHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Fire HUD implementation.
 */
@Environment(EnvType.CLIENT)
public final class FireHudFeature {
	public static final String ID = "fire_hud";

	private FireHudFeature() {
	}

	public static void render(class_332 guiGraphics, class_310 client) {
		if (client.field_1724 == null) {
			return;
		}

		int remainingTicks = client.field_1724.method_20802();
		if (remainingTicks <= 0) {
			return;
		}

		if (!FireHelper.isFireActive()) {
			return;
		}

		float fireHeight = FireHelper.getFireHeight();

		int screenWidth = client.method_22683().method_4486();
		// String.format without a locale uses the default locale, so the separator may not be a
		// dot.
		String text = "Fire: " + String.format("%.2f", fireHeight);

		int textWidth = client.field_1772.method_1727(text);
		// The text is right-aligned so it ends 10 units before the method_4486 width.
		int x = screenWidth - textWidth - 10;
		int y = 10;

		guiGraphics.method_25294(x - 2, y - 2, x + textWidth + 2, y + 10, 0x88000000);
		guiGraphics.method_51433(client.field_1772, text, x, y, 0xFFFFFF00, true);
	}
}
