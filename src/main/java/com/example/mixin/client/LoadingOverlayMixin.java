/*
 * When LoadingScreenStyleStore enables it, replaces the whole of method_25394 on class_425 with a
 * styled render that reuses the overlay's shadowed state. Each frame it derives fade clocks from
 * stored timestamps and draws the background and a two-half logo tinted with the text color. It
 * also eases progress into field_17770 for the bar. Once field_17767 reports done, it runs the
 * completion step a single time and starts the fade-out.
 */
package com.example.mixin.client;

import com.example.client.ui.LoadingScreenStyleStore;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4011;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_425.class)
public abstract class LoadingOverlayMixin {

    @Shadow @Final public static class_2960 field_2483;
    @Shadow @Final private class_310 field_18217;
    @Shadow @Final private class_4011 field_17767;
    @Shadow @Final private Consumer<Optional<Throwable>> field_18218;
    @Shadow @Final private boolean field_18219;
    @Shadow private float field_17770;
    @Shadow private long field_17771;
    @Shadow private long field_18220;

    @Inject(method = "method_25394", at = @At("HEAD"), cancellable = true)
    private void templateMod$renderCustomLoadingOverlay(class_332 guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (!LoadingScreenStyleStore.isCustomEnabled()) {
            return;
        }

        int screenWidth = guiGraphics.method_51421();
        int screenHeight = guiGraphics.method_51443();
        long currentTime = class_156.method_658();

        // field_18220 stays -1 until the first frame with field_18219 set, so the fade-in clock
        // starts on that frame.
        if (this.field_18219 && this.field_18220 == -1L) {
            this.field_18220 = currentTime;
        }
        // Fade-out counts seconds and fade-in counts half-seconds, with -1 for a clock not yet
        // started. For example, 1500 ms after field_17771, fadeOutTime is 1.5.
        float fadeOutTime = this.field_17771 > -1L ? (currentTime - this.field_17771) / 1000.0F : -1.0F;
        float fadeInTime = this.field_18220 > -1L ? (currentTime - this.field_18220) / 500.0F : -1.0F;
        float logoAlpha;

        if (fadeOutTime >= 1.0F) {
            if (this.field_18217.field_1755 != null) {
                this.field_18217.field_1755.method_47413(guiGraphics, 0, 0, partialTick);
            } else {
                this.field_18217.field_1705.method_72738();
            }
            int alpha = class_3532.method_15386((1.0F - class_3532.method_15363(fadeOutTime - 1.0F, 0.0F, 1.0F)) * 255.0F);
            guiGraphics.method_71048();
            guiGraphics.method_25294(0, 0, screenWidth, screenHeight, withAlpha(LoadingScreenStyleStore.getBackgroundColor(), alpha));
            logoAlpha = 1.0F - class_3532.method_15363(fadeOutTime - 1.0F, 0.0F, 1.0F);
        } else if (this.field_18219) {
            if (this.field_18217.field_1755 != null && fadeInTime < 1.0F) {
                this.field_18217.field_1755.method_47413(guiGraphics, mouseX, mouseY, partialTick);
            } else {
                this.field_18217.field_1705.method_72738();
            }
            int alpha = class_3532.method_15384(class_3532.method_15350(fadeInTime, 0.15, 1.0) * 255.0);
            guiGraphics.method_71048();
            guiGraphics.method_25294(0, 0, screenWidth, screenHeight, withAlpha(LoadingScreenStyleStore.getBackgroundColor(), alpha));
            logoAlpha = class_3532.method_15363(fadeInTime, 0.0F, 1.0F);
        } else {
            int backgroundColor = LoadingScreenStyleStore.getBackgroundColor();
            RenderSystem.getDevice().createCommandEncoder().clearColorTexture(this.field_18217.method_1522().method_30277(), backgroundColor);
            logoAlpha = 1.0F;
        }

        int centerX = screenWidth / 2;
        int centerY = screenHeight / 2;
        // Example: on a 1920x1080 screen, min(1440, 1080) * 0.25 gives a scale of 270. That makes
        // halfHeight 135 and halfWidth 540.
        double scale = Math.min(screenWidth * 0.75, screenHeight) * 0.25;
        int halfHeight = (int)(scale * 0.5);
        int halfWidth = (int)(scale * 4.0 * 0.5);
        int logoTint = withAlpha(LoadingScreenStyleStore.getTextColor(), class_3532.method_15340(Math.round(logoAlpha * 255.0F), 0, 255));
        guiGraphics.method_25293(class_10799.field_56839, field_2483, centerX - halfWidth, centerY - halfHeight, -0.0625F, 0.0F, halfWidth, (int)scale, 120, 60, 120, 120, logoTint);
        guiGraphics.method_25293(class_10799.field_56839, field_2483, centerX, centerY - halfHeight, 0.0625F, 60.0F, halfWidth, (int)scale, 120, 60, 120, 120, logoTint);

        // On a 1080-pixel-high screen the bar's centre line is at y 899.
        int barY = (int)(screenHeight * 0.8325);
        float progress = this.field_17767.method_18229();
        // Each frame keeps 95% of the old value and adds about 5% of the reported progress.
        // Starting from 0 with progress 1.0, it reads 0.05 and then 0.0975.
        this.field_17770 = class_3532.method_15363(this.field_17770 * 0.95F + progress * 0.050000012F, 0.0F, 1.0F);
        if (fadeOutTime < 1.0F) {
            drawProgressBarCustom(guiGraphics, screenWidth / 2 - halfWidth, barY - 5, screenWidth / 2 + halfWidth, barY + 5, 1.0F - class_3532.method_15363(fadeOutTime, 0.0F, 1.0F), LoadingScreenStyleStore.getBarColor());
        }

        if (fadeOutTime >= 2.0F) {
            this.field_18217.method_18502(null);
        }
        // Setting field_17771 below both starts the fade-out clock and stops this block from
        // running again. With field_18219 set, it also waits until fadeInTime reaches 2, which is
        // one second after fade-in began.
        if (this.field_17771 == -1L && this.field_17767.method_18787() && (!this.field_18219 || fadeInTime >= 2.0F)) {
            // A throwable from method_18849 goes to field_18218 rather than propagating, so the
            // fade-out still starts.
            try {
                this.field_17767.method_18849();
                this.field_18218.accept(Optional.empty());
            } catch (Throwable throwable) {
                this.field_18218.accept(Optional.of(throwable));
            }
            this.field_17771 = class_156.method_658();
            if (this.field_18217.field_1755 != null) {
                this.field_18217.field_1755.method_25423(this.field_18217, screenWidth, screenHeight);
            }
        }

        // Cancelling skips the rest of method_25394's own body on every path past the enable
        // check.
        ci.cancel();
    }

