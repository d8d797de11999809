/*
 * A screen with no content of its own: when its widgets would be set up, it switches straight back
 * to the parent, or calls method_25419 if there is no parent. Its draw method paints nothing.
 */
package com.example.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class FriendListScreen extends class_437 {
    private final class_437 parent;

    public FriendListScreen(class_437 parent) {
        super(class_2561.method_43470(""));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        if (parent != null) {
            this.field_22787.method_1507(parent);
        } else {
            this.method_25419();
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
