// Stand-in for Minecraft's Window: a real GLFW window (X when DISPLAY is set, else GLFW's null
// platform) with a 640x360 scaled size.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
    private final long handle;

    public class_1041() {
        if (System.getenv("DISPLAY") == null) {
            GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
        }
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("GLFW could not start");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(640, 360, "Minecraft", 0L, 0L);
        if (handle == 0L) {
            throw new IllegalStateException("GLFW could not open a window");
        }
    }

    public long method_4490() {
        return handle;
    }

    public int method_4486() {
        return 640;
    }

    public int method_4502() {
        return 360;
    }

    public void pollEvents() {
        GLFW.glfwPollEvents();
    }
}
