/*
 * Replaces the default sprite drawing of buttons with flat themed fills whenever the open screen
 * passes UiThemeManager.shouldThemeScreen, and leaves buttons on other screens untouched. The
 * injection runs at the head and cancels the original method after drawing, so no other background
 * is drawn. The fill comes from the current theme: hover or base colour, darkened for inactive
 * buttons. Gloss and shade strips go on top, then a hover glow outside the bounds, then a
 * one-pixel border, in that order.
 */
package com.example.mixin.client;

import com.example.client.ui.UiThemeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_4264.class)
public abstract class AbstractButtonThemeMixin {

    @Inject(method = "method_75794", at = @At("HEAD"), cancellable = true)
    private void templateMod$renderThemedSprite(class_332 guiGraphics, CallbackInfo ci) {
        // The decision uses the screen currently open on the client, read again on each draw, not
        // any link from the button to a screen.
        class_437 current = class_310.method_1551().field_1755;
        if (!UiThemeManager.shouldThemeScreen(current)) {
            return;
        }

        UiThemeManager.Theme theme = UiThemeManager.getTheme();
        class_4264 self = (class_4264) (Object) this;

        int fill = self.method_25367() ? theme.hoverColor() : theme.baseColor();
        // When field_22763 is false the fill is darkened to 55% per channel, so an inactive button
        // stays darker even while hovered.
        if (!self.field_22763) {
            fill = darken(fill);
        }
        int glow = brighten(fill, self.method_25367() ? 0.20f : 0.10f);
        // The gloss moves the fill 30% toward white: a red channel of 0x6F (111) becomes 111 + 144
        // * 0.3 = 154. Its alpha is raised while hovered.
        int topGloss = withAlpha(brighten(fill, 0.30f), self.method_25367() ? 0x90 : 0x70);
        int bottomShade = withAlpha(darken(fill), 0xA0);

        int x = self.method_46426();
        int y = self.method_46427();
        int right = self.method_55442();
        int bottom = self.method_55443();

        guiGraphics.method_25294(x, y, right, bottom, fill);
        guiGraphics.method_25294(x + 1, y + 1, right - 1, y + 3, topGloss);
        guiGraphics.method_25294(x + 1, bottom - 3, right - 1, bottom - 1, bottomShade);

        // The glow rows sit one pixel outside the button, above and below, and are drawn only for
        // a button that is both hovered and active.
        if (self.method_25367() && self.field_22763) {
            guiGraphics.method_25294(x - 1, y - 1, right + 1, y, withAlpha(glow, 0x88));
            guiGraphics.method_25294(x - 1, bottom, right + 1, bottom + 1, withAlpha(glow, 0x66));
        }

        // The border is drawn last so it covers the edges of the fill, gloss and shade.
        guiGraphics.method_25294(x, y, right, y + 1, theme.borderColor());
        guiGraphics.method_25294(x, bottom - 1, right, bottom, theme.borderColor());
        guiGraphics.method_25294(x, y, x + 1, bottom, theme.borderColor());
        guiGraphics.method_25294(right - 1, y, right, bottom, theme.borderColor());

        // Cancelling skips the original sprite rendering; the early return above leaves it to run.
        ci.cancel();
    }

    private static int darken(int argb) {
        int a = (argb >>> 24) & 0xFF;
        int r = (argb >>> 16) & 0xFF;
        int g = (argb >>> 8) & 0xFF;
        int b = argb & 0xFF;
        // Alpha is kept, and each colour channel is scaled by 0.55 and truncated: 255 becomes 140.
        r = (int) (r * 0.55f);
        g = (int) (g * 0.55f);
        b = (int) (b * 0.55f);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int brighten(int argb, float amount) {
        int a = (argb >>> 24) & 0xFF;
        int r = (argb >>> 16) & 0xFF;
        int g = (argb >>> 8) & 0xFF;
        int b = argb & 0xFF;
        // Moves each channel the given fraction of the way to 255. For amounts in 0..1 the result
        // stays within 0..255, and min caps the top.
        r = Math.min(255, (int) (r + (255 - r) * amount));
        g = Math.min(255, (int) (g + (255 - g) * amount));
        b = Math.min(255, (int) (b + (255 - b) * amount));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int withAlpha(int argb, int alpha) {
        // Only the top byte is replaced; an alpha outside 0..255 is masked to its low eight bits.
        return (argb & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
