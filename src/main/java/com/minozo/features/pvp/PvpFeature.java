/*
 * Wires up the client-side PvP features. initClient loads the PvP config and applies its low-fire
 * setting through FireHelper. It then registers the settings key and a tick listener, and finally
 * registers the hit tracker. The key binding is kept in a static field that the tick listener
 * reads, so registerKeybind assigns it before registering that listener.
 */
package com.minozo.features.pvp;

import com.example.client.minimods.FireHelper;
import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;
import com.minozo.gui.PvpSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class PvpFeature {

    private static class_304 OPEN_PVP_MENU_KEY;

    private PvpFeature() {}

    public static void initClient() {
        // Loading runs first so that the get() on the next line hands the loaded config to the
        // fire setting.
        PvpConfigManager.load();
        applyLowFireSetting(PvpConfigManager.get());
        registerKeybind();
        PvpHitFeedbackTracker.register();
    }

    private static void registerKeybind() {
        OPEN_PVP_MENU_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.minozo.open_pvp_settings",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_RIGHT_SHIFT,
                class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The body runs once for each true result from method_1436, and opens the settings
            // screen with a null parent only when field_1724 is non-null and field_1755 is null.
            while (OPEN_PVP_MENU_KEY.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    client.method_1507(new PvpSettingsScreen(null));
                }
            }
        });
    }

    public static void applyLowFireSetting(PvpConfig config) {
        // A null config leaves FireHelper untouched; otherwise the fire height is set only when
        // low fire is enabled.
        if (config == null) return;
        if (config.lowFireEnabled) {
            FireHelper.setFire(true);
            FireHelper.setFireHeight(0.5f);
        } else {
            FireHelper.setFire(false);
        }
    }
}