    /**
     * Fills from minX + 2 to minX + barFill, where barFill scales the inner width (maxX - minX -
     * 2) by field_17770. It then draws the edges in the same color. Example: with minX 420 and
     * maxX 1500 the inner width is 1078, and at 0.5 the fill ends at x 959.
     */
    private void drawProgressBarCustom(class_332 guiGraphics, int minX, int minY, int maxX, int maxY, float opacity, int rgbColor) {
        int barFill = class_3532.method_15386((maxX - minX - 2) * this.field_17770);
        int alpha = Math.round(opacity * 255.0F);
        int color = withAlpha(rgbColor, alpha);
        guiGraphics.method_25294(minX + 2, minY + 2, minX + barFill, maxY - 2, color);
        guiGraphics.method_25294(minX + 1, minY, maxX - 1, minY + 1, color);
        guiGraphics.method_25294(minX + 1, maxY, maxX - 1, maxY - 1, color);
        guiGraphics.method_25294(minX, minY, minX + 1, maxY, color);
        guiGraphics.method_25294(maxX, minY, maxX - 1, maxY, color);
    }

    /**
     * Keeps the low 24 bits as RGB and puts alpha in the top byte. Alpha is masked to 8 bits, so
     * 256 would become 0. Example: 0x123456 with alpha 128 gives 0x80123456.
     */
    private static int withAlpha(int colorRgb, int alpha) {
        return (colorRgb & 0xFFFFFF) | ((alpha & 0xFF) << 24);
    }
}
