/*
 * Draws a round person icon entirely from filled one-pixel rectangles, with no texture, and runs a
 * callback when clicked. The five-argument constructor accepts a texture but never stores it, so
 * both constructors behave the same. Hover state picks lighter body and rim colours. Hit testing
 * uses the circle inscribed in the square bounds, so clicks in the corners are ignored.
 */
package com.example.client.ui.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class PersonIconWidget extends class_339 {
    private final Runnable onPress;

    public PersonIconWidget(int x, int y, int size, Runnable onPress) {
        this(x, y, size, null, onPress);
    }

    public PersonIconWidget(int x, int y, int size, class_2960 ignoredTexture, Runnable onPress) {
        super(x, y, size, size, class_2561.method_43470("Social"));
        this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = method_46426();
        int y = method_46427();
        int cx = x + field_22758 / 2;
        int cy = y + field_22759 / 2;
        // The radius is at least 8 even on small widgets: a size of 20 gives 20 / 2 - 1 = 9, while
        // a size of 12 gives 5, which is raised to 8.
        int radius = Math.max(8, (field_22758 / 2) - 1);

        int base = method_25367() ? 0xFF2B3C56 : 0xFF1A2434;
        int rim = method_25367() ? 0xFF8FD4FF : 0xFF5F88B2;

        // Ring + body
        drawCircle(guiGraphics, cx, cy, radius + 1, 0x80121824);
        drawCircle(guiGraphics, cx, cy, radius, rim);
        drawCircle(guiGraphics, cx, cy, radius - 1, base);

        // Subtle top highlight arc.
        drawCircle(guiGraphics, cx - 3, cy - 5, radius / 2, method_25367() ? 0x30FFFFFF : 0x20FFFFFF);

        int ink = 0xFFE9F2FF;
        // The head and shoulder rows are fixed offsets from the top edge and do not scale with the
        // widget size.
        int headCenterY = y + 7;
        drawCircle(guiGraphics, cx, headCenterY, 3, ink); // head

        int shoulderY = y + 13;
        // The three bars narrow from 12 to 10 to 6 pixels wide going down, which forms the rounded
        // shoulders under the head.
        guiGraphics.method_25294(cx - 6, shoulderY - 1, cx + 6, shoulderY + 1, ink);
        guiGraphics.method_25294(cx - 5, shoulderY + 1, cx + 5, shoulderY + 2, ink);
        guiGraphics.method_25294(cx - 3, shoulderY + 2, cx + 3, shoulderY + 3, ink);

        // Tiny status pip.
        guiGraphics.method_25294(x + field_22758 - 6, y + 2, x + field_22758 - 2, y + 6, 0xFFF05F76);
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) {
        // Plays the press sound before the callback runs.
        method_25354(class_310.method_1551().method_1483());
        onPress.run();
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // The width serves as the diameter, which relies on the square bounds both constructors
        // create; a point exactly on the circle counts as a hit.
        double radius = field_22758 / 2.0;
        double centerX = method_46426() + radius;
        double centerY = method_46427() + radius;
        double dx = mouseX - centerX;
        double dy = mouseY - centerY;
        return (dx * dx + dy * dy) <= radius * radius;
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
        method_37021(narrationElementOutput);
    }

    /**
     * Fills one pixel-sized rectangle for each offset with x*x + y*y <= r*r. Radius 3 covers 29
     * pixels, radius 0 fills only the centre pixel, and a negative radius draws nothing.
     */
    private static void drawCircle(class_332 guiGraphics, int cx, int cy, int radius, int color) {
        for (int y = -radius; y <= radius; y++) {
            for (int x = -radius; x <= radius; x++) {
                if (x * x + y * y <= radius * radius) {
                    guiGraphics.method_25294(cx + x, cy + y, cx + x + 1, cy + y + 1, color);
                }
            }
        }
    }
}
