// Stand-in for Minecraft's PlayerSkinDrawer: draws the face of a skin.
package net.minecraft;

public final class class_7532 {
    private class_7532() {
    }

    public static void method_44445(class_332 guiGraphics, class_2960 texture, int x, int y, int size, boolean hatVisible, boolean upsideDown, int color) {
        guiGraphics.blit(texture, x, y, size, size, String.format(" head #%08X", color));
    }
}
