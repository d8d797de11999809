/*
 * A settings screen for one MiniMod. It lets the player toggle the mod and save the change, bind a
 * key, open a mod-specific config screen for five known ids, and go back. Binding a key takes two
 * steps: the keybind button sets waitingForKey, then the next key press is consumed by
 * method_25404, stored through MiniModKeybindManager, and shown on the button again.
 */
package com.example.client.ui;

import com.example.client.minimods.MiniMod;
import com.example.client.minimods.MiniModKeybindManager;
import com.example.client.minimods.MiniModManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MiniModSettingsScreen extends class_437 {
    private final class_437 parent;
    private final MiniMod mod;
    private class_4185 keybindButton;
    /**
     * True between a click on the keybind button and the next key press.
     */
    private boolean waitingForKey;

    public MiniModSettingsScreen(class_437 parent, MiniMod mod) {
        super(class_2561.method_43470(mod.getName().getString() + " Settings"));
        this.parent = parent;
        this.mod = mod;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        // Rows sit at startY, +26, +52 and +82. Done stays at +82 even when the optional third row
        // is absent, which leaves a gap.
        int startY = this.field_22790 / 2 - 52;

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470(mod.isEnabled() ? "Disable Mod" : "Enable Mod"),
            btn -> {
                // The label is rebuilt from the mod's state after the toggle and save, so it
                // always matches the stored value.
                mod.setEnabled(!mod.isEnabled());
                MiniModManager.saveStates();
                btn.method_25355(class_2561.method_43470(mod.isEnabled() ? "Disable Mod" : "Enable Mod"));
            }
        ).method_46434(centerX - 100, startY, 200, 20).method_46431());

        this.keybindButton = this.method_37063(class_4185.method_46430(
            keybindText(),
            btn -> {
                waitingForKey = true;
                // The prompt stays until a key is pressed, because refreshKeybindButton is only
                // called from method_25404.
                btn.method_25355(class_2561.method_43470("Press key (ESC=None)"));
            }
        ).method_46434(centerX - 100, startY + 26, 200, 20).method_46431());

        if (hasExtraSettings(mod)) {
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Open Mod Settings"),
                btn -> openExtraSettings(mod)
            ).method_46434(centerX - 100, startY + 52, 200, 20).method_46431());
        }

        this.method_37063(class_4185.method_46430(
            class_2561.method_43471("button.template-mod.done"),
            btn -> this.method_25419()
        ).method_46434(centerX - 100, startY + 82, 200, 20).method_46431());
        UiThemeManager.applyTextTheme(this);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // While waiting, every key, Escape included, is consumed with true, so Escape clears the
        // binding instead of closing the screen; -1 is stored as "no key".
        if (waitingForKey) {
            int keyCode = input.comp_4795();
            // Escape clears the binding
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                MiniModKeybindManager.setKeybind(mod.getId(), -1);
            } else {
                MiniModKeybindManager.setKeybind(mod.getId(), keyCode);
            }
            waitingForKey = false;
            refreshKeybindButton();
            return true;
        }
        return super.method_25404(input);
    }

    private void refreshKeybindButton() {
        if (keybindButton != null) {
            keybindButton.method_25355(keybindText());
        }
    }

    private class_2561 keybindText() {
        int keyCode = MiniModKeybindManager.getKeybind(mod.getId());
        return class_2561.method_43470("Keybind: " + MiniModKeybindManager.keyName(keyCode));
    }

    /**
     * This id list must match the branches in openExtraSettings; a new id needs an entry in both
     * places, spelled exactly as mod.getId returns it, such as "bobing".
     */
    private static boolean hasExtraSettings(MiniMod mod) {
        String id = mod.getId();
        return id.equals("bobing") || id.equals("fire") || id.equals("hit_particles") || id.equals("block_outline") || id.equals("motion_blur");
    }

    /**
     * Each config screen gets this screen as its parent, so leaving it comes back here.
     */
    private void openExtraSettings(MiniMod mod) {
        String id = mod.getId();
        if (id.equals("bobing")) {
            this.field_22787.method_1507(new BobingConfigScreen(this));
            return;
        }
        if (id.equals("fire")) {
            this.field_22787.method_1507(new FireConfigScreen(this));
            return;
        }
        if (id.equals("hit_particles")) {
            this.field_22787.method_1507(new HitParticlesConfigScreen(this));
            return;
        }
        if (id.equals("block_outline")) {
            this.field_22787.method_1507(new BlockOutlineConfigScreen(this));
            return;
        }
        if (id.equals("motion_blur")) {
            this.field_22787.method_1507(new MotionBlurConfigScreen(this));
        }
    }

    @Override
    public void method_25419() {
        // The Done button also ends here through method_25419.
        this.field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 2 - 52;
        ModernUiRenderer.renderBackdrop(context, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(context, this.field_22793, this.field_22785, this.field_22789, "Right-click a mod to edit this");
        // The 224-pixel card is 12 pixels wider on each side than the 200-pixel buttons and starts
        // 24 pixels above the first row.
        ModernUiRenderer.drawCard(context, centerX - 112, startY - 24, 224, 132);
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
