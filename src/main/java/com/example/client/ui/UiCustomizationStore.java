/*
 * Holds the UI theme name and per-id button positions and sizes in static memory, and stores them
 * as pretty-printed JSON at config/template-mod-ui.json. Every public method calls ensureLoaded
 * first, so the file is read lazily, at most once, on first use. Setters change memory only, so
 * save must be called to write the file. Getters that take defaults insert the default into the
 * map, so it is saved later as if it had been set.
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
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class UiCustomizationStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-ui.json";
    private static final String THEME_KEY = "theme";

    /**
     * Keys are ids chosen by callers. The three maps are independent, so one id can have both a
     * position and a size entry.
     */
    private static final Map<String, Position> PRO_MENU_BUTTON_POSITIONS = new HashMap<>();
    private static final Map<String, Size> PRO_MENU_BUTTON_SIZES = new HashMap<>();
    private static final Map<String, Position> MINI_MOD_BUTTON_POSITIONS = new HashMap<>();

    /**
     * Set before the file is read, so a missing or unreadable file is never retried and the
     * defaults stay in effect.
     */
    private static boolean loaded;
    /**
     * Stays "vanilla" when the file is absent or has no theme key.
     */
    private static String theme = "vanilla";

    private UiCustomizationStore() {
    }

    public static String getTheme() {
        ensureLoaded();
        return theme;
    }

    public static void setTheme(String value) {
        ensureLoaded();
        theme = value;
    }

    public static Position getProMenuButtonPosition(String id, int defaultX, int defaultY) {
        ensureLoaded();
        // computeIfAbsent stores the first default it sees. A later call for the same id with
        // different defaults returns the stored position, so (10, 20) then (50, 60) both yield
        // (10, 20).
        return PRO_MENU_BUTTON_POSITIONS.computeIfAbsent(id, ignored -> new Position(defaultX, defaultY));
    }

    public static void setProMenuButtonPosition(String id, int x, int y) {
        ensureLoaded();
        PRO_MENU_BUTTON_POSITIONS.put(id, new Position(x, y));
    }

    public static Size getProMenuButtonSize(String id, int defaultWidth, int defaultHeight) {
        ensureLoaded();
        return PRO_MENU_BUTTON_SIZES.computeIfAbsent(id, ignored -> new Size(defaultWidth, defaultHeight));
    }

    public static void setProMenuButtonSize(String id, int width, int height) {
        ensureLoaded();
        PRO_MENU_BUTTON_SIZES.put(id, new Size(width, height));
    }

    public static Position getMiniModButtonPosition(String id, int defaultX, int defaultY) {
        ensureLoaded();
        return MINI_MOD_BUTTON_POSITIONS.computeIfAbsent(id, ignored -> new Position(defaultX, defaultY));
    }

    public static void setMiniModButtonPosition(String id, int x, int y) {
        ensureLoaded();
        MINI_MOD_BUTTON_POSITIONS.put(id, new Position(x, y));
    }

    public static void save() {
        // Loading first matters: without it, a save before any read would overwrite the file with
        // empty maps and the default theme.
        ensureLoaded();
        Path file = getConfigFile();

        // The whole in-memory state is written each time, as three sections of id-keyed objects
        // under the theme value.
        JsonObject root = new JsonObject();
        root.addProperty(THEME_KEY, theme);

        JsonObject menuButtons = new JsonObject();
        for (Map.Entry<String, Position> entry : PRO_MENU_BUTTON_POSITIONS.entrySet()) {
            JsonObject pos = new JsonObject();
            pos.addProperty("x", entry.getValue().x());
            pos.addProperty("y", entry.getValue().y());
            menuButtons.add(entry.getKey(), pos);
        }
        root.add("pro_menu_buttons", menuButtons);

        JsonObject menuButtonSizes = new JsonObject();
        for (Map.Entry<String, Size> entry : PRO_MENU_BUTTON_SIZES.entrySet()) {
            JsonObject size = new JsonObject();
            size.addProperty("w", entry.getValue().width());
            size.addProperty("h", entry.getValue().height());
            menuButtonSizes.add(entry.getKey(), size);
        }
        root.add("pro_menu_button_sizes", menuButtonSizes);

        JsonObject miniModButtons = new JsonObject();
        for (Map.Entry<String, Position> entry : MINI_MOD_BUTTON_POSITIONS.entrySet()) {
            JsonObject pos = new JsonObject();
            pos.addProperty("x", entry.getValue().x());
            pos.addProperty("y", entry.getValue().y());
            miniModButtons.add(entry.getKey(), pos);
        }
        root.add("mini_mod_buttons", miniModButtons);

        try {
            // Creates the config directory if needed. An IOException is logged, not thrown, and
            // the in-memory values stay as they are.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException error) {
            TemplateMod.LOGGER.error("Failed to save UI customization settings", error);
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
            // Any failure is caught below: bad JSON, a root that is not an object, or a wrong
            // value type. Entries already put before the failure stay, and the rest of the file is
            // skipped.
            JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            if (root.has(THEME_KEY)) {
                theme = root.get(THEME_KEY).getAsString();
            }

            // Each section is optional and must be an object. A missing x or y becomes 0, but an
            // entry that is not an object throws and ends the load.
            if (root.has("pro_menu_buttons") && root.get("pro_menu_buttons").isJsonObject()) {
                JsonObject buttons = root.getAsJsonObject("pro_menu_buttons");
                for (String key : buttons.keySet()) {
                    JsonObject pos = buttons.getAsJsonObject(key);
                    int x = pos.has("x") ? pos.get("x").getAsInt() : 0;
                    int y = pos.has("y") ? pos.get("y").getAsInt() : 0;
                    PRO_MENU_BUTTON_POSITIONS.put(key, new Position(x, y));
                }
            }

            // Sizes use the keys "w" and "h", matching what save writes, and missing ones default
            // to 0.
            if (root.has("pro_menu_button_sizes") && root.get("pro_menu_button_sizes").isJsonObject()) {
                JsonObject sizes = root.getAsJsonObject("pro_menu_button_sizes");
                for (String key : sizes.keySet()) {
                    JsonObject size = sizes.getAsJsonObject(key);
                    int width = size.has("w") ? size.get("w").getAsInt() : 0;
                    int height = size.has("h") ? size.get("h").getAsInt() : 0;
                    PRO_MENU_BUTTON_SIZES.put(key, new Size(width, height));
                }
            }

            if (root.has("mini_mod_buttons") && root.get("mini_mod_buttons").isJsonObject()) {
                JsonObject buttons = root.getAsJsonObject("mini_mod_buttons");
                for (String key : buttons.keySet()) {
                    JsonObject pos = buttons.getAsJsonObject(key);
                    int x = pos.has("x") ? pos.get("x").getAsInt() : 0;
                    int y = pos.has("y") ? pos.get("y").getAsInt() : 0;
                    MINI_MOD_BUTTON_POSITIONS.put(key, new Position(x, y));
                }
            }
        } catch (Exception error) {
            TemplateMod.LOGGER.error("Failed to load UI customization settings", error);
        }
    }

    @SuppressWarnings("null")
    private static Path getConfigFile() {
        // Resolves config/FILE_NAME under the directory held in
        // class_310.method_1551().field_1697.
        return class_310.method_1551().field_1697.toPath().resolve("config").resolve(FILE_NAME);
    }

    @Environment(EnvType.CLIENT)
    public record Position(int x, int y) {
    }

    @Environment(EnvType.CLIENT)
    public record Size(int width, int height) {
    }
}
