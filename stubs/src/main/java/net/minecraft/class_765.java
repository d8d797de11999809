// Stand-in for Minecraft's LightmapTextureManager: the gamma it lights the world with.
package net.minecraft;

public class class_765 {
    public double gamma;
}
