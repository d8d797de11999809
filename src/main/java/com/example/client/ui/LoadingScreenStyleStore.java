/*
 * Holds the loading screen colors as static state, read lazily from a JSON file in a config folder
 * and written back after every change. Each getter and setter first calls ensureLoaded, which
 * reads the file at most once per run. Setters force full alpha, switch customEnabled on and save
 * immediately; resetToVanilla restores the built-in colors and switches it off.
 */
package com.example.client.ui;

import com.example.TemplateMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class LoadingScreenStyleStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-loading-screen.json";
    private static final int VANILLA_BG = 0xFFEF323D;
    private static final int VANILLA_TEXT = 0xFFFFFFFF;
    private static final int VANILLA_BAR = 0xFFFFFFFF;

    /**
     * Set before any file access, so a missing or unreadable file is not retried and the defaults
     * below stay in effect.
     */
    private static boolean loaded;
    private static boolean customEnabled;
    private static int backgroundColor = VANILLA_BG;
    private static int textColor = VANILLA_TEXT;
    private static int barColor = VANILLA_BAR;

    private LoadingScreenStyleStore() {
    }

    public static boolean isCustomEnabled() {
        ensureLoaded();
        return customEnabled;
    }

    public static int getBackgroundColor() {
        ensureLoaded();
        return backgroundColor;
    }

    public static int getTextColor() {
        ensureLoaded();
        return textColor;
    }

    public static int getBarColor() {
        ensureLoaded();
        return barColor;
    }

    public static void setBackgroundColor(int color) {
        ensureLoaded();
        customEnabled = true;
        backgroundColor = forceOpaque(color);
        save();
    }

    public static void setTextColor(int color) {
        ensureLoaded();
        customEnabled = true;
        textColor = forceOpaque(color);
        save();
    }

    public static void setBarColor(int color) {
        ensureLoaded();
        customEnabled = true;
        barColor = forceOpaque(color);
        save();
    }

    public static void resetToVanilla() {
        ensureLoaded();
        customEnabled = false;
        backgroundColor = VANILLA_BG;
        textColor = VANILLA_TEXT;
        barColor = VANILLA_BAR;
        save();
    }

    private static int forceOpaque(int color) {
        // Replaces the alpha byte with FF: 0x00123456 becomes 0xFF123456, and 0x80FFFFFF becomes
        // 0xFFFFFFFF.
        return (color & 0x00FFFFFF) | 0xFF000000;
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
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            // customEnabled is false when the key is absent; each missing color key keeps its
            // current default.
            customEnabled = root.has("customEnabled") && root.get("customEnabled").getAsBoolean();
            if (root.has("backgroundColor")) {
                backgroundColor = forceOpaque(root.get("backgroundColor").getAsInt());
            }
            if (root.has("textColor")) {
                textColor = forceOpaque(root.get("textColor").getAsInt());
            }
            if (root.has("barColor")) {
                barColor = forceOpaque(root.get("barColor").getAsInt());
            }
        } catch (Exception error) {
            TemplateMod.LOGGER.error("Failed to load loading screen style config", error);
        }
    }

    private static void save() {
        Path file = getConfigFile();
        JsonObject root = new JsonObject();
        root.addProperty("customEnabled", customEnabled);
        // Opaque colors are negative as ints, so VANILLA_TEXT is stored as -1; getAsInt reads it
        // back unchanged.
        root.addProperty("backgroundColor", backgroundColor);
        root.addProperty("textColor", textColor);
        root.addProperty("barColor", barColor);
        try {
            // Creates the config folder on first save, so the write does not fail when the folder
            // is absent.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException error) {
            TemplateMod.LOGGER.error("Failed to save loading screen style config", error);
        }
    }

    private static Path getConfigFile() {
        // Resolved again on every call as config/template-mod-loading-screen.json under the
        // directory from field_1697.
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }
}
