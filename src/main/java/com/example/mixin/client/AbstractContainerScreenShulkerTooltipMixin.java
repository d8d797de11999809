/*
 * Replaces the hovered-slot tooltip in container screens with a 9 by 3 grid preview when the stack
 * is a shulker box and either shift key is held. Each precondition returns early without
 * cancelling, so the normal tooltip still draws when the helper is inactive, the slot check fails,
 * shift is up, the item is not a shulker box block item, or it has no contents component. When
 * every check passes, the grid is drawn and the original tooltip call is cancelled.
 */
package com.example.mixin.client;

import com.example.client.minimods.ShulkerTooltipsHelper;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2480;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class AbstractContainerScreenShulkerTooltipMixin {
    /**
     * Shadowed slot field whose stack serves as the hovered stack; null is treated as no slot.
     */
    @Shadow
    protected class_1735 field_2787;

    @Inject(method = "method_2380", at = @At("HEAD"), cancellable = true)
    private void templateMod$renderShulkerPreviewTooltip(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        if (!ShulkerTooltipsHelper.isActive()) {
            return;
        }

        if (field_2787 == null || !field_2787.method_7681()) {
            return;
        }

        class_310 client = class_310.method_1551();
        // Shift is read from the window's key state, so a window must exist before the check.
        if (client == null || client.method_22683() == null) {
            return;
        }
        if (!isShiftDown(client)) {
            return;
        }

        class_1799 hoveredStack = field_2787.method_7677();
        if (!isShulkerBox(hoveredStack)) {
            return;
        }

        class_9288 contents = hoveredStack.method_58694(class_9334.field_49622);
        if (contents == null) {
            return;
        }

        renderGridTooltip(guiGraphics, mouseX, mouseY, hoveredStack, contents);
        ci.cancel();
    }

    private static boolean isShiftDown(class_310 client) {
        // Either the left or the right shift key counts.
        return class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_LEFT_SHIFT)
                || class_3675.method_15987(client.method_22683(), GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    private static boolean isShulkerBox(class_1799 stack) {
        // Recognised by the block class that the block item places, so any item whose block is of
        // that class matches.
        if (stack.method_7909() instanceof class_1747 blockItem) {
            return blockItem.method_7711() instanceof class_2480;
        }
        return false;
    }

    private static void renderGridTooltip(class_332 guiGraphics, int mouseX, int mouseY, class_1799 shulker, class_9288 contents) {
        final int columns = 9;
        final int rows = 3;
        final int slot = 18;
        final int padding = 6;
        final int titleHeight = 10;
        // With these constants the box is 9 * 18 + 12 = 174 wide and 3 * 18 + 12 + 10 = 76 tall.
        final int width = columns * slot + padding * 2;
        final int height = rows * slot + padding * 2 + titleHeight;

        int x = mouseX + 12;
        int y = mouseY - 12;

        // Keeps a 4-pixel margin. On a 300-wide screen with the mouse at x 200, x is 212, and 212
        // + 174 > 296, so x becomes 300 - 174 - 4 = 122. The low-side clamps run last, so on a
        // screen too small for the box the top-left margin wins.
        if (x + width > guiGraphics.method_51421() - 4) {
            x = guiGraphics.method_51421() - width - 4;
        }
        if (y + height > guiGraphics.method_51443() - 4) {
            y = guiGraphics.method_51443() - height - 4;
        }
        if (x < 4) {
            x = 4;
        }
        if (y < 4) {
            y = 4;
        }

        // The outer frame is one pixel larger than the body on each side, and a one-pixel accent
        // line runs along the top.
        guiGraphics.method_25294(x - 1, y - 1, x + width + 1, y + height + 1, 0xE0181C27);
        guiGraphics.method_25294(x, y, x + width, y + height, 0xEE10141E);
        guiGraphics.method_25294(x, y, x + width, y + 1, 0x99E2B33A);

        String title = shulker.method_7964().getString();
        guiGraphics.method_51433(class_310.method_1551().field_1772, title, x + padding, y + 2, 0xFFE7ECF6, false);

        // The 27-slot list starts full of empty stacks before the contents are copied in, so the
        // grid always shows 27 slots, and positions the contents do not fill stay empty.
        class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
        contents.method_57492(items);

        int startX = x + padding;
        int startY = y + padding + titleHeight;
        for (int i = 0; i < 27; i++) {
            // Slots are laid out row by row: slot i sits in column i % 9 and row i / 9, so i = 13
            // lands in column 4, row 1.
            int slotX = startX + (i % columns) * slot;
            int slotY = startY + (i / columns) * slot;
            guiGraphics.method_25294(slotX, slotY, slotX + 16, slotY + 16, 0x88252A36);
            guiGraphics.method_25294(slotX, slotY, slotX + 16, slotY + 1, 0x555C6882);
            guiGraphics.method_25294(slotX, slotY, slotX + 1, slotY + 16, 0x555C6882);

            class_1799 item = items.get(i);
            if (item.method_7960()) {
                continue;
            }
            // The item is drawn first; the second call then draws over it with the client font, on
            // top of the slot background.
            guiGraphics.method_51427(item, slotX, slotY);
            guiGraphics.method_51431(class_310.method_1551().field_1772, item, slotX, slotY);
        }

    }
}
