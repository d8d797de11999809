/*
 * Edits the block outline colour and thickness stored in BlockOutlineHelper. Colour comes from six
 * typed hex digits or six preset buttons, and thickness from a typed number or three presets. Each
 * change is written to BlockOutlineHelper at once and the matching field is refilled from the
 * applied value. There is no separate save or cancel step, so method_25419 only returns to parent.
 * method_25394 draws its card from the same startY the widget rows are placed from, so the two
 * must move together.
 */
package com.example.client.ui;

import com.example.client.minimods.BlockOutlineHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class BlockOutlineConfigScreen extends class_437 {
    private final class_437 parent;
    private class_342 hexInput;
    private class_342 thicknessInput;

    public BlockOutlineConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Block Outline Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        // The layout is anchored 52 px above the vertical centre, and the rows below sit at 28,
        // 56, 82, 106, 130 and 160 px from it.
        int startY = this.field_22790 / 2 - 52;

        this.hexInput = this.method_37063(new class_342(this.field_22793,
                centerX - 100, startY, 200, 20, class_2561.method_43470("Hex Color")));
        // Six characters hold exactly one RRGGBB value, and "%06X" zero-pads, so 0x0040FF shows as
        // 0040FF.
        this.hexInput.method_1880(6);
        this.hexInput.method_1852(String.format("%06X", BlockOutlineHelper.getColorRgb()));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Apply Hex"), btn -> applyHex())
                .method_46434(centerX - 100, startY + 28, 200, 20)
                .method_46431());

        this.thicknessInput = this.method_37063(new class_342(this.field_22793,
                centerX - 100, startY + 56, 96, 20, class_2561.method_43470("Thickness")));
        // "%.2f" turns 1.0 into 1.00, which fits the four-character limit.
        this.thicknessInput.method_1880(4);
        this.thicknessInput.method_1852(String.format("%.2f", BlockOutlineHelper.getThickness()));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Apply Thickness"), btn -> applyThickness())
                .method_46434(centerX + 4, startY + 56, 96, 20)
                .method_46431());

        // Preset colours are given as 0xRRGGBB and go through setColor, which stores them and
        // rewrites the hex field.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("White"), btn -> setColor(0xFFFFFF))
                .method_46434(centerX - 100, startY + 82, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Red"), btn -> setColor(0xFF4040))
                .method_46434(centerX - 32, startY + 82, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Green"), btn -> setColor(0x40FF40))
                .method_46434(centerX + 36, startY + 82, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Blue"), btn -> setColor(0x40A0FF))
                .method_46434(centerX - 100, startY + 106, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Yellow"), btn -> setColor(0xFFE040))
                .method_46434(centerX - 32, startY + 106, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Pink"), btn -> setColor(0xFF5CD6))
                .method_46434(centerX + 36, startY + 106, 64, 20)
                .method_46431());

        // Preset thicknesses use setThickness, the same path a typed value takes.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("0.5x"), btn -> setThickness(0.5f))
                .method_46434(centerX - 100, startY + 130, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("1.0x"), btn -> setThickness(1.0f))
                .method_46434(centerX - 32, startY + 130, 64, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("2.0x"), btn -> setThickness(2.0f))
                .method_46434(centerX + 36, startY + 130, 64, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.done"), btn -> method_25419())
                .method_46434(centerX - 100, startY + 160, 200, 20)
                .method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    private void setColor(int rgb) {
        BlockOutlineHelper.setColorRgb(rgb);
        // Masking to the low 24 bits keeps the field to six hex digits whatever value is passed
        // in.
        this.hexInput.method_1852(String.format("%06X", rgb & 0xFFFFFF));
    }

    private void applyHex() {
        String value = this.hexInput.method_1882().trim();
        try {
            // Parsed as base 16, so FF4040 becomes 0xFF4040. An empty field or any non-hex
            // character throws, leaving the colour and the field unchanged.
            int rgb = Integer.parseInt(value, 16);
            BlockOutlineHelper.setColorRgb(rgb);
            this.hexInput.method_1852(String.format("%06X", rgb & 0xFFFFFF));
        } catch (NumberFormatException ignored) {
            // Keep previous value when input is not valid hexadecimal.
        }
    }

    private void applyThickness() {
        if (this.thicknessInput == null) return;
        String value = this.thicknessInput.method_1882().trim();
        try {
            float thickness = Float.parseFloat(value);
            // Typing .5 parses to 0.5 and goes through setThickness like the preset buttons.
            setThickness(thickness);
        } catch (NumberFormatException ignored) {
            // Keep previous value when input is not valid number.
        }
    }

    private void setThickness(float thickness) {
        BlockOutlineHelper.setThickness(thickness);
        if (this.thicknessInput != null) {
            // Shows the value read back from BlockOutlineHelper rather than the argument, so the
            // field matches what the helper actually holds.
            this.thicknessInput.method_1852(String.format("%.2f", BlockOutlineHelper.getThickness()));
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 52;

        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789, "Choose block outline color");
        // The card is 224 px wide around the 200 px widgets, a 12 px margin on each side. It runs
        // from startY - 20 to startY + 182, just past the Done button ending at startY + 180.
        ModernUiRenderer.drawCard(guiGraphics, centerX - 112, startY - 20, 224, 202);

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
