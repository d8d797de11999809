/*
 * Steps the movement bobbing strength through eight fixed presets and writes every change to
 * BobingHelper at once through updateStrength. currentPresetIndex is the only selector. The arrow
 * buttons move it one step without wrapping, the middle button wraps round, and four shortcut
 * buttons jump to fixed indices. The constructor picks the preset within 0.01 of BobingHelper's
 * current value. If none matches, the index stays 4 while currentStrength keeps the unmatched
 * value until the first click.
 */
package com.example.client.ui;

import com.example.client.minimods.BobingHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Configuration screen for movement bobbing.
 * Allows players to adjust the bobbing strength.
 */
@Environment(EnvType.CLIENT)
public class BobingConfigScreen extends class_437 {

    private final class_437 parent;
    private float currentStrength;
    private class_4185 strengthButton;
    /**
     * The shortcut buttons use indices 0, 4, 6 and 7 for 0.0, 1.0, 2.0 and 3.0, so reordering this
     * array changes what they select.
     */
    private final float[] presets = {0.0f, 0.25f, 0.5f, 0.75f, 1.0f, 1.5f, 2.0f, 3.0f};
    private int currentPresetIndex = 4; // Default to 1.0f (normal)

    public BobingConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.bobing_config"));
        this.parent = parent;
        this.currentStrength = BobingHelper.getBobingStrength();

        // Select the matching preset, otherwise keep normal
        for (int i = 0; i < presets.length; i++) {
            // A tolerance is used instead of == to absorb float rounding; a stored 0.5 selects
            // index 2.
            if (Math.abs(presets[i] - currentStrength) < 0.01f) {
                this.currentPresetIndex = i;
                break;
            }
        }
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        // Rows are placed relative to startY, 50 px above the vertical centre, and method_25394
        // recomputes the same startY for the card and text.
        int startY = this.field_22790 / 2 - 50;

        // Disabled title row
        class_4185 titleButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.template-mod.bobing_config"), btn -> {
            // Title button, just for display
        }).method_46434(centerX - 100, startY - 30, 200, 20).method_46431());
        titleButton.field_22763 = false;

        // Strength control buttons
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), btn -> {
            // Stops at the ends rather than wrapping, unlike the middle button.
            if (currentPresetIndex > 0) {
                currentPresetIndex--;
                updateStrength();
            }
        }).method_46434(centerX - 100, startY, 40, 20).method_46431());

        this.strengthButton = this.method_37063(class_4185.method_46430(
            class_2561.method_43470(String.format("%.2f", this.currentStrength)), btn -> {
                // Cycle through presets
                currentPresetIndex = (currentPresetIndex + 1) % presets.length;
                updateStrength();
            }).method_46434(centerX - 55, startY, 110, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), btn -> {
            if (currentPresetIndex < presets.length - 1) {
                currentPresetIndex++;
                updateStrength();
            }
        }).method_46434(centerX + 60, startY, 40, 20).method_46431());

        // Preset buttons
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Off (0.0)"), btn -> {
            currentPresetIndex = 0;
            updateStrength();
        }).method_46434(centerX - 100, startY + 35, 95, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Normal (1.0)"), btn -> {
            currentPresetIndex = 4;
            updateStrength();
        }).method_46434(centerX + 5, startY + 35, 95, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Double (2.0)"), btn -> {
            currentPresetIndex = 6;
            updateStrength();
        }).method_46434(centerX - 100, startY + 60, 200, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Triple (3.0)"), btn -> {
            currentPresetIndex = 7;
            updateStrength();
        }).method_46434(centerX - 100, startY + 85, 200, 20).method_46431());

        // Done button
        this.method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.done"), btn -> {
            method_25419();
        }).method_46434(centerX - 100, startY + 120, 200, 20).method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    private void updateStrength() {
        // Reading from presets means any click leaves the strength at one of the eight listed
        // values.
        this.currentStrength = presets[currentPresetIndex];
        BobingHelper.setBobingStrength(this.currentStrength);
        // strengthButton is assigned in method_25426 before any button can be clicked, so it is
        // set by the time this runs.
        this.strengthButton.method_25355(class_2561.method_43470(String.format("%.2f", this.currentStrength)));
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 50;

        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789, "Tune movement bobbing strength");
        // The card spans startY - 34 to startY + 142, enclosing the title row at startY - 30 and
        // the Done button ending at startY + 140.
        ModernUiRenderer.drawCard(guiGraphics, centerX - 112, startY - 34, 224, 176);

        // Display current strength value
        String strengthText = "Current Strength: " + String.format("%.2f", this.currentStrength);
        // The text sits at startY - 10, between the title row and the arrow row.
        guiGraphics.method_25300(this.field_22793, strengthText, centerX, startY - 10, 0xFFFFFFFF);

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
