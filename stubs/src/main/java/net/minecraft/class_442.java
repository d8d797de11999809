// Stand-in for Minecraft's TitleScreen: a few buttons over its own panorama background.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override
    protected void method_25426() {
        // Both presses do nothing here; Minecraft's buttons open world selection and quit the
        // game.
        method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), b -> { })
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 48, 200, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Quit Game"), b -> { })
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 72, 200, 20).method_46431());
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        guiGraphics.method_25290(class_10799.field_56883, class_2960.method_60656("textures/gui/title/background/panorama_0.png"),
                0, 0, 0.0f, 0.0f, field_22789, field_22790, field_22789, field_22790);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
