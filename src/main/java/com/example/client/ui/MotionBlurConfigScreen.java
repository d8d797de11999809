/*
 * Lets the player set motion blur strength either by typing into a two-character field and
 * pressing Apply or by pressing one of five preset buttons. Both routes go through setStrength,
 * which hands the value to MotionBlurHelper and then writes back whatever the helper reports. The
 * field therefore always ends up showing the stored strength. Rendering recomputes the same centre
 * and start position as setup, so the backing card lines up with the widgets.
 */
package com.example.client.ui;

import com.example.client.minimods.MotionBlurHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class MotionBlurConfigScreen extends class_437 {
    private final class_437 parent;
    private class_342 strengthInput;

    public MotionBlurConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Motion Blur Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        // Every widget row is placed relative to this point: field at +0, Apply at +28, presets at
        // +56 and Done at +92.
        int startY = this.field_22790 / 2 - 50;

        this.strengthInput = this.method_37063(new class_342(
            this.field_22793, centerX - 100, startY, 200, 20, class_2561.method_43470("Strength 1-5")));
        // Limits the field to two characters; the field starts with the current strength.
        this.strengthInput.method_1880(2);
        this.strengthInput.method_1852(Integer.toString(MotionBlurHelper.getStrength()));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), btn -> applyStrength())
            .method_46434(centerX - 100, startY + 28, 200, 20)
            .method_46431());

        // The presets span centerX - 100 to centerX + 200 with 4 px gaps; the wide first and last
        // buttons carry the labels.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("1 - Subtle"), btn -> setStrength(1))
            .method_46434(centerX - 100, startY + 56, 64, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("2"), btn -> setStrength(2))
            .method_46434(centerX - 32, startY + 56, 32, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("3"), btn -> setStrength(3))
            .method_46434(centerX + 4, startY + 56, 32, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("4"), btn -> setStrength(4))
            .method_46434(centerX + 40, startY + 56, 32, 20)
            .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("5 - Strong"), btn -> setStrength(5))
            .method_46434(centerX + 76, startY + 56, 124, 20)
            .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.done"), btn -> this.method_25419())
            .method_46434(centerX - 100, startY + 92, 200, 20)
            .method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    private void applyStrength() {
        try {
            // The text is trimmed before parsing, so " 3 " gives 3. Empty or non-numeric text
            // throws and changes nothing, leaving the typed text in place.
            int value = Integer.parseInt(this.strengthInput.method_1882().trim());
            setStrength(value);
        } catch (NumberFormatException ignored) {
            // Non-numeric input is ignored
        }
    }

    private void setStrength(int value) {
        MotionBlurHelper.setStrength(value);
        // The field is refreshed from the helper rather than from value, so it shows what was
        // actually stored.
        this.strengthInput.method_1852(Integer.toString(MotionBlurHelper.getStrength()));
    }

    @Override
    public void method_25419() {
        // Returns straight to the parent, which may be null.
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 50;
        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789, "Set blur strength while moving");
        // The card spans 12 px beyond the 200 px widget column on each side. It runs from startY -
        // 18 to startY + 116, covering the Done button, which ends at startY + 112.
        ModernUiRenderer.drawCard(guiGraphics, centerX - 112, startY - 18, 224, 134);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
