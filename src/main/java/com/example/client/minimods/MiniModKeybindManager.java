/*
 * Stores a key code for each mini mod id and, on each tick call, toggles any mini mod whose bound
 * key has just been pressed. Bindings sit in MOD_KEYBINDS, which ensureLoaded fills once from a
 * JSON file under the config folder on first use, and each setKeybind rewrites that file. tick
 * compares each key with its state from the previous call, kept in KEY_STATES, and after any
 * toggle asks MiniModManager to save the enabled flags.
 */
package com.example.client.minimods;

import com.example.TemplateMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class MiniModKeybindManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-minimod-keybinds.json";
    private static final Map<String, Integer> MOD_KEYBINDS = new HashMap<>();
    private static final Map<Integer, Boolean> KEY_STATES = new HashMap<>();

    /**
     * Set before the file is read, so a missing or unreadable file is not retried later.
     */
    private static boolean loaded = false;

    private MiniModKeybindManager() {
    }

    public static int getKeybind(String modId) {
        ensureLoaded();
        // -1 means unbound, matching the negative checks in setKeybind, keyName and tick.
        return MOD_KEYBINDS.getOrDefault(modId, -1);
    }

    public static void setKeybind(String modId, int keyCode) {
        ensureLoaded();
        // Any negative code removes the binding instead of storing it.
        if (keyCode < 0) {
            MOD_KEYBINDS.remove(modId);
        } else {
            MOD_KEYBINDS.put(modId, keyCode);
        }
        save();
    }

    public static String keyName(int keyCode) {
        if (keyCode < 0) {
            return "None";
        }
        return class_3675.class_307.field_1668.method_1447(keyCode).method_27445().getString();
    }

    public static void tick(class_310 client, List<MiniMod> mods) {
        ensureLoaded();
        // Because the states are cleared here, a key still held when this guard stops tripping
        // counts as a fresh press on the next tick.
        if (client == null || client.method_22683() == null || client.field_1755 != null) {
            KEY_STATES.clear();
            return;
        }

        boolean changed = false;
        Map<Integer, Boolean> nextStates = new HashMap<>();
        for (MiniMod mod : mods) {
            int keyCode = getKeybind(mod.getId());
            if (keyCode < 0) {
                continue;
            }

            boolean down = class_3675.method_15987(client.method_22683(), keyCode);
            // KEY_STATES is only replaced after the loop, so two mods sharing one key see the same
            // edge and both toggle.
            boolean wasDown = KEY_STATES.getOrDefault(keyCode, false);
            // Only the up-to-down transition toggles, so a key held over three ticks toggles its
            // mod once.
            if (down && !wasDown) {
                mod.setEnabled(!mod.isEnabled());
                changed = true;
            }
            nextStates.put(keyCode, down);
        }

        KEY_STATES.clear();
        KEY_STATES.putAll(nextStates);
        if (changed) {
            MiniModManager.saveStates();
        }
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;

        Path file = getConfigFile();
        if (!Files.exists(file)) {
            return;
        }

        try {
            // A non-object root or a non-numeric value throws and is logged, and entries read
            // before the failure are kept.
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : root.keySet()) {
                int keyCode = root.get(key).getAsInt();
                if (keyCode >= 0) {
                    MOD_KEYBINDS.put(key, keyCode);
                }
            }
        } catch (Exception error) {
            TemplateMod.LOGGER.error("Failed to load mini mod keybinds", error);
        }
    }

    private static void save() {
        // Loading first keeps bindings already on disk when the file is rewritten.
        ensureLoaded();
        JsonObject root = new JsonObject();
        for (Map.Entry<String, Integer> entry : MOD_KEYBINDS.entrySet()) {
            root.addProperty(entry.getKey(), entry.getValue());
        }

        Path file = getConfigFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException error) {
            TemplateMod.LOGGER.error("Failed to save mini mod keybinds", error);
        }
    }

    private static Path getConfigFile() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }
}
