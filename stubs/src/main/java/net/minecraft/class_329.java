// Stand-in for Minecraft's InGameHud (Gui): draws the Fabric HUD elements in registration order,
// then the chat.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_329 {
    private final class_338 chat;

    public class_329() {
        this.chat = new class_338();
    }

    public class_338 method_1743() {
        return chat;
    }

    public void method_1753(class_332 guiGraphics, class_9779 tickCounter) {
        for (HudElement element : HudElementRegistry.ELEMENTS) {
            element.render(guiGraphics, tickCounter);
        }
        chat.method_75801(guiGraphics, 0);
    }

    /** Draws the HUD's deferred parts, under a loading overlay. */
    public void method_72738() {
    }

    public static class_2960 method_71644(class_6880<class_1291> effect) {
        return class_2960.method_60656("mob_effect/" + effect.comp_349().id);
    }
}
