// Stand-in for Minecraft's Framebuffer (render target): its colour texture.
package net.minecraft;

import java.util.ArrayList;

import com.mojang.blaze3d.textures.GpuTexture;

public class class_276 {
    private final GpuTexture color = new GpuTexture(new ArrayList<>());

    public GpuTexture method_30277() {
        return color;
    }
}
