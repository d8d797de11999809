// Stand-in for the Fabric API's HUD element.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.class_332;
import net.minecraft.class_9779;

@FunctionalInterface
public interface HudElement {
    void render(class_332 guiGraphics, class_9779 tickCounter);
}
