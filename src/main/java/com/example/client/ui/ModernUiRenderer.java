/*
 * Static drawing helpers shared by the screens. renderBackdrop paints the menu background with a
 * header band and a footer strip, renderHeader writes a centred title and an optional subtitle,
 * and drawCard draws a framed panel. Callers draw the backdrop first, then the header and card,
 * then their widgets.
 */
package com.example.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class ModernUiRenderer {
    private ModernUiRenderer() {
    }

    public static void renderBackdrop(class_332 guiGraphics, int width, int height) {
        MenuBackgroundManager.renderScreenBackground(guiGraphics, width, height);
        // A 60 px top band, two 1 px lines at y 60 and 61, and a 36 px bottom strip.
        guiGraphics.method_25294(0, 0, width, 60, 0xB0121724);
        guiGraphics.method_25294(0, 60, width, 61, 0x88E2B33A);
        guiGraphics.method_25294(0, 61, width, 62, 0x55344A7A);
        guiGraphics.method_25294(0, height - 36, width, height, 0xB00A0D16);
    }

    public static void renderHeader(class_332 guiGraphics, class_327 font, class_2561 title, int width,
                                    String subtitle) {
        guiGraphics.method_27534(font, title, width / 2, 18, 0xFFF6F8FF);
        // Null or blank subtitles are skipped, so only the title is drawn at y 18.
        if (subtitle != null && !subtitle.isBlank()) {
            guiGraphics.method_25300(font, subtitle, width / 2, 34, 0xFFB6C0D0);
        }
    }

    public static void drawCard(class_332 guiGraphics, int x, int y, int width, int height) {
        int right = x + width;
        int bottom = y + height;
        // A 2 px halo is drawn outside the card first. Later fills paint over it: the body, two
        // top lines, then the bottom and side 1 px edges.
        guiGraphics.method_25294(x - 2, y - 2, right + 2, bottom + 2, 0x4410182A);
        guiGraphics.method_25294(x, y, right, bottom, 0xC0141823);
        guiGraphics.method_25294(x, y, right, y + 1, 0x66E2B33A);
        guiGraphics.method_25294(x, y + 1, right, y + 2, 0x334D6BA0);
        guiGraphics.method_25294(x, bottom - 1, right, bottom, 0x88465676);
        guiGraphics.method_25294(x, y, x + 1, bottom, 0x663D465C);
        guiGraphics.method_25294(right - 1, y, right, bottom, 0x663D465C);
    }
}
