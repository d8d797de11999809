package com.example.client;

import com.example.TemplateMod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * Keeps the mod's own folder, config/minozo under the game directory, in place.
 */
@Environment(EnvType.CLIENT)
public final class ModFolderManager {
    private ModFolderManager() {
    }

    /**
     * Creates config/minozo, and config with it, when missing. An existing folder is left as it
     * is; a failure is logged, not thrown, so the client still starts.
     */
    public static void manageMinoZoFolder() {
        Path folder = class_310.method_1551().field_1697.toPath().resolve("config").resolve("minozo");
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            TemplateMod.LOGGER.error("Failed to create mod folder: {}", folder, e);
        }
    }
}
