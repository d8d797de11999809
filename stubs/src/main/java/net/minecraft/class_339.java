// Stand-in for Minecraft's ClickableWidget: position, size, message, active and visible flags;
// a left click inside it while active and visible runs method_25348.
package net.minecraft;

public abstract class class_339 {
    private int x;
    private int y;
    public int field_22758;
    public int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private class_2561 message;
    private boolean hovered;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_55442() {
        return x + field_22758;
    }

    public int method_55443() {
        return y + field_22759;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean method_25367() {
        return hovered || focused;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    public final void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        if (!field_22764) {
            return;
        }
        hovered = method_25405(mouseX, mouseY);
        method_48579(guiGraphics, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        if (field_22763 && field_22764 && click.method_74245() == 0 && method_25405(click.comp_4798(), click.comp_4799())) {
            // No click sound is played here, unlike the game, which plays it before the click
            // runs.
            method_25348(click, doubled);
            return true;
        }
        return false;
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25404(class_11908 key) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    public void method_25354(class_1144 sounds) {
        // Only counts the call; the game plays the button click sound.
        sounds.played++;
    }
}
