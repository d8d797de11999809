/*
 * Lets the player view and change the fire overlay height kept in FireHelper. The constructor
 * reads the height once and formats it into inputText, which method_25426 puts into the text field
 * each time it builds the widgets. The Apply, Reset and preset buttons each write a height to
 * FireHelper and copy it into currentHeight, which method_25394 draws as the "Current Height"
 * label. Preset and Reset also rewrite the field text. method_25419 goes back to the parent screen
 * given at construction.
 */
package com.example.client.ui;

import com.example.client.minimods.FireHelper;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class FireConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Copied from FireHelper only at construction and after this screen's own writes; the label
     * reads this field, not FireHelper.
     */
    private float currentHeight;
    private class_342 heightInput;
    /**
     * Assigned only in the constructor, so every widget rebuild puts back the height from when the
     * screen opened, not text typed or applied later.
     */
    private String inputText = "";

    public FireConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.fire_config"));
        this.parent = parent;
        this.currentHeight = FireHelper.getFireHeight();
        // Locale.ROOT keeps a dot as the decimal separator, so applyCustomHeight can parse the
        // text back; 0.5 becomes "0.50" on every system.
        this.inputText = String.format(Locale.ROOT, "%.2f", currentHeight);
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = field_22789 / 2;
        // Widgets are placed by offset from startY, 50 pixels above the vertical center;
        // method_25394 repeats this math so the card and label line up with them.
        int startY = field_22790 / 2 - 50;

        // Title
        class_4185 titleButton = class_4185.method_46430(
                class_2561.method_43471("screen.template-mod.fire_config"),
                button -> {
                }).method_46434(centerX - 100, startY - 30, 200, 20).method_46431();
        // The title button has an empty click handler and field_22763 set to false.
        titleButton.field_22763 = false;
        method_37063(titleButton);

        // Height input field
        heightInput = new class_342(field_22787.field_1772, centerX - 50, startY, 100, 20,
                class_2561.method_43470("Fire Height"));
        heightInput.method_1852(inputText);
        // Limits the field to 10 characters, enough for values such as "5.00".
        heightInput.method_1880(10);
        method_37063(heightInput);

        // Apply button
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Apply"),
                button -> applyCustomHeight()).method_46434(centerX - 100, startY + 30, 95, 20).method_46431());

        // Reset button
        method_37063(class_4185.method_46430(
                class_2561.method_43470("Reset to Vanilla"),
                button -> resetToVanilla()).method_46434(centerX + 5, startY + 30, 95, 20).method_46431());

        // Preset buttons
        method_37063(class_4185.method_46430(
                class_2561.method_43470("1.00 (Default)"),
                button -> setPreset(1.0f)).method_46434(centerX - 100, startY + 60, 95, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("0.50 (Half)"),
                button -> setPreset(0.5f)).method_46434(centerX + 5, startY + 60, 95, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("0.10 (Very Low)"),
                button -> setPreset(0.1f)).method_46434(centerX - 100, startY + 85, 95, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("0.00 (None)"),
                button -> setPreset(0.0f)).method_46434(centerX + 5, startY + 85, 95, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("2.00 (High)"),
                button -> setPreset(2.0f)).method_46434(centerX - 100, startY + 110, 95, 20).method_46431());

        method_37063(class_4185.method_46430(
                class_2561.method_43470("5.00 (Fire Lover)"),
                button -> setPreset(5.0f)).method_46434(centerX + 5, startY + 110, 95, 20).method_46431());

        // Done button
        method_37063(class_4185.method_46430(
                class_2561.method_43471("button.template-mod.done"),
                button -> method_25419()).method_46434(centerX - 100, startY + 145, 200, 20).method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    private void applyCustomHeight() {
        try {
            // Text that fails to parse is ignored. Values outside 0 to 5, such as 7.5 or -1, are
            // also ignored, and so is NaN, because both comparisons are false. In each case the
            // field keeps what was typed and nothing changes.
            float height = Float.parseFloat(heightInput.method_1882());
            if (height >= 0.0f && height <= 5.0f) {
                FireHelper.setFireHeight(height);
                currentHeight = height;
            }
        } catch (NumberFormatException e) {
            // Invalid input, ignore
        }
    }

    /**
     * Writes the same 1.0 as the "1.00 (Default)" preset and rewrites the field so it shows
     * "1.00".
     */
    private void resetToVanilla() {
        FireHelper.setFireHeight(1.0f);
        currentHeight = 1.0f;
        heightInput.method_1852(String.format(Locale.ROOT, "%.2f", currentHeight));
    }

    /**
     * Skips the 0 to 5 range check in applyCustomHeight; each preset wired in method_25426 lies
     * inside that range.
     */
    private void setPreset(float height) {
        FireHelper.setFireHeight(height);
        currentHeight = height;
        heightInput.method_1852(String.format(Locale.ROOT, "%.2f", height));
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int centerX = field_22789 / 2;
        int startY = field_22790 / 2 - 50;

        ModernUiRenderer.renderBackdrop(guiGraphics, field_22789, field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, field_22793, this.field_22785, field_22789,
                "Choose your fire overlay height");
        ModernUiRenderer.drawCard(guiGraphics, centerX - 112, startY - 34, 224, 201);

        // Display current height
        guiGraphics.method_25300(field_22793, "Current Height: " + String.format("%.2f", currentHeight), centerX,
                startY - 10, 0xFFFFFFFF);

        // The widgets are drawn last, over the backdrop, card and label painted above.
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
