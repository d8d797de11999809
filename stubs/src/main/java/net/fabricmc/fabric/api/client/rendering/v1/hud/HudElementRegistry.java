// Stand-in for the Fabric API's HUD element registry: elements drawn by the Gui in registration order.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;

public final class HudElementRegistry {
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    private HudElementRegistry() {
    }

    public static void addLast(class_2960 id, HudElement element) {
        ELEMENTS.add(element);
    }
}
