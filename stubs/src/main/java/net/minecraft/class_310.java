// Stand-in for Minecraft's MinecraftClient: the client's state (screen, world, player, options,
// HUD, renderers) and its task queue. The session (net.minecraft.client.main.Main) drives it.
package net.minecraft;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_1041 window;
    public final class_329 field_1705;
    public final class_757 field_1773;
    public final class_761 field_1769 = new class_761();
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_276 framebuffer = new class_276();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public MinecraftServer server;
    private class_4071 overlay;
    public int currentFps;
    public double mouseX;
    public double mouseY;

    public class_310(File runDirectory, class_1041 window) {
        instance = this;
        this.field_1697 = runDirectory;
        this.window = window;
        this.field_1705 = new class_329();
        this.field_1773 = new class_757(this);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_276 method_1522() {
        return framebuffer;
    }

    public int method_47599() {
        return currentFps;
    }

    public class_634 method_1562() {
        return field_1724 == null ? null : field_1724.field_3944;
    }

    /** Opens a screen; a null screen closes the open one (back to the title screen outside a world). */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        if (screen == null && field_1687 == null) {
            screen = new class_442();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public class_4071 method_18506() {
        return overlay;
    }

    public void method_18502(class_4071 overlay) {
        this.overlay = overlay;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, as the client does at the start of each tick and frame. */
    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
