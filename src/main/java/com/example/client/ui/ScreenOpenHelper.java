package com.example.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class ScreenOpenHelper {
    private ScreenOpenHelper() {
    }

    /**
     * Switches to a screen by queuing the change on the client's executor. It does nothing when no
     * client instance is available.
     */
    public static void open(class_437 screen) {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        client.execute(() -> client.method_1507(screen));
    }
}
