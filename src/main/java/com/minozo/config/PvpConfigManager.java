package com.minozo.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.minozo.MinoZo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Holds the live PvpConfig and keeps it as config/minozo/pvp.json under the game directory.
 * PvpFeature.initClient calls load once at start; until then get returns the defaults.
 */
@Environment(EnvType.CLIENT)
public final class PvpConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "pvp.json";

    private static PvpConfig config = new PvpConfig();

    private PvpConfigManager() {
    }

    /**
     * A missing file gives the defaults; so does a broken one, after logging the error. Fields
     * absent from the file keep their defaults.
     */
    public static void load() {
        Path file = getConfigFile();
        PvpConfig loaded = null;
        if (Files.exists(file)) {
            try {
                loaded = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), PvpConfig.class);
            } catch (Exception e) {
                MinoZo.LOGGER.error("Failed to load PvP config: {}", file, e);
            }
        }
        // An empty file parses to null.
        config = loaded != null ? loaded : new PvpConfig();
    }

    /**
     * The live instance, never null; callers may edit it and then call save.
     */
    public static PvpConfig get() {
        return config;
    }

    /**
     * Replaces the live instance and saves it; null stands for the defaults.
     */
    public static void set(PvpConfig newConfig) {
        config = newConfig != null ? newConfig : new PvpConfig();
        save();
    }

    public static void save() {
        Path file = getConfigFile();
        try {
            // Creates config/minozo if it is missing, since this may run before ModFolderManager.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(config), StandardCharsets.UTF_8);
        } catch (IOException e) {
            MinoZo.LOGGER.error("Failed to save PvP config: {}", file, e);
        }
    }

    private static Path getConfigFile() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve("minozo").resolve(FILE_NAME);
    }
}
