// Stand-in for Minecraft's SplashOverlay (LoadingOverlay): shown while resources reload; fades in
// over the open screen, and once the reload is done fades out over two seconds, showing the screen
// again, and removes itself. When it starts the fade-out it hands the reload's outcome to its
// completion handler and initialises the open screen again.
package net.minecraft;

import java.util.Optional;
import java.util.function.Consumer;

public class class_425 extends class_4071 {
    public static final class_2960 field_2483 = class_2960.method_60656("textures/gui/title/mojangstudios.png");

    private final class_310 field_18217;
    private final class_4011 field_17767;
    private final Consumer<Optional<Throwable>> field_18218;
    private final boolean field_18219;
    private float field_17770;
    private long field_17771 = -1L;
    private long field_18220 = -1L;

    public class_425(class_310 client, class_4011 reload, Consumer<Optional<Throwable>> onDone, boolean reloading) {
        this.field_18217 = client;
        this.field_17767 = reload;
        this.field_18218 = onDone;
        this.field_18219 = reloading;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        int width = guiGraphics.method_51421();
        int height = guiGraphics.method_51443();
        long now = class_156.method_658();
        if (field_18219 && field_18220 == -1L) {
            field_18220 = now;
        }
        float fadeOut = field_17771 > -1L ? (now - field_17771) / 1000.0f : -1.0f;
        float fadeIn = field_18220 > -1L ? (now - field_18220) / 500.0f : -1.0f;
        float alpha = fadeOut >= 1.0f ? 1.0f - class_3532.method_15363(fadeOut - 1.0f, 0.0f, 1.0f)
                : field_18219 ? class_3532.method_15363(fadeIn, 0.15f, 1.0f) : 1.0f;
        if (field_18217.field_1755 != null && (fadeOut >= 1.0f || field_18219 && fadeIn < 1.0f)) {
            field_18217.field_1755.method_47413(guiGraphics, mouseX, mouseY, delta);
        }
        // Always uses the red brand colour; Minecraft switches to black when the monochrome logo
        // option is on.
        guiGraphics.method_25294(0, 0, width, height, ((int) (alpha * 255.0f) << 24) | 0xEF323D);
        guiGraphics.method_25293(class_10799.field_56839, field_2483, width / 2 - 60, height / 2 - 15, 0.0f, 0.0f, 120, 30, 120, 60, 120, 120,
                ((int) (alpha * 255.0f) << 24) | 0xFFFFFF);
        field_17770 = class_3532.method_15363(field_17770 * 0.95f + field_17767.method_18229() * 0.050000012f, 0.0f, 1.0f);
        if (fadeOut < 1.0f) {
            // The bar is drawn fully opaque; Minecraft fades it with the same alpha as the
            // background.
            guiGraphics.method_25294(width / 2 - 60, (int) (height * 0.8325) - 5, width / 2 - 60 + (int) (120 * field_17770), (int) (height * 0.8325) + 5, 0xFFFFFFFF);
        }
        if (fadeOut >= 2.0f) {
            field_18217.method_18502(null);
        }
        if (field_17771 == -1L && field_17767.method_18787() && (!field_18219 || fadeIn >= 2.0f)) {
            try {
                field_17767.method_18849();
                field_18218.accept(Optional.empty());
            } catch (Throwable failure) {
                field_18218.accept(Optional.of(failure));
            }
            field_17771 = class_156.method_658();
            if (field_18217.field_1755 != null) {
                field_18217.field_1755.method_25423(field_18217, width, height);
            }
        }
    }
}
