/*
 * Reads and writes each mini mod's enabled flag as a flat JSON object of id to boolean, kept in a
 * file under the config folder. load logs a bad file instead of throwing, and save rebuilds the
 * file from scratch.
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
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class MiniModStateStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-minimods.json";

    private MiniModStateStore() {
    }

    public static Map<String, Boolean> load() {
        Map<String, Boolean> result = new HashMap<>();
        Path file = getConfigFile();
        if (!Files.exists(file)) {
            // A missing file yields an empty map, so callers treat every mod as unset.
            return result;
        }

        try {
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (String key : root.keySet()) {
                // A value that is not a boolean throws here and is logged below, so the map keeps
                // only the entries read before it.
                result.put(key, root.get(key).getAsBoolean());
            }
        } catch (Exception e) {
            TemplateMod.LOGGER.error("Failed to load mini mod states", e);
        }

        return result;
    }

    public static void save(Iterable<MiniMod> mods) {
        JsonObject root = new JsonObject();
        for (MiniMod mod : mods) {
            // Ids are the keys, so two mods with the same id would keep only the later flag.
            root.addProperty(mod.getId(), mod.isEnabled());
        }

        Path file = getConfigFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TemplateMod.LOGGER.error("Failed to save mini mod states", e);
        }
    }

    private static Path getConfigFile() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }
}
