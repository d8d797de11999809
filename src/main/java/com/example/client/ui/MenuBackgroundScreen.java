/*
 * A screen for choosing the menu background, with four stacked buttons: upload one image, upload a
 * panorama set, reset to vanilla, and done. Each action calls MenuBackgroundManager and sets a
 * status message and color that render shows near the bottom. Each frame it draws the backdrop,
 * header, card, current mode label and status, then the widgets on top.
 */
package com.example.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class MenuBackgroundScreen extends class_437 {
    /**
     * The screen both Done and closing return to.
     */
    private final class_437 parent;

    /**
     * An empty status is not drawn. Colors are ARGB: grey by default, orange for a cancelled pick,
     * green for success, red for failure.
     */
    private String status = "";
    private int statusColor = 0xFFAAAAAA;

    public MenuBackgroundScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.menu_bg"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The buttons are 180 pixels wide and centered, in rows at y, y+24, y+48 and y+72.
        int w = 180;
        int x = (this.field_22789 - w) / 2;
        int y = this.field_22790 / 2 - 50;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("button.template-mod.menu_bg.upload"),
            button -> {
                // The picker blocks until it closes; a null or blank result is treated as a
                // cancelled pick.
                String selected = MenuBackgroundManager.chooseCustomFile();
                if (selected == null || selected.isBlank()) {
                    status = "No file selected.";
                    statusColor = 0xFFFFAA55;
                    return;
                }
                if (MenuBackgroundManager.setCustomPath(selected)) {
                    status = "Uploaded background applied.";
                    statusColor = 0xFF66FF66;
                } else {
                    status = "Invalid image file path.";
                    statusColor = 0xFFFF5555;
                }
            }
        ).method_46434(x, y, w, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("button.template-mod.menu_bg.upload_set"),
            button -> {
                // The same image picker is used here; any one face file is enough, since the
                // manager finds the other five beside it.
                String selected = MenuBackgroundManager.chooseCustomFile();
                if (selected == null || selected.isBlank()) {
                    status = "No file selected.";
                    statusColor = 0xFFFFAA55;
                    return;
                }
                if (MenuBackgroundManager.setCustomPanoramaSetFromFile(selected)) {
                    status = "Panorama set applied.";
                    statusColor = 0xFF66FF66;
                } else {
                    status = "Pick panorama_0..5 files in one folder.";
                    statusColor = 0xFFFF5555;
                }
            }
        ).method_46434(x, y + 24, w, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("button.template-mod.menu_bg.reset"),
            button -> {
                MenuBackgroundManager.resetToVanilla();
                status = "Reset to vanilla background.";
                statusColor = 0xFF66FF66;
            }
        ).method_46434(x, y + 48, w, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("gui.done"),
            button -> ScreenOpenHelper.open(parent)
        ).method_46434(x, y + 72, w, 20).method_46431());
        // Called after every button has been added.
        UiThemeManager.applyTextTheme(this);
    }

    /**
     * Closing goes back to the parent the same way the Done button does.
     */
    @Override
    public void method_25419() {
        ScreenOpenHelper.open(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        ModernUiRenderer.renderBackdrop(context, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(context, this.field_22793, this.field_22785, this.field_22789, "Pick a custom menu background image");

        // The 196-pixel card extends 8 pixels past each side of the 180-pixel buttons and starts 8
        // pixels above the first row (-58 against -50).
        int x = (this.field_22789 - 196) / 2;
        int y = this.field_22790 / 2 - 58;
        ModernUiRenderer.drawCard(context, x, y, 196, 120);
        // The label is rebuilt every frame, so a change shows at once; it sits at a fixed y of 58.
        context.method_25300(this.field_22793, "Current: " + MenuBackgroundManager.getCurrentModeLabel(), this.field_22789 / 2, 58, 0xFFDDDDDD);

        if (!status.isBlank()) {
            context.method_25300(this.field_22793, status, this.field_22789 / 2, this.field_22790 - 34, statusColor);
        }

        // Drawn last so the buttons appear over the card.
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
