// Stand-in for Minecraft's model command renderer types.
package net.minecraft;

public final class class_11683 {
    private class_11683() {
    }

    public static class class_11792 {
    }
}
