// Stand-in for Minecraft's Screen: a title, the client, a size and a list of widgets; clicks go to
// the widget under the pointer, keys and typed characters to the focused one, Esc closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_437 {
    public final List<class_339> children = new ArrayList<>();
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sizes the screen, rebuilds its widgets and fires Fabric's AFTER_INIT. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        focused = null;
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        for (class_339 child : new ArrayList<>(children)) {
            child.method_25394(guiGraphics, mouseX, mouseY, delta);
        }
    }

    public void method_47413(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        method_25420(guiGraphics, mouseX, mouseY, delta);
        method_25394(guiGraphics, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        if (field_22787.field_1687 != null) {
            method_52752(guiGraphics);
        } else {
            method_57735(guiGraphics);
        }
    }

    public void method_52752(class_332 guiGraphics) {
        // A flat fill; Minecraft draws a gradient from this colour to a slightly darker one.
        guiGraphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_57735(class_332 guiGraphics) {
        // Minecraft draws the rotating panorama here rather than a flat translucent fill.
        guiGraphics.method_25294(0, 0, field_22789, field_22790, 0x80000000);
    }

    public boolean method_25422() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_37066(class_339 widget) {
        children.remove(widget);
        if (focused == widget) {
            focused = null;
        }
    }

    public void method_37067() {
        children.clear();
        focused = null;
    }

    public void method_25395(class_339 widget) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = widget;
        if (widget != null) {
            widget.method_25365(true);
        }
    }

    public void method_48265(class_339 widget) {
        method_25395(widget);
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25402(click, doubled)) {
                if (children.contains(child)) {
                    method_25395(child);
                }
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return focused != null && focused.method_25406(click);
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        return focused != null && focused.method_25403(click, deltaX, deltaY);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Always false here; Minecraft's screen passes scrolling to the widget under the pointer.
        return false;
    }

    public boolean method_25404(class_11908 key) {
        if (key.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // Tab and arrow-key focus movement, which Minecraft's screen handles, is absent here, so
        // only the focused widget sees the key.
        return focused != null && focused.method_25404(key);
    }

    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }
}
