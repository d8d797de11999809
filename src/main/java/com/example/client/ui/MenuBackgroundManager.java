/*
 * Keeps the chosen main-menu background and draws it. The choice is one of three modes: vanilla,
 * one uploaded image, or a set of six panorama_N images that the code cycles through over time.
 * The setters check the input, change the mode and paths, release any textures already registered,
 * and write the JSON settings through save(). Each public method reaches ensureLoaded first, which
 * reads the settings file once per run. Rendering goes through resolveCurrentTexture, which reads
 * image files only when needed and registers them under fixed ids. All state is static and shared
 * by every caller.
 */
package com.example.client.ui;

import com.example.TemplateMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Holds only static state and methods; the private constructor keeps it from being instantiated.
 */
@Environment(EnvType.CLIENT)
public final class MenuBackgroundManager {
    /**
     * Pretty printing keeps the saved settings file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "template-mod-menu-background.json";
    /**
     * These mode strings are written to and read back from the JSON file; ensureLoaded turns any
     * other stored value into MODE_DEFAULT.
     */
    private static final String MODE_DEFAULT = "default";
    private static final String MODE_CUSTOM_SINGLE = "custom";
    private static final String MODE_CUSTOM_SET = "custom_set";
    /**
     * Used only by renderScreenBackground as the image to draw when no custom texture is
     * available.
     */
    private static final class_2960 DEFAULT_MENU_TEXTURE = class_2960.method_60655("minecraft", "textures/gui/title/background/panorama_0.png");
    /**
     * Every uploaded image is registered under this one id, so a new image must unload the old one
     * before it can be registered.
     */
    private static final class_2960 CUSTOM_TEXTURE_ID = class_2960.method_60655("template-mod", "menu_background/custom");
    /**
     * Index i holds the id for the file panorama_i; loadCustomSetTexture and
     * unloadCustomSetTextures rely on this order.
     */
    private static final class_2960[] CUSTOM_SET_TEXTURE_IDS = new class_2960[] {
        class_2960.method_60655("template-mod", "menu_background/custom_set_0"),
        class_2960.method_60655("template-mod", "menu_background/custom_set_1"),
        class_2960.method_60655("template-mod", "menu_background/custom_set_2"),
        class_2960.method_60655("template-mod", "menu_background/custom_set_3"),
        class_2960.method_60655("template-mod", "menu_background/custom_set_4"),
        class_2960.method_60655("template-mod", "menu_background/custom_set_5")
    };
    /**
     * Each face stays on screen for 3.5 seconds, so a full cycle of six faces takes 21 seconds.
     */
    private static final long PANORAMA_FRAME_MS = 3500L;

    /**
     * Set before the file is read, so a missing or broken settings file is not read again during
     * the same run.
     */
    private static boolean loaded;
    private static String mode = MODE_DEFAULT;
    /**
     * Absolute, normalized path of the single image; empty means none has been chosen.
     */
    private static String customPath = "";
    private static String uploadedFileName = "";

    /**
     * Together with loadedCustomPath this is the cache key: the image is reread only when it is
     * not registered or the stored path has changed.
     */
    private static boolean customTextureLoaded;
    private static String loadedCustomPath = "";
    /**
     * Directory of the set, and the extension with its dot in its original case, for example
     * ".PNG".
     */
    private static String customSetDir = "";
    private static String customSetExt = "";
    /**
     * Per-face flags, filled in lazily as each face is first shown.
     */
    private static final boolean[] customSetLoaded = new boolean[6];
    /**
     * The directory and extension the registered faces came from; resolveCustomSetTexture compares
     * them to detect a new set.
     */
    private static String loadedSetDir = "";
    private static String loadedSetExt = "";

    private MenuBackgroundManager() {
    }

    /**
     * Only the mode changes here; customPath and the set directory stay in the saved file, but the
     * label switches to Vanilla and the textures are released.
     */
    public static void resetToVanilla() {
        ensureLoaded();
        mode = MODE_DEFAULT;
        unloadCustomTexture();
        unloadCustomSetTextures();
        save();
    }

