/*
 * Counts left and right mouse presses from the last second and draws them as a CPS widget, with
 * the same HudLayoutStore-backed position, background, label and scale settings as the other
 * widgets. tick must be called regularly. It polls GLFW button state, records a timestamp only
 * when a button goes from released to pressed, and prunes old entries. getLeftCps and getRightCps
 * prune again before counting, so a reading stays current between ticks. The deques and
 * previous-state flags are static, so every caller shares them.
 */
package com.example.client.hud;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;

import org.lwjgl.glfw.GLFW;

/**
 * CPS HUD implementation with style/scale settings.
 */
@Environment(EnvType.CLIENT)
public final class CpsHudFeature {
	public static final String ID = "cps_hud";
	private static final String KEY_SCALE = "scale";
	private static final String KEY_BACKGROUND = "background";
	private static final String KEY_SHOW_LABEL = "show_label";

	/**
	 * These hold press times in milliseconds with the oldest at the head, because tick appends
	 * with addLast. prune relies on this order to stop at the first recent entry.
	 */
	private static final Deque<Long> LEFT_CLICK_TIMES_MS = new ArrayDeque<>();
	private static final Deque<Long> RIGHT_CLICK_TIMES_MS = new ArrayDeque<>();

	/**
	 * These are button states from the previous poll, and comparing against them makes a held
	 * button count once instead of every tick.
	 */
	private static boolean leftDown = false;
	private static boolean rightDown = false;

	private CpsHudFeature() {
	}

	public static HudLayoutStore.HudPosition defaultPosition(class_310 client) {
		return new HudLayoutStore.HudPosition(10, 58);
	}

	public static HudLayoutStore.HudPosition getSavedPosition(class_310 client) {
		HudLayoutStore.HudPosition defaults = defaultPosition(client);
		return HudLayoutStore.getOrDefault(ID, defaults.x(), defaults.y());
	}

	public static void tick(class_310 client) {
		// The method returns before touching GLFW when there is no client or method_22683 gives
		// null, and the recorded state is left as it was.
		if (client == null || client.method_22683() == null) return;

		long window = client.method_22683().method_4490();
		boolean nowLeftDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_PRESS;
		boolean nowRightDown = GLFW.glfwGetMouseButton(window, GLFW.GLFW_MOUSE_BUTTON_RIGHT) == GLFW.GLFW_PRESS;
		long now = System.currentTimeMillis();

		// Only a press seen now but not on the last poll is recorded, so a press and release that
		// both fall between two polls is never seen.
		if (nowLeftDown && !leftDown) {
			LEFT_CLICK_TIMES_MS.addLast(now);
		}
		if (nowRightDown && !rightDown) {
			RIGHT_CLICK_TIMES_MS.addLast(now);
		}

		// These are updated after both comparisons, so the next tick compares against this poll.
		leftDown = nowLeftDown;
		rightDown = nowRightDown;
		prune(now);
	}

	public static int getLeftCps() {
		// Pruning here keeps the count right even if tick has not run lately. With presses at 0
		// and 600 ms, the count is 2 at 1000 ms and 1 at 1300 ms.
		prune(System.currentTimeMillis());
		return LEFT_CLICK_TIMES_MS.size();
	}

	public static int getRightCps() {
		prune(System.currentTimeMillis());
		return RIGHT_CLICK_TIMES_MS.size();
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
		// Locale.ROOT keeps a dot as the separator so getScale can parse the stored text.
		HudLayoutStore.setSetting(ID, KEY_SCALE, String.format(Locale.ROOT, "%.3f", clamped));
	}

	public static int getBaseWidgetWidth() {
		return 92;
	}

	public static int getBaseWidgetHeight() {
		return 20;
	}

	public static int getWidgetWidth() {
		// The result is rounded, so scale 1.5 gives 92 * 1.5 = 138.
		return Math.round(getBaseWidgetWidth() * getScale());
	}

	public static int getWidgetHeight() {
		return Math.round(getBaseWidgetHeight() * getScale());
	}

	public static boolean render(class_332 guiGraphics, class_310 client, int x, int y, boolean preview) {
		if (client.field_1772 == null) {
			return false;
		}

		// Preview shows fixed counts of 10 and 8 and neither prunes nor reads the deques.
		int leftCps = preview ? 10 : getLeftCps();
		int rightCps = preview ? 8 : getRightCps();
		String text = "L " + leftCps + " | R " + rightCps;
		float scale = getScale();

		guiGraphics.method_51448().pushMatrix();
		guiGraphics.method_51448().translate(x, y);
		guiGraphics.method_51448().scale(scale, scale);

		if (isBackgroundEnabled()) {
			int textW = client.field_1772.method_1727(text);
			// The minimum background width here is 58, against 78 for the coordinates widget, and
			// otherwise the text width plus 8.
			guiGraphics.method_25294(-1, -1, Math.max(58, textW + 8), 17, 0xAA101010);
		}

		guiGraphics.method_51433(client.field_1772, text, 2, 4, -1, true);

		guiGraphics.method_51448().popMatrix();
		return true;
	}

	private static void prune(long now) {
		// The test is strictly greater than 1000 ms, so a press exactly one second old still
		// counts. Each loop stops at the first entry inside the window because entries are in time
		// order.
		while (!LEFT_CLICK_TIMES_MS.isEmpty() && now - LEFT_CLICK_TIMES_MS.peekFirst() > 1000L) {
			LEFT_CLICK_TIMES_MS.removeFirst();
		}
		while (!RIGHT_CLICK_TIMES_MS.isEmpty() && now - RIGHT_CLICK_TIMES_MS.peekFirst() > 1000L) {
			RIGHT_CLICK_TIMES_MS.removeFirst();
		}
	}
}
