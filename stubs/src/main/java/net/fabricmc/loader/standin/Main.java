// Stand-in for Fabric Loader's launcher: reads fabric.mod.json, boots sponge-mixin with the mod's
// configs, starts the stand-in game through the transforming class loader and calls the mod's
// entrypoints when the game asks for them.
package net.fabricmc.loader.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Main {
    private static TransformingClassLoader loader;
    private static final List<String> mainEntrypoints = new ArrayList<>();
    private static final List<String> clientEntrypoints = new ArrayList<>();

    private Main() {}

    /** Any failure (a mixin error included) ends the start with its stack trace and exit code 1. */
    public static void main(String[] args) {
        try {
            start(args);
        } catch (Throwable t) {
            System.err.print("Exception in thread \"main\" ");
            t.printStackTrace();
            System.exit(1);
        }
    }

    private static void start(String[] args) throws Throwable {
        JsonObject mod = readModJson();
        JsonObject entrypoints = mod.has("entrypoints") ? mod.getAsJsonObject("entrypoints") : new JsonObject();
        mainEntrypoints.addAll(strings(entrypoints.get("main")));
        clientEntrypoints.addAll(strings(entrypoints.get("client")));

        loader = new TransformingClassLoader(classPath(), Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);

        MixinBootstrap.init();
        // The game is the client: MixinServiceAbstract.getSideName() is final, so the side is set here.
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[] {
                MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) {
            MixinEnvironment.getEnvironment(phase).setSide(MixinEnvironment.Side.CLIENT);
        }
        for (String config : strings(mod.get("mixins"))) {
            Mixins.addConfiguration(config);
        }
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        Class<?> game = Class.forName("net.minecraft.client.main.Main", true, loader);
        Method gameMain = game.getMethod("main", String[].class);
        try {
            gameMain.invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Called by the game while it starts: "main" entrypoints, then "client" ones, in the json's order. */
    public static void invokeEntrypoints() {
        for (String name : mainEntrypoints) {
            invoke(name, "onInitialize");
        }
        for (String name : clientEntrypoints) {
            invoke(name, "onInitializeClient");
        }
        // Loads every mixin target now, so a mixin whose target is missing stops the start.
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();
    }

    static TransformingClassLoader getLoader() {
        return loader;
    }

    private static void invoke(String className, String method) {
        try {
            Class<?> type = Class.forName(className, true, loader);
            // Only a no-arg constructor makes the instance; Fabric Loader's default Java adapter
            // also accepts Class::field and Class::method entries, which Class.forName here cannot
            // resolve.
            Object instance = type.getDeclaredConstructor().newInstance();
            type.getMethod(method).invoke(instance);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Entrypoint " + className + " failed", cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot call entrypoint " + className + "." + method, e);
        }
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) throws ReflectiveOperationException {
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        try {
            gotoPhase.invoke(null, phase);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        }
    }

    /**
     * Reads a single fabric.mod.json from the classpath, whereas Fabric Loader gathers the
     * metadata of every mod it discovers, including those in the mods folder.
     */
    private static JsonObject readModJson() throws Exception {
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) {
                throw new IllegalStateException("fabric.mod.json is not on the classpath");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<String> strings(JsonElement element) {
        List<String> out = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : (JsonArray) element) {
                // Each entry is read as a string, whereas fabric.mod.json also allows object
                // entries, such as an adapter with a value for entrypoints or a config with an
                // environment for mixins.
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static URL[] classPath() throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                urls.add(Paths.get(entry).toUri().toURL());
            }
        }
        return urls.toArray(new URL[0]);
    }
}
