/*
 * Draws a small framed caption above each enabled HUD widget whose show-label setting is on.
 * renderLabels checks each widget's enabled flag in HudLayoutStore, which defaults to off, and its
 * label setting. It then passes the widget's saved position and scaled width to drawLabel.
 * drawLabel clears scissor clipping, centres the text over the widget and frames it in the current
 * UiThemeManager colours. Captions are drawn in a fixed order, so later ones paint over earlier
 * ones where they overlap.
 */
package com.example.client.hud;

import com.example.client.ui.UiThemeManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1304;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class HudLabelRenderer {
    private static final String ARMOR_LABEL = "Armor HUD";
    private static final String ITEM_LABEL = "Item HUD";
    private static final String PING_LABEL = "Ping HUD";
    private static final String FPS_LABEL = "FPS HUD";
    private static final String BPS_LABEL = "BPS";
    private static final String TIME_LABEL = "Time HUD";
    private static final String CPS_LABEL = "CPS";
    private static final String COORDS_LABEL = "Coordinates";
    private static final String DIRECTION_LABEL = "Direction";
    private static final String POTIONS_LABEL = "Potion Effects";

    private HudLabelRenderer() {
    }

    public static void renderLabels(class_332 guiGraphics, class_310 client) {
        // Nothing is drawn without a player or text renderer, since the armor and item checks and
        // drawLabel dereference them, or while the client option flag field_1842 is set.
        if (client.field_1724 == null || client.field_1772 == null || client.field_1690.field_1842) {
            return;
        }

        // Armor and item captions have an extra condition: at least one listed armor slot must be
        // filled, or the main-hand stack must be non-empty, so an empty widget gets no caption.
        if (HudLayoutStore.isEnabled(ArmorHudFeature.ID, false) && ArmorHudFeature.isLabelEnabled() && hasAnyArmor(client)) {
            // getSavedPosition stores the widget's default position in HudLayoutStore when none
            // exists, so just drawing a caption can add an entry that save later writes out.
            HudLayoutStore.HudPosition pos = ArmorHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, ARMOR_LABEL, pos.x(), pos.y(), ArmorHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(ItemHudFeature.ID, false) && ItemHudFeature.isLabelEnabled() && !client.field_1724.method_6047().method_7960()) {
            HudLayoutStore.HudPosition pos = ItemHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, ITEM_LABEL, pos.x(), pos.y(), ItemHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(PingHudFeature.ID, false) && PingHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = PingHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, PING_LABEL, pos.x(), pos.y(), PingHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(FpsHudFeature.ID, false) && FpsHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = FpsHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, FPS_LABEL, pos.x(), pos.y(), FpsHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(BpsHudFeature.ID, false) && BpsHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = BpsHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, BPS_LABEL, pos.x(), pos.y(), BpsHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(TimeHudFeature.ID, false) && TimeHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = TimeHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, TIME_LABEL, pos.x(), pos.y(), TimeHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(CpsHudFeature.ID, false) && CpsHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = CpsHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, CPS_LABEL, pos.x(), pos.y(), CpsHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(CoordinatesHudFeature.ID, false) && CoordinatesHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = CoordinatesHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, COORDS_LABEL, pos.x(), pos.y(), CoordinatesHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(DirectionHudFeature.ID, false) && DirectionHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = DirectionHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, DIRECTION_LABEL, pos.x(), pos.y(), DirectionHudFeature.getWidgetWidth());
        }
        if (HudLayoutStore.isEnabled(PotionEffectsHudFeature.ID, false) && PotionEffectsHudFeature.isLabelEnabled()) {
            HudLayoutStore.HudPosition pos = PotionEffectsHudFeature.getSavedPosition(client);
            drawLabel(guiGraphics, client, POTIONS_LABEL, pos.x(), pos.y(), PotionEffectsHudFeature.getWidgetWidth());
        }
    }

    /**
     * Returns true at the first of the four listed slots holding a non-empty stack and false when
     * all are empty; it relies on renderLabels having checked field_1724 for null.
     */
    private static boolean hasAnyArmor(class_310 client) {
        class_1304[] slots = new class_1304[] {
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };
        for (class_1304 slot : slots) {
            if (!client.field_1724.method_6118(slot).method_7960()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example with x=100, y=50, hudWidth=74, font height 9 and text width 41: centre 137, textY
     * 39, left 114, right 161, top 37, bottom 50, so the box's lower edge meets the widget's top
     * edge.
     */
    private static void drawLabel(class_332 guiGraphics, class_310 client, String text, int x, int y, int hudWidth) {
        safeDisableScissor(guiGraphics);
        int textCenterX = x + hudWidth / 2;
        int textY = y - client.field_1772.field_2000 - 2;
        int textWidth = client.field_1772.method_1727(text);
        int left = textCenterX - textWidth / 2 - 3;
        // Rounding the right half up keeps odd widths inside the box: a width of 41 puts 20 pixels
        // left of centre and 21 right, plus 3 pixels of padding on each side.
        int right = textCenterX + (textWidth + 1) / 2 + 3;
        int top = textY - 2;
        int bottom = textY + client.field_1772.field_2000 + 2;
        UiThemeManager.Theme theme = UiThemeManager.getTheme();
        // The fill uses the theme base colour with its alpha forced to 0xCC; then four 1-pixel
        // border strips are drawn along the inside edges of the same rectangle.
        guiGraphics.method_25294(left, top, right, bottom, withAlpha(theme.baseColor(), 0xCC));
        guiGraphics.method_25294(left, top, right, top + 1, theme.borderColor());
        guiGraphics.method_25294(left, bottom - 1, right, bottom, theme.borderColor());
        guiGraphics.method_25294(left, top, left + 1, bottom, theme.borderColor());
        guiGraphics.method_25294(right - 1, top, right, bottom, theme.borderColor());
        guiGraphics.method_25300(client.field_1772, text, textCenterX, textY, 0xFFFFFFFF);
    }

    // Pops any active scissor regions so the label is not clipped; stops once the stack is empty.
    private static void safeDisableScissor(class_332 guiGraphics) {
        // The 32-pass cap bounds the loop if popping never throws; the first IllegalStateException
        // ends it early.
        for (int i = 0; i < 32; i++) {
            try {
                guiGraphics.method_44380();
            } catch (IllegalStateException ignored) {
                return;
            }
        }
    }

    /**
     * Keeps the low 24 colour bits and replaces the top byte, so 0xFF202020 with alpha 0xCC gives
     * 0xCC202020; alpha above 0xFF is masked to its low byte.
     */
    private static int withAlpha(int argb, int alpha) {
        return (argb & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
