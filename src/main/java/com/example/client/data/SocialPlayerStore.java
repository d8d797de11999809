/*
 * Holds per-player mute and block settings in a map keyed by the trimmed, lowercased player name,
 * and saves the active ones as JSON in the client config directory. Each public method calls
 * ensureLoaded first, so the file is read once on first use. PlayerSettings values are immutable:
 * callers derive a changed copy with the with methods, store it with put, and then call save,
 * because put alone writes nothing. Only settings that are muted or blocked count as active;
 * inactive ones can sit in the map but are left out of getAllSettings and of the saved file.
 */
package com.example.client.data;

import com.example.TemplateMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class SocialPlayerStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-social-players.json";

    /**
     * Keys come from normalize, so "Alex " and "alex" share one entry; each value keeps the
     * spelling that was stored first.
     */
    private static final Map<String, PlayerSettings> SETTINGS = new HashMap<>();
    private static boolean loaded;

    private SocialPlayerStore() {}

    public static PlayerSettings getOrCreate(String playerName) {
        ensureLoaded();
        String key = normalize(playerName);
        // Default settings are stored on the first request, so the name then appears in
        // getKnownPlayerNames even though it is not saved until the player is muted or blocked.
        return SETTINGS.computeIfAbsent(key, ignored -> new PlayerSettings(playerName.trim()));
    }

    public static PlayerSettings get(String playerName) {
        ensureLoaded();
        return SETTINGS.get(normalize(playerName));
    }

    public static List<String> getKnownPlayerNames() {
        ensureLoaded();
        List<String> names = new ArrayList<>();
        for (PlayerSettings value : SETTINGS.values()) {
            names.add(value.playerName());
        }
        // Unlike getAllSettings, this list includes inactive players, and it lowercases with the
        // default locale for sorting.
        names.sort(Comparator.comparing(String::toLowerCase));
        return names;
    }

    public static List<PlayerSettings> getAllSettings() {
        ensureLoaded();
        List<PlayerSettings> values = new ArrayList<>(SETTINGS.values());
        values.removeIf(value -> !isActive(value));
        values.sort(Comparator.comparing(value -> value.playerName().toLowerCase(Locale.ROOT)));
        return values;
    }

    public static void put(PlayerSettings settings) {
        ensureLoaded();
        // Replaces any earlier settings for the same normalized name; the change stays in memory
        // until save is called.
        SETTINGS.put(normalize(settings.playerName()), settings);
    }

    public static void save() {
        ensureLoaded();
        JsonObject root = new JsonObject();
        for (Map.Entry<String, PlayerSettings> entry : SETTINGS.entrySet()) {
            PlayerSettings value = entry.getValue();
            // Skipping inactive entries means that clearing both flags removes the player from the
            // file at the next save.
            if (!isActive(value)) {
                continue;
            }

            JsonObject node = new JsonObject();
            node.addProperty("playerName", value.playerName());
            node.addProperty("muted", value.muted());
            node.addProperty("muteMode", value.muteMode().name());
            node.addProperty("blocked", value.blocked());
            // The object key is the normalized name, while playerName keeps the display spelling
            // that is used on reload.
            root.add(entry.getKey(), node);
        }

        Path file = getConfigFile();
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            TemplateMod.LOGGER.error("Failed saving social player settings", e);
        }
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        // The flag is set before reading, so a failed load is not retried; players read before an
        // exception stay in the map.
        loaded = true;

        Path file = getConfigFile();
        if (!Files.exists(file)) {
            return;
        }

        try {
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                if (!entry.getValue().isJsonObject()) {
                    continue;
                }
                JsonObject node = entry.getValue().getAsJsonObject();
                // A node without playerName falls back to its JSON key, which is the normalized
                // name, so its display spelling becomes lowercase.
                String playerName = readString(node, "playerName", entry.getKey());
                boolean muted = readBoolean(node, "muted", false);
                MuteMode muteMode = parseMuteMode(readString(node, "muteMode", MuteMode.HIDE.name()));
                boolean blocked = readBoolean(node, "blocked", false);
                // Older files used "banned" / "hideSkin" instead of "blocked"
                if (!blocked) {
                    // Example: blocked false, banned false and hideSkin true give blocked true;
                    // when blocked is already true, these fields are not read.
                    boolean banned = readBoolean(node, "banned", false);
                    boolean hideSkin = readBoolean(node, "hideSkin", false);
                    blocked = banned || hideSkin;
                }

                PlayerSettings settings = new PlayerSettings(playerName)
                        .withMuted(muted)
                        .withMuteMode(muteMode)
                        .withBlocked(blocked);
                // The key is computed before sanitize, so a blank name is stored under the empty
                // key as default, inactive settings and is not written back.
                SETTINGS.put(normalize(playerName), sanitize(settings));
            }
        } catch (Exception e) {
            TemplateMod.LOGGER.error("Failed loading social player settings", e);
        }
    }

    private static PlayerSettings sanitize(PlayerSettings settings) {
        if (settings.playerName() == null || settings.playerName().isBlank()) {
            return new PlayerSettings("");
        }
        return settings;
    }

    private static boolean isActive(PlayerSettings settings) {
        // Null counts as inactive, and muteMode on its own never makes a player active.
        return settings != null && (settings.muted() || settings.blocked());
    }

    private static String normalize(String playerName) {
        // Null becomes the empty key; Locale.ROOT keeps the lowercasing the same whatever the
        // user's locale is.
        return playerName == null ? "" : playerName.trim().toLowerCase(Locale.ROOT);
    }

    private static String readString(JsonObject node, String key, String fallback) {
        // A value that is present but has the wrong JSON type throws here, which ends ensureLoaded
        // at its catch.
        return node.has(key) ? node.get(key).getAsString() : fallback;
    }

    private static boolean readBoolean(JsonObject node, String key, boolean fallback) {
        return node.has(key) ? node.get(key).getAsBoolean() : fallback;
    }

    private static MuteMode parseMuteMode(String value) {
        try {
            return MuteMode.valueOf(value);
        } catch (Exception ignored) {
            // An unknown mode name falls back to HIDE, the same default that the one-argument
            // constructor uses.
            return MuteMode.HIDE;
        }
    }

    private static Path getConfigFile() {
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }

    @Environment(EnvType.CLIENT)
    public static final class PlayerSettings {
        private final String playerName;
        private final boolean muted;
        private final MuteMode muteMode;
        private final boolean blocked;

        public PlayerSettings(String playerName) {
            // The defaults are not muted, HIDE mode and not blocked, so a new instance is
            // inactive.
            this(playerName, false, MuteMode.HIDE, false);
        }

        public PlayerSettings(String playerName, boolean muted, MuteMode muteMode, boolean blocked) {
            this.playerName = playerName;
            this.muted = muted;
            this.muteMode = muteMode;
            this.blocked = blocked;
        }

        public String playerName() {
            return playerName;
        }

        public boolean muted() {
            return muted;
        }

        public MuteMode muteMode() {
            return muteMode;
        }

        public boolean blocked() {
            return blocked;
        }

        /**
         * Each with method returns a new instance and leaves this one unchanged.
         */
        public PlayerSettings withMuted(boolean value) {
            return new PlayerSettings(playerName, value, muteMode, blocked);
        }

        public PlayerSettings withMuteMode(MuteMode value) {
            return new PlayerSettings(playerName, muted, value, blocked);
        }

        public PlayerSettings withBlocked(boolean value) {
            return new PlayerSettings(playerName, muted, muteMode, value);
        }
    }

    @Environment(EnvType.CLIENT)
    public enum MuteMode {
        HIDE,
        BLUR;

        public MuteMode next() {
            // Toggles between the two modes: HIDE gives BLUR and BLUR gives HIDE.
            return this == HIDE ? BLUR : HIDE;
        }
    }
}
