/*
 * Keeps per-HUD state in three static maps keyed by HUD id: positions, enabled flags and string
 * settings. All three are stored together in config/template-mod-hud.json under the game
 * directory. Every public method first calls ensureLoaded, which reads the file once; after that,
 * calls work only on the maps. Getters store their default when a key is missing, so defaults
 * become real entries that save writes out. save rebuilds the whole JSON object from the maps and
 * overwrites the file, and nothing is written until it is called.
 */
package com.example.client.hud;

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
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class HudLayoutStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-hud.json";
    private static final Map<String, HudPosition> POSITIONS = new HashMap<>();
    private static final Map<String, Boolean> ENABLED = new HashMap<>();
    private static final Map<String, Map<String, String>> SETTINGS = new HashMap<>();

    private static boolean loaded = false;

    private HudLayoutStore() {
    }

    public static HudPosition getOrDefault(String id, int defaultX, int defaultY) {
        ensureLoaded();
        // computeIfAbsent stores the default, so the first caller's defaults win; a later call
        // with other defaults gets the stored position back. isEnabled and getSetting behave the
        // same way.
        return POSITIONS.computeIfAbsent(id, ignored -> new HudPosition(defaultX, defaultY));
    }

    public static void setPosition(String id, int x, int y) {
        ensureLoaded();
        POSITIONS.put(id, new HudPosition(x, y));
    }

    public static boolean isEnabled(String id, boolean defaultValue) {
        ensureLoaded();
        return ENABLED.computeIfAbsent(id, ignored -> defaultValue);
    }

    public static void setEnabled(String id, boolean enabled) {
        ensureLoaded();
        ENABLED.put(id, enabled);
    }

    public static String getSetting(String id, String key, String defaultValue) {
        ensureLoaded();
        // Creates the id's inner map when it is missing, then stores the default under the key if
        // it is absent.
        Map<String, String> hudSettings = SETTINGS.computeIfAbsent(id, ignored -> new HashMap<>());
        return hudSettings.computeIfAbsent(key, ignored -> defaultValue);
    }

    public static void setSetting(String id, String key, String value) {
        ensureLoaded();
        SETTINGS.computeIfAbsent(id, ignored -> new HashMap<>()).put(key, value);
    }

    public static void save() {
        ensureLoaded();
        Path file = getConfigFile();
        JsonObject root = new JsonObject();

        // First pass: each id with a position becomes an object with x and y, plus enabled and
        // settings when present, e.g. {"x":10,"y":10,"enabled":true}.
        for (String id : POSITIONS.keySet()) {
            HudPosition position = POSITIONS.get(id);
            JsonObject pos = new JsonObject();
            pos.addProperty("x", position.x());
            pos.addProperty("y", position.y());
            if (ENABLED.containsKey(id)) {
                pos.addProperty("enabled", ENABLED.get(id));
            }
            if (SETTINGS.containsKey(id) && !SETTINGS.get(id).isEmpty()) {
                JsonObject settings = new JsonObject();
                for (Map.Entry<String, String> setting : SETTINGS.get(id).entrySet()) {
                    settings.addProperty(setting.getKey(), setting.getValue());
                }
                pos.add("settings", settings);
            }
            root.add(id, pos);
        }

        // Second pass: ids that have an enabled flag but no position get an object without x or y,
        // which ensureLoaded reads back without creating a position.
        for (Map.Entry<String, Boolean> entry : ENABLED.entrySet()) {
            if (root.has(entry.getKey())) {
                continue;
            }
            JsonObject state = new JsonObject();
            state.addProperty("enabled", entry.getValue());
            if (SETTINGS.containsKey(entry.getKey()) && !SETTINGS.get(entry.getKey()).isEmpty()) {
                JsonObject settings = new JsonObject();
                for (Map.Entry<String, String> setting : SETTINGS.get(entry.getKey()).entrySet()) {
                    settings.addProperty(setting.getKey(), setting.getValue());
                }
                state.add("settings", settings);
            }
            root.add(entry.getKey(), state);
        }
        // Ids that hold only settings, such as block_outline_mod and motion_blur_mod.
        for (String id : SETTINGS.keySet()) {
            // An id whose settings map is empty and that has no other state is left out of the
            // file.
            if (!root.has(id) && !SETTINGS.get(id).isEmpty()) {
                JsonObject state = new JsonObject();
                state.add("settings", GSON.toJsonTree(SETTINGS.get(id)));
                root.add(id, state);
            }
        }

        // A write failure is logged, not thrown; the maps keep their state, so a later save can
        // try again.
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TemplateMod.LOGGER.error("Failed to save HUD layout file: {}", file, e);
        }
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }

        // The flag is set before reading, so a missing or unreadable file is tried only once, and
        // the maps start from whatever was read.
        loaded = true;

        Path file = getConfigFile();
        if (!Files.exists(file)) {
            return;
        }

        try {
            String content = Files.readString(file, StandardCharsets.UTF_8);
            // A root or entry that is not a JSON object throws and is caught below; entries read
            // before it stay, and the remaining ones are skipped.
            JsonObject root = JsonParser.parseString(content).getAsJsonObject();
            for (String key : root.keySet()) {
                JsonObject pos = root.getAsJsonObject(key);
                // An entry with neither x nor y holds no position; an absent x or y reads as 0.
                int x = pos.has("x") ? pos.get("x").getAsInt() : 0;
                int y = pos.has("y") ? pos.get("y").getAsInt() : 0;
                if (pos.has("x") || pos.has("y")) {
                    POSITIONS.put(key, new HudPosition(x, y));
                }

                if (pos.has("enabled")) {
                    ENABLED.put(key, pos.get("enabled").getAsBoolean());
                }

                if (pos.has("settings") && pos.get("settings").isJsonObject()) {
                    JsonObject settings = pos.getAsJsonObject("settings");
                    Map<String, String> mapped = new HashMap<>();
                    for (String settingKey : settings.keySet()) {
                        // getAsString turns numbers and booleans into strings, so 1.5 loads as
                        // "1.5"; a nested object or array value throws.
                        mapped.put(settingKey, settings.get(settingKey).getAsString());
                    }
                    SETTINGS.put(key, mapped);
                }
            }
        } catch (Exception e) {
            TemplateMod.LOGGER.error("Failed to load HUD layout file: {}", file, e);
        }
    }

    private static Path getConfigFile() {
        // The path comes from the field_1697 directory of the client instance returned by
        // class_310.method_1551(), so that instance must exist before first use.
        Path gameDir = class_310.method_1551().field_1697.toPath();
        return gameDir.resolve("config").resolve(FILE_NAME);
    }

    @Environment(EnvType.CLIENT)
    public record HudPosition(int x, int y) {
    }
}
