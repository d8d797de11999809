/*
 * Labels class_1541 entities near the player with their remaining seconds on each tick call. tick
 * searches a cube reaching 128 units from the player on every axis, gives each match a colored
 * label through method_5665 and method_5880(true), and records its id in TRACKED_TNT_IDS. On the
 * next call, any recorded id that is no longer found has its label removed. When the world or
 * player is null or TntTimerHelper.isActive() is false, clearTracked resets the recorded entities
 * and empties the set.
 */
package com.example.client.hud;

import com.example.client.minimods.TntTimerHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1541;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class TntTimerHudFeature {
	/**
	 * Holds the ids labeled on the previous call; it persists across calls so labels can be
	 * removed once an entity is no longer found.
	 */
	private static final Set<Integer> TRACKED_TNT_IDS = new HashSet<>();

	private TntTimerHudFeature() {
	}

	public static void tick(class_310 client) {
		if (client.field_1687 == null || client.field_1724 == null) {
			clearTracked(client);
			return;
		}

		if (!TntTimerHelper.isActive()) {
			clearTracked(client);
			return;
		}

		List<class_1541> primedTnt = client.field_1687.method_18467(
				class_1541.class,
				new class_238(
						client.field_1724.method_23317() - 128.0,
						client.field_1724.method_23318() - 128.0,
						client.field_1724.method_23321() - 128.0,
						client.field_1724.method_23317() + 128.0,
						client.field_1724.method_23318() + 128.0,
						client.field_1724.method_23321() + 128.0
				)
		);

		Set<Integer> currentIds = new HashSet<>();
		for (class_1541 tnt : primedTnt) {
			// method_6969 divided by 20 gives seconds: 30 gives 1.5, shown as "1.500" in the
			// second color band.
			float seconds = tnt.method_6969() / 20.0f;
			int color = getTimerColor(seconds);
			String text = String.format("%.3f", seconds);
			tnt.method_5665(class_2561.method_43470(text).method_27696(class_2583.field_24360.method_36139(color)));
			tnt.method_5880(true);
			currentIds.add(tnt.method_5628());
		}

		// Only ids labeled last time but not found now are reset; if the lookup does not yield a
		// class_1541, the instanceof check fails and nothing is changed.
		for (Integer trackedId : TRACKED_TNT_IDS) {
			if (currentIds.contains(trackedId)) {
				continue;
			}

			if (client.field_1687.method_8469(trackedId) instanceof class_1541 trackedTnt) {
				trackedTnt.method_5665(null);
				trackedTnt.method_5880(false);
			}
		}

		// The set is replaced, not merged, so it holds exactly this call's ids.
		TRACKED_TNT_IDS.clear();
		TRACKED_TNT_IDS.addAll(currentIds);
	}

	private static void clearTracked(class_310 client) {
		// Without a world the ids can't be looked up, so only the set is emptied.
		if (client.field_1687 != null && !TRACKED_TNT_IDS.isEmpty()) {
			for (Integer trackedId : TRACKED_TNT_IDS) {
				if (client.field_1687.method_8469(trackedId) instanceof class_1541 trackedTnt) {
					trackedTnt.method_5665(null);
					trackedTnt.method_5880(false);
				}
			}
		}

		TRACKED_TNT_IDS.clear();
	}

	private static int getTimerColor(float seconds) {
		// Bands by seconds: 2.01 and above, 1.01 up to 2.01, 0.26 up to 1.01, and anything lower
		// takes the last color.
		if (seconds >= 2.01f) {
			return 0x00FF00;
		}
		if (seconds >= 1.01f) {
			return 0xFFFF00;
		}
		if (seconds >= 0.26f) {
			return 0xFF0000;
		}
		return 0x101010;
	}
}
