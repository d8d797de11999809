/*
 * Client-only holder of a static render hook that takes a drawing context, screen size and client;
 * its body draws nothing.
 */
package com.example.client.hud;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class InvitationNotificationHud {
    public static void render(class_332 guiGraphics, int screenWidth, int screenHeight, class_310 client) {
    }
}
