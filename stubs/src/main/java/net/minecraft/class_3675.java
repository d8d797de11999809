// Stand-in for Minecraft's InputUtil: key types, and whether a key is down (held by the session,
// or pressed in the GLFW window).
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    /** Keys the session holds down. */
    public static final Set<Integer> HELD = new HashSet<>();

    private class_3675() {
    }

    public static boolean method_15987(class_1041 window, int key) {
        return HELD.contains(key) || GLFW.glfwGetKey(window.method_4490(), key) == GLFW.GLFW_PRESS;
    }

    public enum class_307 {
        field_1668,
        field_1672;

        public class_306 method_1447(int code) {
            return new class_306(code);
        }
    }

    /** A key, named as the controls screen shows it. */
    public record class_306(int code) {
        public class_2561 method_27445() {
            String name = switch (code) {
                case 32 -> "Space";
                case 256 -> "Escape";
                case 257 -> "Enter";
                case 258 -> "Tab";
                case 259 -> "Backspace";
                case 340 -> "Left Shift";
                case 341 -> "Left Control";
                case 344 -> "Right Shift";
                case 345 -> "Right Control";
                default -> code >= 290 && code <= 314 ? "F" + (code - 289)
                        : code >= 32 && code < 127 ? String.valueOf((char) code) : "Key " + code;
            };
            return class_2561.method_43470(name);
        }
    }
}
