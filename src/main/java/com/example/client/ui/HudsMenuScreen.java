/*
 * Shows the HUD modules as a two-column grid of tiles, each with an ON/OFF button that flips the
 * module's enabled flag in HudLayoutStore and saves it at once. method_25426 fills the fixed entry
 * list, sizes the card and grid from the screen size, then builds buttons for the rows scrolled
 * into view. Scrolling over the grid moves one row and rebuilds the buttons. Drawing recomputes
 * the layout each frame and paints tiles for the same visible rows, so tile drawing and button
 * placement must share the same row math. Going back hands the parent to ScreenOpenHelper.
 */
package com.example.client.ui;

import com.example.client.hud.HudLayoutStore;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class HudsMenuScreen extends class_437 {
    private static final int CARD_WIDTH = 580;
    private static final int GRID_GAP = 10;
    private static final int TILE_HEIGHT = 56;
    private final class_437 parent;
    private final List<HudEntry> entries = new ArrayList<>();
    /**
     * Index of the first grid row shown, kept between 0 and total rows minus visible rows.
     */
    private int scrollRowIndex;
    private int visibleRows;
    private int cardX;
    private int cardY;
    private int cardW;
    private int cardH;
    private int gridX;
    private int gridY;
    private int gridW;
    private int gridH;
    private int tileW;

    public HudsMenuScreen(class_437 parent) {
        super(class_2561.method_43470("HUDs"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        buildEntries();
        computeLayout();
        refreshWidgets();
        UiThemeManager.applyTextTheme(this);
    }

    private void buildEntries() {
        entries.clear();
        entries.add(new HudEntry("Armor HUD", "armor_hud", class_1802.field_8058));
        entries.add(new HudEntry("Item HUD", "item_hud", class_1802.field_8802));
        entries.add(new HudEntry("Time HUD", "time_hud", class_1802.field_8557));
        entries.add(new HudEntry("Ping HUD", "ping_hud", class_1802.field_8634));
        entries.add(new HudEntry("FPS HUD", "fps_hud", class_1802.field_8725));
        entries.add(new HudEntry("BPS HUD", "bps_hud", class_1802.field_8370));
        entries.add(new HudEntry("CPS HUD", "cps_hud", class_1802.field_8371));
        entries.add(new HudEntry("Coordinates", "coordinates_hud", class_1802.field_8251));
        entries.add(new HudEntry("Direction", "direction_hud", class_1802.field_38747));
        entries.add(new HudEntry("Potion Effects", "potion_effects_hud", class_1802.field_8574));
    }

    private void computeLayout() {
        // Example at 400x300: cardW = min(580, 376) = 376, cardX = 12, cardH = max(180, 232) =
        // 232, gridW = 352, gridH = 196, tileW = 171, and the row step is 66, so visibleRows = 2.
        // With 10 entries in 5 rows, the scroll can reach row 3.
        cardW = Math.min(CARD_WIDTH, field_22789 - 24);
        cardX = (field_22789 - cardW) / 2;
        cardY = 52;
        // Never shorter than 180, so on short windows the card can extend past the bottom edge.
        cardH = Math.max(180, field_22790 - cardY - 16);
        gridX = cardX + 12;
        gridY = cardY + 24;
        gridW = cardW - 24;
        gridH = cardH - 36;
        tileW = (gridW - GRID_GAP) / 2;
        int rowStep = TILE_HEIGHT + GRID_GAP;
        // At least one row is shown even when gridH is smaller than one row step.
        visibleRows = Math.max(1, gridH / rowStep);
        // Re-clamps after a resize, which can change how many rows fit.
        scrollRowIndex = clamp(scrollRowIndex, 0, Math.max(0, getTotalRows() - visibleRows));
    }

    private int getTotalRows() {
        // Rounds up for the two columns: 10 entries give 5 rows, 11 give 6.
        return (entries.size() + 1) / 2;
    }

    private void refreshWidgets() {
        // Clears every widget, so the back button has to be added again on each rebuild.
        method_37067();
        method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> method_25419())
                .method_46434(8, 8, 24, 20).method_46431());
        int maxRowStart = Math.max(0, getTotalRows() - visibleRows);
        scrollRowIndex = clamp(scrollRowIndex, 0, maxRowStart);
        int rowStep = TILE_HEIGHT + GRID_GAP;
        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = scrollRowIndex + row;
            int tileY = gridY + row * rowStep;
            for (int col = 0; col < 2; col++) {
                int index = sourceRow * 2 + col;
                if (index >= entries.size()) {
                    // With an odd entry count, the right tile of the last row stays empty.
                    continue;
                }
                HudEntry entry = entries.get(index);
                int tileX = gridX + col * (tileW + GRID_GAP);
                // The toggle is 58 wide and starts 66 from the tile's right edge, leaving an
                // 8-pixel margin.
                int toggleX = tileX + tileW - 66;
                int toggleY = tileY + 30;
                method_37063(class_4185
                        .method_46430(
                                class_2561.method_43470(HudLayoutStore.isEnabled(entry.id(), false) ? "ON" : "OFF"),
                                b -> {
                                    // Reads the stored flag at click time, defaulting to false,
                                    // rather than trusting the label built earlier.
                                    boolean next = !HudLayoutStore.isEnabled(entry.id(), false);
                                    HudLayoutStore.setEnabled(entry.id(), next);
                                    HudLayoutStore.save();
                                    // Rebuilds the buttons so the label shows the new ON/OFF
                                    // state.
                                    refreshWidgets();
                                })
                        .method_46434(toggleX, toggleY, 58, 20).method_46431());
            }
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isInGrid(mouseX, mouseY)) {
            int maxRowStart = Math.max(0, getTotalRows() - visibleRows);
            if (maxRowStart > 0) {
                // One row per scroll event, whatever the amount; a positive scrollY moves toward
                // earlier rows.
                scrollRowIndex -= (int) Math.signum(scrollY);
                scrollRowIndex = clamp(scrollRowIndex, 0, maxRowStart);
                refreshWidgets();
                // The event is consumed only when the list can actually scroll; otherwise it
                // passes to super.
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25419() {
        ScreenOpenHelper.open(parent);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ModernUiRenderer.renderBackdrop(guiGraphics, field_22789, field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, field_22793, this.field_22785, field_22789, "HUD modules");
        // Recomputes the geometry from the current size before painting, so the card and tiles
        // follow the window.
        computeLayout();

        ModernUiRenderer.drawCard(guiGraphics, cardX, cardY, cardW, cardH);

        int rowStep = TILE_HEIGHT + GRID_GAP;
        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = scrollRowIndex + row;
            int tileY = gridY + row * rowStep;
            for (int col = 0; col < 2; col++) {
                int index = sourceRow * 2 + col;
                if (index >= entries.size()) {
                    continue;
                }
                HudEntry entry = entries.get(index);
                int tileX = gridX + col * (tileW + GRID_GAP);
                int tileRight = tileX + tileW;
                int tileBottom = tileY + TILE_HEIGHT;
                // Edges count as inside, matching the inclusive test in isInGrid.
                boolean hovered = mouseX >= tileX && mouseX <= tileRight && mouseY >= tileY && mouseY <= tileBottom;

                guiGraphics.method_25294(tileX, tileY, tileRight, tileBottom, hovered ? 0x99212A36 : 0x88161D28);
                guiGraphics.method_25294(tileX, tileY, tileX + 3, tileBottom, 0xFFC71F24);
                guiGraphics.method_51427(new class_1799(entry.icon()), tileX + 8, tileY + 8);
                // Names are cut to the tile width minus 90 pixels, leaving room for the icon and
                // the toggle.
                guiGraphics.method_51433(field_22793, trimToWidth(entry.name(), tileW - 90), tileX + 30, tileY + 10,
                        0xFFEAF2FF, false);
                guiGraphics.method_51439(field_22793, class_2561.method_43470("Toggle HUD"), tileX + 30, tileY + 26,
                        0xFF9FB3CC, false);
            }
        }

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Drops characters from the end until the text fits within maxWidth minus the width of "...",
     * then appends the dots. If maxWidth is narrower than the dots, the text empties and the
     * result is "..." alone, which can still exceed maxWidth.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        String dots = "...";
        int target = Math.max(0, maxWidth - field_22793.method_1727(dots));
        String out = text;
        while (!out.isEmpty() && field_22793.method_1727(out) > target) {
            out = out.substring(0, out.length() - 1);
        }
        return out + dots;
    }

    private boolean isInGrid(double x, double y) {
        // Bounds are inclusive; method_25401 uses this to decide whether the wheel scrolls the
        // grid.
        return x >= gridX && x <= gridX + gridW && y >= gridY && y <= gridY + gridH;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * name is the tile caption, id is the key passed to HudLayoutStore, and icon is the item drawn
     * on the tile.
     */
    @Environment(EnvType.CLIENT)
    private record HudEntry(String name, String id, class_1792 icon) {
    }
}
