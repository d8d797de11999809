/*
 * Lets the player choose the hit particle style held by HitParticlesHelper. A wide top button
 * shows the current style's label and moves to the next style when clicked. Four buttons below set
 * one style each. Both paths end in refreshStyleButton, so the top label always reads the style
 * back from HitParticlesHelper after the change. Drawing puts a backdrop, header and card behind
 * the widgets, and method_25419 returns to the parent.
 */
package com.example.client.ui;

import com.example.client.minimods.HitParticlesHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HitParticlesConfigScreen extends class_437 {
    private final class_437 parent;
    /**
     * Kept so its label can be updated after clicks; it is null until method_25426 first runs,
     * which is why refreshStyleButton checks it.
     */
    private class_4185 styleButton;

    public HitParticlesConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.hit_particles_config"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int centerX = field_22789 / 2;
        // method_25394 uses the same 42-pixel offset. Its card runs from startY - 22 to startY +
        // 110, which covers the done button ending at startY + 106.
        int startY = field_22790 / 2 - 42;

        styleButton = method_37063(class_4185.method_46430(
                class_2561.method_43470("Style: " + HitParticlesHelper.getStyle().label()),
                button -> {
                    // The helper's style changes first, so the refreshed label shows the new style
                    // rather than the old one.
                    HitParticlesHelper.cycleStyle();
                    refreshStyleButton();
                }).method_46434(centerX - 100, startY, 200, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Chinese Symbols"),
                button -> setStyle(HitParticlesHelper.Style.CHINESE_SYMBOLS))
                .method_46434(centerX - 100, startY + 28, 95, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Japanese Symbols"),
                button -> setStyle(HitParticlesHelper.Style.JAPANESE_SYMBOLS))
                .method_46434(centerX + 5, startY + 28, 95, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Bananas"),
                button -> setStyle(HitParticlesHelper.Style.BANANAS))
                .method_46434(centerX - 100, startY + 52, 95, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("PvP"),
                button -> setStyle(HitParticlesHelper.Style.PVP))
                .method_46434(centerX + 5, startY + 52, 95, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.done"),
                button -> method_25419()).method_46434(centerX - 100, startY + 86, 200, 20).method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    private void setStyle(HitParticlesHelper.Style style) {
        HitParticlesHelper.setStyle(style);
        refreshStyleButton();
    }

    private void refreshStyleButton() {
        // Guards against calls made before the button exists.
        if (styleButton != null) {
            styleButton.method_25355(class_2561.method_43470("Style: " + HitParticlesHelper.getStyle().label()));
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int centerX = field_22789 / 2;
        int startY = field_22790 / 2 - 42;

        ModernUiRenderer.renderBackdrop(guiGraphics, field_22789, field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, field_22793, this.field_22785, field_22789,
                "Choose your combat particle style");
        ModernUiRenderer.drawCard(guiGraphics, centerX - 112, startY - 22, 224, 132);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }
}
