// Stand-in for Minecraft's HandledScreen (AbstractContainerScreen): slots with their items; the
// slot under the pointer is hovered and its tooltip (the item's name) drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465 extends class_437 {
    protected final List<class_1735> slots = new ArrayList<>();
    protected class_1735 field_2787;

    protected class_465(class_2561 title) {
        super(title);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        super.method_25394(guiGraphics, mouseX, mouseY, delta);
        field_2787 = null;
        for (class_1735 slot : slots) {
            guiGraphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            if (mouseX >= slot.field_7873 && mouseX < slot.field_7873 + 16 && mouseY >= slot.field_7872 && mouseY < slot.field_7872 + 16) {
                field_2787 = slot;
            }
        }
        method_2380(guiGraphics, mouseX, mouseY);
    }

    protected void method_2380(class_332 guiGraphics, int mouseX, int mouseY) {
        if (field_2787 != null && field_2787.method_7681()) {
            // Draws only the item's name as plain shadowed text; Minecraft draws the full tooltip
            // in a tooltip box, and only when the cursor holds nothing.
            guiGraphics.method_51439(field_22793, field_2787.method_7677().method_7964(), mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
        }
    }
}
