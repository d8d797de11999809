/*
 * Sets up the mod's client side at startup. It prepares the mod folder, loads mini-mod states and
 * registers a key binding. It then hooks Fabric events for client ticks, entity attacks, incoming
 * chat and screen setup, and adds eleven HUD overlays. The end-of-tick listener polls the key and
 * drives the per-tick helpers, the attack hook adds hit particles, and the chat hook drops or
 * masks lines from senders marked muted in SocialPlayerStore. Every overlay checks client state,
 * ProMenuScreen suppression and a HudLayoutStore flag before it draws, and most place themselves
 * at a saved position.
 */
package com.example;

import com.example.client.ModFolderManager;
import com.example.client.autocmd.AutoCommandManager;
import com.example.client.data.SocialPlayerStore;
import com.example.client.hud.ArmorHudFeature;
import com.example.client.hud.BpsHudFeature;
import com.example.client.hud.CoordinatesHudFeature;
import com.example.client.hud.CpsHudFeature;
import com.example.client.hud.DirectionHudFeature;
import com.example.client.hud.FireHudFeature;
import com.example.client.hud.FpsHudFeature;
import com.example.client.hud.HudLayoutStore;
import com.example.client.hud.ItemHudFeature;
import com.example.client.hud.PingHudFeature;
import com.example.client.hud.PotionEffectsHudFeature;
import com.example.client.hud.TimeHudFeature;
import com.example.client.hud.TntTimerHudFeature;
import com.example.client.minimods.AutoSprintHelper;
import com.example.client.minimods.HitParticlesHelper;
import com.example.client.minimods.MiniModKeybindManager;
import com.example.client.minimods.MiniModManager;
import com.example.client.ui.ProMenuScreen;
import com.example.client.ui.ScreenOpenHelper;
import com.example.client.ui.SocialPlayerMenuScreen;
import com.example.client.ui.UiThemeManager;
import com.example.client.ui.widget.PersonIconWidget;
import com.example.client.ui.widget.ProIconWidget;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_442;

import org.lwjgl.glfw.GLFW;

/**
 * The class keeps only static state, and all of it is set once in onInitializeClient.
 */
@Environment(EnvType.CLIENT)
public class TemplateModClient implements ClientModInitializer {
	/**
	 * Texture for the pro menu button. The identifiers after it are not resource paths; they are
	 * the ids of the HUD layers registered below.
	 */
	private static final class_2960 PRO_BUTTON_TEXTURE = class_2960.method_60655("template-mod", "textures/pro.png");
	private static final class_2960 ARMOR_HUD_OVERLAY = class_2960.method_60655("template-mod", "armor_hud_overlay");
	private static final class_2960 ITEM_HUD_OVERLAY = class_2960.method_60655("template-mod", "item_hud_overlay");
	private static final class_2960 FIRE_HUD_OVERLAY = class_2960.method_60655("template-mod", "fire_hud_overlay");
	private static final class_2960 TIME_HUD_OVERLAY = class_2960.method_60655("template-mod", "time_hud_overlay");
	private static final class_2960 PING_HUD_OVERLAY = class_2960.method_60655("template-mod", "ping_hud_overlay");
	private static final class_2960 FPS_HUD_OVERLAY = class_2960.method_60655("template-mod", "fps_hud_overlay");
	private static final class_2960 CPS_HUD_OVERLAY = class_2960.method_60655("template-mod", "cps_hud_overlay");
	private static final class_2960 COORDS_HUD_OVERLAY = class_2960.method_60655("template-mod", "coords_hud_overlay");
	private static final class_2960 BPS_HUD_OVERLAY = class_2960.method_60655("template-mod", "bps_hud_overlay");
	private static final class_2960 DIRECTION_HUD_OVERLAY = class_2960.method_60655("template-mod", "direction_hud_overlay");
	private static final class_2960 POTION_EFFECTS_HUD_OVERLAY = class_2960.method_60655("template-mod", "potion_effects_hud_overlay");
	/**
	 * The person button is also placed from these values: its x is 6 + 20 + 4 = 30, so both
	 * 20-pixel icons sit at y 6 with a 4-pixel gap between them.
	 */
	private static final int PRO_BUTTON_SIZE = 20;
	private static final int PRO_BUTTON_X = 6;
	private static final int PRO_BUTTON_Y = 6;
	/**
	 * Assigned at the start of onInitializeClient, before the tick listener that reads it is
	 * registered.
	 */
	private static class_304 OPEN_PRO_MENU_KEY;

