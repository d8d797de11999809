/*
 * Keeps a list of chat commands bound to key codes, saves it as JSON in the client's config
 * directory, and runs each command when its key goes down during tick. Every public method except
 * keyName calls ensureLoaded first, so the file is read once on first use, and each later edit
 * rewrites it through save. tick must be called repeatedly: it compares current key states with
 * those stored in KEY_STATES by the previous call, so a held key fires only once. execute sends
 * slash-prefixed text through method_45730 and any other text through method_45729.
 */
package com.example.client.autocmd;

import com.example.TemplateMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class AutoCommandManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-autocmds.json";

    /**
     * Order matters: removeEntry takes an index into this list, and that index matches the
     * positions in the copy returned by getEntries.
     */
    private static final List<AutoCommandEntry> ENTRIES = new ArrayList<>();
    /**
     * Maps each key code to whether it was down on the last tick that passed the guard; only codes
     * bound in ENTRIES are kept.
     */
    private static final Map<Integer, Boolean> KEY_STATES = new HashMap<>();
    private static boolean loaded;

    private AutoCommandManager() {}

    public static List<AutoCommandEntry> getEntries() {
        ensureLoaded();
        // Returns an unmodifiable snapshot, so callers can change ENTRIES only through addEntry or
        // removeEntry.
        return List.copyOf(ENTRIES);
    }

    public static void addEntry(String rawCommand, int keyCode) {
        ensureLoaded();
        // Null becomes empty and surrounding spaces are dropped; a blank command or a negative key
        // code is ignored and nothing is saved.
        String command = rawCommand == null ? "" : rawCommand.trim();
        if (command.isBlank() || keyCode < 0) {
            return;
        }

        // Duplicate commands and keys are allowed, and every addition rewrites the whole file.
        ENTRIES.add(new AutoCommandEntry(command, keyCode));
        save();
    }

    public static void removeEntry(int index) {
        ensureLoaded();
        if (index < 0 || index >= ENTRIES.size()) {
            return;
        }

        ENTRIES.remove(index);
        save();
    }

    public static void tick(class_310 client) {
        ensureLoaded();
        // When the guard fails, all remembered states are dropped, so a key still held once the
        // guard passes again counts as a fresh press and fires.
        if (client == null || client.field_1724 == null || client.method_22683() == null || client.field_1755 != null) {
            KEY_STATES.clear();
            return;
        }

        // Fire each command only on the press edge of its key
        Map<Integer, Boolean> nextStates = new HashMap<>();
        // Example: two entries bound to the same key read the same down and wasDown values, so one
        // press runs both commands in list order.
        for (AutoCommandEntry entry : ENTRIES) {
            int keyCode = entry.keyCode();
            boolean down = class_3675.method_15987(client.method_22683(), keyCode);
            boolean wasDown = KEY_STATES.getOrDefault(keyCode, false);
            if (down && !wasDown) {
                execute(client, entry.command());
            }
            nextStates.put(keyCode, down);
        }

        // Replacing the map instead of merging into it drops codes whose entries were removed, so
        // a binding added again starts as not down.
        KEY_STATES.clear();
        KEY_STATES.putAll(nextStates);
    }

    public static String keyName(int keyCode) {
        if (keyCode < 0) {
            return "None";
        }
        return class_3675.class_307.field_1668.method_1447(keyCode).method_27445().getString();
    }

    private static void execute(class_310 client, String rawCommand) {
        String message = rawCommand == null ? "" : rawCommand.trim();
        // The text is trimmed again here because entries loaded from the file are not trimmed;
        // nothing is sent when field_1724 or its field_3944 is missing.
        if (message.isBlank() || client.field_1724 == null || client.field_1724.field_3944 == null) {
            return;
        }

        try {
            if (message.startsWith("/")) {
                // Example: "/ spawn" becomes "spawn", while a lone "/" leaves blank text and sends
                // nothing.
                String command = message.substring(1).trim();
                if (!command.isBlank()) {
                    client.field_1724.field_3944.method_45730(command);
                }
                return;
            }

            client.field_1724.field_3944.method_45729(message);
        } catch (Exception e) {
            TemplateMod.LOGGER.error("Failed to run auto command: {}", message, e);
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Failed to run auto cmd"), true);
            }
        }
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // The flag is set before reading, so a missing or corrupt file is tried only once; entries
        // parsed before an exception stay loaded.
        loaded = true;

        Path file = getConfigFile();
        if (!Files.exists(file)) {
            return;
        }

        try {
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            if (!root.has("entries") || !root.get("entries").isJsonArray()) {
                return;
            }

            JsonArray array = root.getAsJsonArray("entries");
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    continue;
                }
                JsonObject object = element.getAsJsonObject();
                // Entries with a missing or blank command, or with a missing or negative key, are
                // skipped; a value of the wrong JSON type throws and ends the load.
                String command = object.has("command") ? object.get("command").getAsString() : "";
                int key = object.has("key") ? object.get("key").getAsInt() : -1;
                if (command.isBlank() || key < 0) {
                    continue;
                }
                ENTRIES.add(new AutoCommandEntry(command, key));
            }
        } catch (Exception e) {
            TemplateMod.LOGGER.error("Failed to load auto commands", e);
        }
    }

    public static void save() {
        // Loading first means a save made before any read does not overwrite the file with an
        // empty list.
        ensureLoaded();
        Path file = getConfigFile();

        JsonObject root = new JsonObject();
        JsonArray entries = new JsonArray();
        for (AutoCommandEntry entry : ENTRIES) {
            JsonObject object = new JsonObject();
            object.addProperty("command", entry.command());
            object.addProperty("key", entry.keyCode());
            entries.add(object);
        }
        root.add("entries", entries);

        try {
            // Creates the config directory when it is absent; a write failure is only logged, and
            // the changed ENTRIES stay in memory.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TemplateMod.LOGGER.error("Failed to save auto commands", e);
        }
    }

    private static Path getConfigFile() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }

    @Environment(EnvType.CLIENT)
    public record AutoCommandEntry(String command, int keyCode) {}
}
