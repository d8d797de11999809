/*
 * Shows a texture stretched over the widget's square area and runs a callback when clicked,
 * playing the press sound first. Only clicks inside the circle inscribed in that square count as
 * hits.
 */
package com.example.client.ui.widget;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ProIconWidget extends class_339 {
    private final class_2960 texture;
    private final Runnable onPress;

    public ProIconWidget(int x, int y, int size, class_2960 texture, Runnable onPress) {
        super(x, y, size, size, class_2561.method_43470("PRO"));
        this.texture = texture;
        this.onPress = onPress;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Region size and texture size are both the widget size, and the UV starts at 0,0, so the
        // whole image is scaled once to fill the bounds.
        guiGraphics.method_25290(
                class_10799.field_56883,
                texture,
                method_46426(),
                method_46427(),
                0.0f,
                0.0f,
                field_22758,
                field_22759,
                field_22758,
                field_22759
        );
    }

    @Override
    public void method_25348(class_11909 event, boolean doubleClick) {
        method_25354(class_310.method_1551().method_1483());
        onPress.run();
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // A 20-pixel widget has radius 10, so a point 8 across and 7 down from the centre gives 64
        // + 49 = 113 > 100 and misses.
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
}
