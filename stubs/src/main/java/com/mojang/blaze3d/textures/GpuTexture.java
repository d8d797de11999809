// Stand-in for Blaze3D's GpuTexture: the main render target's colour texture, drawn into the frame's log.
package com.mojang.blaze3d.textures;

import java.util.List;

public class GpuTexture {
    public final List<String> log;

    public GpuTexture(List<String> log) {
        this.log = log;
    }
}
