/*
 * Keeps only a parent and, whenever method_25426 runs, passes it straight to
 * field_22787.method_1507, so it draws nothing of its own. With a null parent it goes through
 * method_25419, which makes that same call.
 */
package com.example.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class AdminViewerScreen extends class_437 {
    private final class_437 parent;

    public AdminViewerScreen(class_437 parent) {
        super(class_2561.method_43470(""));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        if (parent != null) {
            this.field_22787.method_1507(parent);
        } else {
            method_25419();
        }
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }
}