	@Override
	public void onInitializeClient() {
		// Folder work and state loading come first, so the mod list handed to
		// MiniModKeybindManager on each tick comes from the loaded states.
		ModFolderManager.manageMinoZoFolder();
		MiniModManager.loadStates();
		// The default key is right shift, and the tick loop below polls the binding returned here.
		OPEN_PRO_MENU_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.template-mod.open_pro_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, class_304.class_11900.field_62556
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop drains every queued press within one tick, so presses made while the check
			// below fails are discarded rather than carried into a later tick.
			while (OPEN_PRO_MENU_KEY.method_1436()) {
				// The menu opens with a null argument only while field_1724 is set and field_1755
				// is null; field_1724 is the same player field the attack hook compares against.
				if (client.field_1724 != null && client.field_1755 == null) {
					ScreenOpenHelper.open(new ProMenuScreen(null));
				}
			}
			// These helpers run once per client tick in this fixed order, after the key handling.
			TntTimerHudFeature.tick(client);
			HitParticlesHelper.tick();
			AutoSprintHelper.tick(client);
			MiniModKeybindManager.tick(client, MiniModManager.getMods());
			CpsHudFeature.tick(client);
			AutoCommandManager.tick(client);
		});

		AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			class_310 client = class_310.method_1551();
			// Only attacks by the client's own player count. If field_1724 is null or another
			// player attacked, the hook returns at once.
			if (client.field_1724 == null || player != client.field_1724) {
				return class_1269.field_5811;
			}
			// Non-living targets get no particles. The pattern binding gives the typed target
			// passed on below.
			if (!(entity instanceof class_1309 livingTarget)) {
				return class_1269.field_5811;
			}
			// The critical check reads the player at attack time, and its result goes straight to
			// spawnHitParticles.
			boolean criticalHit = HitParticlesHelper.isCriticalHit(player);
			HitParticlesHelper.spawnHitParticles(client, livingTarget, criticalHit);
			// Every path returns this same constant, so the result never depends on the target or
			// the critical check.
			return class_1269.field_5811;
		});

		ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
			// Returning true lets the line through. Senders with a null, empty or blank name are
			// never filtered.
			if (sender == null || sender.name() == null || sender.name().isBlank()) {
				return true;
			}
			// A null result means the sender has no stored settings, and the line passes
			// unchanged.
			SocialPlayerStore.PlayerSettings settings = SocialPlayerStore.get(sender.name());
			if (settings == null || !settings.muted()) {
				return true;
			}
			// In BLUR mode a copy is rebuilt as "name: text" from the message's plain string. The
			// style flag is set only on the text part, so the sender name stays unstyled.
			if (settings.muteMode() == SocialPlayerStore.MuteMode.BLUR) {
				class_310 client = class_310.method_1551();
				class_2561 masked = class_2561.method_43470(sender.name() + ": ")
						.method_10852(class_2561.method_43470(message.getString())
								.method_27694(style -> style.method_36141(true)));
				// The copy is queued through client.execute. field_1705 is checked again when the
				// task runs, before the line is added through its method_1743 object.
				client.execute(() -> {
					if (client.field_1705 != null) {
						client.field_1705.method_1743().method_1812(masked);
					}
				});
			}
			// Returning false drops the incoming line in every mute mode, whether or not a masked
			// copy was queued.
			return false;
		});

		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			// Only class_442 and class_433 screens get the two icons. Each click callback captures
			// the current screen and passes it to the menu constructor, while the key path passes
			// null.
			if (screen instanceof class_442 || screen instanceof class_433) {
				ProIconWidget proButton = new ProIconWidget(
						PRO_BUTTON_X,
						PRO_BUTTON_Y,
						PRO_BUTTON_SIZE,
						PRO_BUTTON_TEXTURE,
						() -> ScreenOpenHelper.open(new ProMenuScreen(screen))
				);
				// Both widgets go into the screen's own button list, so they are added each time
				// this init hook fires for such a screen.
				Screens.getButtons(screen).add(proButton);
				Screens.getButtons(screen).add(new PersonIconWidget(PRO_BUTTON_X + PRO_BUTTON_SIZE + 4, PRO_BUTTON_Y,
						PRO_BUTTON_SIZE, () -> ScreenOpenHelper.open(new SocialPlayerMenuScreen(screen))));
			}
			// The theme is applied to every screen that finishes init, not only the two that get
			// icons.
			UiThemeManager.applyTextTheme(screen);
		});

		// Each layer is appended with addLast in the order written here. Each one checks client
		// state first, then ProMenuScreen suppression, then its HudLayoutStore flag, which uses a
		// string key separate from the layer id.
		HudElementRegistry.addLast(ARMOR_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			// This overlay needs field_1724 and field_1772 to be non-null and the
			// field_1690.field_1842 flag to be clear; otherwise it draws nothing this frame.
			if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("armor_hud", false)) {
				return;
			}
			// The saved position is read on every frame, so a moved layout takes effect on the
			// next draw.
			HudLayoutStore.HudPosition pos = ArmorHudFeature.getSavedPosition(client);
			ArmorHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(ITEM_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("item_hud", false)) {
				return;
			}
			// The item overlay follows the same gates and position lookup as the armor overlay.
			HudLayoutStore.HudPosition pos = ItemHudFeature.getSavedPosition(client);
			ItemHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(FIRE_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("fire_hud", false)) {
				return;
			}
			// The fire overlay takes no saved position; FireHudFeature gets only the graphics
			// context and the client.
			FireHudFeature.render(guiGraphics, client);
		});

		HudElementRegistry.addLast(TIME_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			// The time overlay skips the field_1724 check, so it can draw while that field is
			// null. The FPS, CPS, coordinates and BPS overlays below do the same.
			if (client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("time_hud", false)) {
				return;
			}
			// Like the fire overlay, the time overlay is rendered without a saved position.
			TimeHudFeature.render(guiGraphics, client);
		});

		HudElementRegistry.addLast(PING_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("ping_hud", false)) {
				return;
			}
			// The ping overlay keeps the field_1724 check, unlike the FPS and CPS overlays that
			// follow it.
			HudLayoutStore.HudPosition pos = PingHudFeature.getSavedPosition(client);
			PingHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(FPS_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("fps_hud", false)) {
				return;
			}
			HudLayoutStore.HudPosition pos = FpsHudFeature.getSavedPosition(client);
			FpsHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(CPS_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("cps_hud", false)) {
				return;
			}
			// CPS is also ticked each client tick in the listener above; this hook only draws.
			HudLayoutStore.HudPosition pos = CpsHudFeature.getSavedPosition(client);
			CpsHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(COORDS_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			// The store key is coordinates_hud even though the layer id uses coords; the two
			// strings are separate and must each be matched where they are used.
			if (!HudLayoutStore.isEnabled("coordinates_hud", false)) {
				return;
			}
			HudLayoutStore.HudPosition pos = CoordinatesHudFeature.getSavedPosition(client);
			CoordinatesHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(BPS_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("bps_hud", false)) {
				return;
			}
			HudLayoutStore.HudPosition pos = BpsHudFeature.getSavedPosition(client);
			BpsHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		HudElementRegistry.addLast(DIRECTION_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			// The direction overlay keeps the full client-state check, as the potion effects
			// overlay does.
			if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("direction_hud", false)) {
				return;
			}
			HudLayoutStore.HudPosition pos = DirectionHudFeature.getSavedPosition(client);
			DirectionHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});

		// This is the last layer registered, so it is appended after all the others.
		HudElementRegistry.addLast(POTION_EFFECTS_HUD_OVERLAY, (guiGraphics, deltaTracker) -> {
			class_310 client = class_310.method_1551();
			if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
				return;
			}
			if (ProMenuScreen.shouldSuppressHudOverlays()) {
				return;
			}
			if (!HudLayoutStore.isEnabled("potion_effects_hud", false)) {
				return;
			}
			HudLayoutStore.HudPosition pos = PotionEffectsHudFeature.getSavedPosition(client);
			// Every positioned overlay passes the same trailing false to its render method.
			PotionEffectsHudFeature.render(guiGraphics, client, pos.x(), pos.y(), false);
		});
	}
}
