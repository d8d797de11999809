package com.example.client.ui;

import com.minozo.features.pvp.PvpColorUtil;

import java.util.function.IntConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Picks one ARGB colour from a hex field or a preset. Done hands the colour to the callback and
 * returns to the parent; Cancel and Escape return without calling it.
 */
@Environment(EnvType.CLIENT)
public class PvpColorPickerScreen extends class_437 {
    private final class_437 parent;
    private final IntConsumer callback;
    /**
     * The colour the field falls back to when its text does not parse; a preset replaces it.
     */
    private int color;
    private class_342 hexInput;

    public PvpColorPickerScreen(class_437 parent, String title, int initialColor, IntConsumer callback) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        this.color = initialColor;
        this.callback = callback;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 50;

        this.hexInput = this.method_37063(new class_342(this.field_22793,
                centerX - 100, startY, 200, 20, class_2561.method_43470("Hex Color")));
        // Nine characters fit "#AARRGGBB".
        this.hexInput.method_1880(9);
        this.hexInput.method_1852(PvpColorUtil.formatColor(this.color));

        // Presets are opaque and only fill the field; nothing is handed back before Done.
        addPreset("White", 0xFFFFFFFF, centerX - 100, startY + 44);
        addPreset("Red", 0xFFE53935, centerX - 32, startY + 44);
        addPreset("Green", 0xFF2ECC71, centerX + 36, startY + 44);
        addPreset("Blue", 0xFF40A0FF, centerX - 100, startY + 68);
        addPreset("Yellow", 0xFFFFE040, centerX - 32, startY + 68);
        addPreset("Cyan", 0xFF00E5FF, centerX + 36, startY + 68);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.done"), btn -> done())
                .method_46434(centerX - 100, startY + 100, 98, 20)
                .method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), btn -> method_25419())
                .method_46434(centerX + 2, startY + 100, 98, 20)
                .method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    private void addPreset(String label, int preset, int x, int y) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470(label), btn -> {
                    this.color = preset;
                    this.hexInput.method_1852(PvpColorUtil.formatColor(preset));
                })
                .method_46434(x, y, 64, 20)
                .method_46431());
    }

    /**
     * Text that does not parse hands back the last preset or the initial colour.
     */
    private void done() {
        this.callback.accept(PvpColorUtil.parseColor(this.hexInput.method_1882(), this.color));
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25419() {
        // Cancel and Escape: back to the parent, the callback is not called.
        this.field_22787.method_1507(this.parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 50;

        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789,
                "Type #AARRGGBB or RRGGBB, or pick a preset");
        // Card spans startY-12 to startY+128, from the field down to the Done and Cancel row.
        ModernUiRenderer.drawCard(guiGraphics, centerX - 112, startY - 12, 224, 140);

        // Swatch of the colour Done would hand back, under the field.
        int shown = PvpColorUtil.parseColor(this.hexInput.method_1882(), this.color);
        guiGraphics.method_25294(centerX - 101, startY + 25, centerX + 101, startY + 39, 0xFF000000);
        guiGraphics.method_25294(centerX - 100, startY + 26, centerX + 100, startY + 38, shown);

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