    /**
     * Returns false and leaves all state untouched when the input is blank or not a regular file.
     * The image format is not checked here; a file that cannot be decoded fails later in
     * resolveCustomTexture, where the error is logged and the fallback is drawn.
     */
    public static boolean setCustomPath(String rawPath) {
        ensureLoaded();
        if (rawPath == null || rawPath.isBlank()) {
            return false;
        }
        Path path = Path.of(rawPath.trim());
        if (!Files.isRegularFile(path)) {
            return false;
        }
        // Stored as an absolute path so that a relative input still resolves after the working
        // directory changes.
        customPath = path.toAbsolutePath().normalize().toString();
        uploadedFileName = path.getFileName().toString();
        mode = MODE_CUSTOM_SINGLE;
        // Unloading here forces a fresh read on the next render, even when the same path is picked
        // again.
        unloadCustomSetTextures();
        unloadCustomTexture();
        save();
        return true;
    }

    /**
     * Accepts any one face of a set and derives the directory and extension from it, then checks
     * that all six faces exist.
     */
    public static boolean setCustomPanoramaSetFromFile(String rawSingleFilePath) {
        ensureLoaded();
        if (rawSingleFilePath == null || rawSingleFilePath.isBlank()) {
            return false;
        }
        Path selected = Path.of(rawSingleFilePath.trim());
        if (!Files.isRegularFile(selected)) {
            return false;
        }
        String selectedName = selected.getFileName().toString();
        // The base name is lower-cased for matching, but the extension keeps its case. For
        // example, "Panorama_3.PNG" gives the base "panorama_3" and the extension ".PNG". A dot at
        // index 0 or no dot at all is rejected.
        String lower = selectedName.toLowerCase();
        int dot = lower.lastIndexOf('.');
        if (dot <= 0) {
            return false;
        }
        String base = lower.substring(0, dot);
        String ext = selectedName.substring(dot);
        if (!base.startsWith("panorama_")) {
            return false;
        }
        // Only the last character of the base name is checked against 0..5.
        char idx = base.charAt(base.length() - 1);
        if (idx < '0' || idx > '5') {
            return false;
        }
        // toAbsolutePath lets a bare file name still yield a parent directory.
        Path directory = selected.toAbsolutePath().getParent();
        if (directory == null) {
            return false;
        }
        // All six faces must sit next to the picked file
        for (int i = 0; i < 6; i++) {
            // The sibling names are built with a lower-case "panorama_" and the selected
            // extension, so on a case-sensitive file system a set named Panorama_N fails here.
            Path expected = directory.resolve("panorama_" + i + ext);
            if (!Files.isRegularFile(expected)) {
                return false;
            }
        }
        customSetDir = directory.toString();
        customSetExt = ext;
        // Shown by getCurrentModeLabel in place of a single file name.
        uploadedFileName = "panorama_*" + ext;
        mode = MODE_CUSTOM_SET;
        unloadCustomTexture();
        unloadCustomSetTextures();
        save();
        return true;
    }

    public static String getCurrentModeLabel() {
        ensureLoaded();
        if (MODE_CUSTOM_SINGLE.equals(mode)) {
            String name = uploadedFileName.isBlank() ? "Custom file" : uploadedFileName;
            return "Uploaded (" + name + ")";
        }
        if (MODE_CUSTOM_SET.equals(mode)) {
            // A directory such as "/home/u/skies" shows as "skies". A root directory has no file
            // name, so the full string is shown instead.
            Path setName = Path.of(customSetDir).getFileName();
            String folder = customSetDir.isBlank() ? "Panorama set" : setName == null ? customSetDir : setName.toString();
            return "Panorama set (" + folder + ")";
        }
        return "Vanilla";
    }

