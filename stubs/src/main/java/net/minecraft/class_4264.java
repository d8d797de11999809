// Stand-in for Minecraft's PressableWidget (AbstractButton): drawn as its sprite (method_75794)
// with its message centred on it; a click presses it.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306();

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        method_25354(class_310.method_1551().method_1483());
        method_25306();
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        method_75794(guiGraphics);
        class_327 font = class_310.method_1551().field_1772;
        // Draws the message centred without clipping; Minecraft scrolls a message wider than the
        // button.
        guiGraphics.method_27534(font, method_25369(), method_46426() + field_22758 / 2,
                method_46427() + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public void method_75794(class_332 guiGraphics) {
        guiGraphics.method_52706(null, class_2960.method_60656(field_22763 ? (method_25367() ? "widget/button_highlighted" : "widget/button") : "widget/button_disabled"),
                method_46426(), method_46427(), field_22758, field_22759);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    @Override
    public boolean method_25404(class_11908 key) {
        // Keypad Enter does not press here, unlike Minecraft.
        if (field_22763 && field_22764 && (key.comp_4795() == 257 || key.comp_4795() == 32)) {
            method_25306();
            return true;
        }
        return false;
    }
}
