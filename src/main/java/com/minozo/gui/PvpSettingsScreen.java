/*
 * Client screen that edits PvP options on a working object taken from
 * PvpConfigManager.get().copy(). Three toggle buttons write into that object the moment they
 * change, while the three color text fields are read only when Done is pressed. At that point
 * applyAndSave parses the fields and hands the object to PvpConfigManager.set. Cancel and Escape
 * reopen the parent screen without calling set. method_25394 reads the positions of the fields
 * that method_25426 creates, so it depends on method_25426 having run first.
 */
package com.minozo.gui;

import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;
import com.minozo.features.pvp.PvpColorUtil;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class PvpSettingsScreen extends class_437 {
    private static final int ROW_HEIGHT = 24;
    private static final int FIELD_WIDTH = 120;
    private static final int BUTTON_WIDTH = 200;

    private final class_437 parent;
    /**
     * Holds every edit until Done; toggle callbacks mutate it directly, and only applyAndSave
     * passes it on to the manager.
     */
    private final PvpConfig working;

    private class_342 blockingColorField;
    private class_342 idleColorField;
    private class_342 highlightColorField;

    public PvpSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("MinoZo PvP Settings"));
        this.parent = parent;
        this.working = PvpConfigManager.get().copy();
    }

    @Override
    protected void method_25426() {
        // Worked layout from y 40: toggles at 40, 64 and 88, then an extra 6 puts both color
        // fields at 118, the highlight field at 142, Done at 172 and Cancel at 196.
        int centerX = field_22789 / 2;
        int startY = 40;
        int y = startY;

        class_5676<Boolean> showShields = class_5676.method_32614(working.showShields)
            .method_32617(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, 20, class_2561.method_43470("Show Shields"),
                (btn, value) -> working.showShields = value);
        method_37063(showShields);
        y += ROW_HEIGHT;

        class_5676<Boolean> highlight = class_5676.method_32614(working.playerHighlight)
            .method_32617(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, 20, class_2561.method_43470("Player Highlight"),
                (btn, value) -> working.playerHighlight = value);
        method_37063(highlight);
        y += ROW_HEIGHT;

        class_5676<Boolean> hitFeedback = class_5676.method_32614(working.hitFeedback)
            .method_32617(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, 20, class_2561.method_43470("Hit Feedback"),
                (btn, value) -> working.hitFeedback = value);
        method_37063(hitFeedback);
        y += ROW_HEIGHT + 6;

        // With field_22789 of 400, centerX is 200: this field spans x 74 to 194 and the idle field
        // 206 to 326, leaving 12 between them, while the highlight field below spans 140 to 260.
        blockingColorField = new class_342(field_22793, centerX - FIELD_WIDTH - 6, y, FIELD_WIDTH, 20,
            class_2561.method_43470("Blocking Color"));
        // Text starts as the formatted current color; nothing the user types is checked until
        // applyAndSave.
        blockingColorField.method_1852(PvpColorUtil.formatColor(working.shieldColorBlocking));
        method_37063(blockingColorField);

        idleColorField = new class_342(field_22793, centerX + 6, y, FIELD_WIDTH, 20,
            class_2561.method_43470("Idle Color"));
        idleColorField.method_1852(PvpColorUtil.formatColor(working.shieldColorIdle));
        method_37063(idleColorField);
        y += ROW_HEIGHT;

        highlightColorField = new class_342(field_22793, centerX - FIELD_WIDTH / 2, y, FIELD_WIDTH, 20,
            class_2561.method_43470("Highlight Color"));
        highlightColorField.method_1852(PvpColorUtil.formatColor(working.playerHighlightColor));
        method_37063(highlightColorField);
        y += ROW_HEIGHT + 6;

        method_37063(
            class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
                applyAndSave();
                field_22787.method_1507(parent);
            }).method_46434(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, 20).method_46431()
        );
        y += ROW_HEIGHT;

        method_37063(
            class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> field_22787.method_1507(parent))
                .method_46434(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, 20).method_46431()
        );
    }

    private void applyAndSave() {
        // Each color is parsed from its field with the working value passed as the second
        // argument, so the result for unreadable text is decided by PvpColorUtil.parseColor;
        // toggles need no step here because their callbacks already wrote working.
        working.shieldColorBlocking = PvpColorUtil.parseColor(
            blockingColorField.method_1882(), working.shieldColorBlocking);
        working.shieldColorIdle = PvpColorUtil.parseColor(
            idleColorField.method_1882(), working.shieldColorIdle);
        working.playerHighlightColor = PvpColorUtil.parseColor(
            highlightColorField.method_1882(), working.playerHighlightColor);

        // Colors are filled in first so set receives the object with every edit applied.
        PvpConfigManager.set(working);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The game draws the background before this; super comes last, so the labels sit under
        // the widgets and nothing covers them.
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFFFF);

        // Labels are placed 10 above each field's own position, so they follow the fields if the
        // layout in method_25426 moves them.
        graphics.method_27535(field_22793, class_2561.method_43470("Blocking Shield Color"),
            blockingColorField.method_46426(), blockingColorField.method_46427() - 10, 0xFFA0A0A0);
        graphics.method_27535(field_22793, class_2561.method_43470("Idle Shield Color"),
            idleColorField.method_46426(), idleColorField.method_46427() - 10, 0xFFA0A0A0);
        graphics.method_27535(field_22793, class_2561.method_43470("Highlight Color"),
            highlightColorField.method_46426(), highlightColorField.method_46427() - 10, 0xFFA0A0A0);

        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        // Escape returns to the parent without applyAndSave, so like Cancel it never reaches
        // PvpConfigManager.set; returning true consumes the key, and any other key goes to super.
        if (keyInput.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            field_22787.method_1507(parent);
            return true;
        }
        return super.method_25404(keyInput);
    }
}