    /**
     * Opens a blocking native picker and returns its result. Returns null if opening the picker
     * throws.
     */
    public static String chooseCustomFile() {
        ensureLoaded();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            // Room for five filter patterns; flip sets the limit so the picker reads exactly the
            // five that were added.
            PointerBuffer filters = stack.mallocPointer(5);
            filters.put(stack.UTF8("*.png"));
            filters.put(stack.UTF8("*.jpg"));
            filters.put(stack.UTF8("*.jpeg"));
            filters.put(stack.UTF8("*.bmp"));
            filters.put(stack.UTF8("*.gif"));
            filters.flip();
            return TinyFileDialogs.tinyfd_openFileDialog(
                "Select menu background image",
                customPath.isBlank() ? "" : customPath,
                filters,
                "Image files",
                false
            );
        } catch (Throwable error) {
            TemplateMod.LOGGER.error("Failed to open file picker", error);
            return null;
        }
    }

    /**
     * Always draws something, falling back to the vanilla panorama face. It stretches the whole
     * texture over width by height, then adds a translucent black overlay; alpha 0x44 is about 27%
     * opacity.
     */
    public static void renderScreenBackground(class_332 context, int width, int height) {
        class_2960 current = resolveCurrentTexture(DEFAULT_MENU_TEXTURE);
        context.method_25290(class_10799.field_56883, current, 0, 0, 0.0F, 0.0F, width, height, width, height);
        context.method_25294(0, 0, width, height, 0x44000000);
    }

    /**
     * Returns false in vanilla mode, or when the custom image fails to load, so the caller can
     * draw its own background instead.
     */
    public static boolean renderTitleBackground(class_332 context, int width, int height) {
        ensureLoaded();
        class_2960 texture = resolveCurrentTexture(null);
        if (texture == null) {
            return false;
        }
        context.method_25290(class_10799.field_56883, texture, 0, 0, 0.0F, 0.0F, width, height, width, height);
        context.method_25294(0, 0, width, height, 0x44000000);
        return true;
    }

    /**
     * Returns fallbackTexture, which may be null, whenever the mode is vanilla or the custom image
     * cannot be produced.
     */
    private static class_2960 resolveCurrentTexture(class_2960 fallbackTexture) {
        ensureLoaded();
        if (MODE_CUSTOM_SINGLE.equals(mode)) {
            class_2960 texture = resolveCustomTexture();
            return texture != null ? texture : fallbackTexture;
        }
        if (MODE_CUSTOM_SET.equals(mode)) {
            class_2960 texture = resolveCustomSetTexture();
            return texture != null ? texture : fallbackTexture;
        }
        return fallbackTexture;
    }

    private static class_2960 resolveCustomTexture() {
        if (customPath.isBlank()) {
            return null;
        }
        if (customTextureLoaded && customPath.equals(loadedCustomPath)) {
            return CUSTOM_TEXTURE_ID;
        }
        // Releasing first clears the cache key, so a failed load below leaves nothing registered
        // and the next call tries again.
        unloadCustomTexture();
        Path path = Path.of(customPath);
        if (!Files.isRegularFile(path)) {
            return null;
        }
        // On an IOException, customTextureLoaded stays false, so the next render tries to read the
        // file again.
        try (InputStream stream = Files.newInputStream(path)) {
            class_1011 image = class_1011.method_4309(stream);
            class_310 client = class_310.method_1551();
            client.method_1531().method_4616(
                CUSTOM_TEXTURE_ID,
                new class_1043(() -> "template-mod-menu-background", image)
            );
            customTextureLoaded = true;
            loadedCustomPath = customPath;
            return CUSTOM_TEXTURE_ID;
        } catch (IOException error) {
            TemplateMod.LOGGER.error("Failed to load custom menu background from {}", customPath, error);
            return null;
        }
    }

    private static class_2960 resolveCustomSetTexture() {
        if (customSetDir.isBlank() || customSetExt.isBlank()) {
            return null;
        }
        // Switching to another directory or extension drops every face registered from the old set
        // before recording the new key.
        if (!customSetDir.equals(loadedSetDir) || !customSetExt.equals(loadedSetExt)) {
            unloadCustomSetTextures();
            loadedSetDir = customSetDir;
            loadedSetExt = customSetExt;
        }
        // Cycle through the six faces over time
        int frame = (int) ((System.currentTimeMillis() / PANORAMA_FRAME_MS) % 6L);
        return loadCustomSetTexture(frame);
    }

    /**
     * Only the face being shown is read, so during the first cycle each file is loaded the first
     * time its turn comes.
     */
    private static class_2960 loadCustomSetTexture(int index) {
        if (index < 0 || index >= 6) {
            return null;
        }
        if (customSetLoaded[index]) {
            return CUSTOM_SET_TEXTURE_IDS[index];
        }
        // Existence is checked again here because files can be removed after the set was chosen.
        Path path = Path.of(customSetDir).resolve("panorama_" + index + customSetExt);
        if (!Files.isRegularFile(path)) {
            return null;
        }
        try (InputStream stream = Files.newInputStream(path)) {
            class_1011 image = class_1011.method_4309(stream);
            class_310 client = class_310.method_1551();
            client.method_1531().method_4616(
                CUSTOM_SET_TEXTURE_IDS[index],
                new class_1043(() -> "template-mod-menu-background-set-" + index, image)
            );
            customSetLoaded[index] = true;
            return CUSTOM_SET_TEXTURE_IDS[index];
        } catch (IOException error) {
            TemplateMod.LOGGER.error("Failed to load panorama set image {}", path, error);
            return null;
        }
    }

    /**
     * The texture manager is called only when something is registered, but the cache key is
     * cleared in every case.
     */
    private static void unloadCustomTexture() {
        if (customTextureLoaded) {
            class_310.method_1551().method_1531().method_4615(CUSTOM_TEXTURE_ID);
        }
        customTextureLoaded = false;
        loadedCustomPath = "";
    }

    /**
     * Clearing loadedSetDir and loadedSetExt makes the next resolveCustomSetTexture record the
     * current set again.
     */
    private static void unloadCustomSetTextures() {
        for (int i = 0; i < customSetLoaded.length; i++) {
            if (customSetLoaded[i]) {
                class_310.method_1551().method_1531().method_4615(CUSTOM_SET_TEXTURE_IDS[i]);
                customSetLoaded[i] = false;
            }
        }
        loadedSetDir = "";
        loadedSetExt = "";
    }

    /**
     * Keys that are missing keep their current values. If parsing fails partway, fields read
     * before the error keep their new values and the rest stay as they were.
     */
    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        Path configFile = getConfigFile();
        if (!Files.exists(configFile)) {
            return;
        }
        try {
            String raw = Files.readString(configFile, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(raw).getAsJsonObject();
            if (root.has("mode")) {
                mode = root.get("mode").getAsString();
            }
            if (root.has("custom_path")) {
                customPath = root.get("custom_path").getAsString();
            }
            if (root.has("uploaded_file_name")) {
                uploadedFileName = root.get("uploaded_file_name").getAsString();
            }
            if (root.has("custom_set_dir")) {
                customSetDir = root.get("custom_set_dir").getAsString();
            }
            if (root.has("custom_set_ext")) {
                customSetExt = root.get("custom_set_ext").getAsString();
            }
        } catch (Exception error) {
            TemplateMod.LOGGER.error("Failed to load menu background settings", error);
        }
        // For example, "custom_set" is kept, while "" or "Default" becomes MODE_DEFAULT.
        if (!MODE_CUSTOM_SINGLE.equals(mode) && !MODE_CUSTOM_SET.equals(mode)) {
            mode = MODE_DEFAULT;
        }
    }

    /**
     * Writes all five fields and overwrites the whole file; createDirectories covers a first run
     * where the config folder does not exist yet.
     */
    private static void save() {
        ensureLoaded();
        Path configFile = getConfigFile();
        JsonObject root = new JsonObject();
        root.addProperty("mode", mode);
        root.addProperty("custom_path", customPath);
        root.addProperty("uploaded_file_name", uploadedFileName);
        root.addProperty("custom_set_dir", customSetDir);
        root.addProperty("custom_set_ext", customSetExt);
        try {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException error) {
            TemplateMod.LOGGER.error("Failed to save menu background settings", error);
        }
    }

    /**
     * Resolves to config/template-mod-menu-background.json under the client's field_1697
     * directory.
     */
    private static Path getConfigFile() {
        class_310 client = class_310.method_1551();
        Path runDir = client.field_1697.toPath();
        return runDir.resolve("config").resolve(FILE_NAME);
    }
}
