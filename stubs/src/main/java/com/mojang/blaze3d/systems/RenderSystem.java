// Stand-in for Blaze3D's RenderSystem: the one GPU device, whose clears go to the draw log.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.textures.GpuTexture;

public final class RenderSystem {
    private static final GpuDevice DEVICE = () -> (texture, color) -> texture.log.add(String.format("clear #%08X", color));

    private RenderSystem() {
    }

    public static GpuDevice getDevice() {
        return DEVICE;
    }

    public interface GpuDevice {
        CommandEncoder createCommandEncoder();
    }

    public interface CommandEncoder {
        void clearColorTexture(GpuTexture texture, int color);
    }
}
