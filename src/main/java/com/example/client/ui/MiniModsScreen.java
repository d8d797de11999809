/*
 * Shows every mini mod from MiniModManager as a scrollable two-column grid of tiles, each with an
 * ON/OFF toggle button, and opens a per-mod settings screen on right click. computeLayout derives
 * the card, grid, tile size and visible row count from the screen size. refreshWidgets then
 * rebuilds the back button and the toggle buttons for the visible rows only. The render pass draws
 * the tiles behind those buttons with the same row and column arithmetic. Setup, scrolling and
 * toggling all end in refreshWidgets, so button positions and labels stay in step with
 * scrollRowIndex and each mod's state.
 */
package com.example.client.ui;

import com.example.client.minimods.MiniMod;
import com.example.client.minimods.MiniModManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class MiniModsScreen extends class_437 {
    private static final int CARD_WIDTH = 580;
    private static final int GRID_GAP = 10;
    private static final int TILE_HEIGHT = 56;

    private final class_437 parent;
    private final boolean openedViaHotkey;
    /**
     * Fetched once at construction; a tile's list index is always row * 2 + col.
     */
    private final List<MiniMod> mods;

    /**
     * Index of the first grid row shown; every write clamps it to 0..totalRows - visibleRows.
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

    /**
     * Passes false, so closing returns to the parent when one is given.
     */
    public MiniModsScreen(class_437 parent) {
        this(parent, false);
    }

    public MiniModsScreen(class_437 parent, boolean openedViaHotkey) {
        super(class_2561.method_43471("screen.template-mod.mini_mods"));
        this.parent = parent;
        this.openedViaHotkey = openedViaHotkey;
        this.mods = MiniModManager.getMods();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Layout must run before the buttons are built, because toggle positions come from gridX,
        // gridY, tileW and visibleRows.
        computeLayout();
        refreshWidgets();
        UiThemeManager.applyTextTheme(this);
    }

    private void computeLayout() {
        // Example at 854x480: cardW 580, cardX 137, cardH 412, gridX 149, gridY 76, gridW 556,
        // gridH 376, tileW 273, and 376 / 66 gives 5 visible rows.
        this.cardW = Math.min(CARD_WIDTH, this.field_22789 - 24);
        this.cardX = (this.field_22789 - cardW) / 2;
        this.cardY = 52;
        this.cardH = Math.max(180, this.field_22790 - this.cardY - 16);

        this.gridX = this.cardX + 12;
        this.gridY = this.cardY + 24;
        this.gridW = this.cardW - 24;
        this.gridH = this.cardH - 36;
        this.tileW = (this.gridW - GRID_GAP) / 2;

        int rowStep = TILE_HEIGHT + GRID_GAP;
        this.visibleRows = Math.max(1, this.gridH / rowStep);
        // Re-clamping keeps the offset valid after a resize changes visibleRows; with 5 total rows
        // and 5 visible rows the offset is forced to 0.
        this.scrollRowIndex = clamp(this.scrollRowIndex, 0, Math.max(0, getTotalRows() - this.visibleRows));
    }

    private int getTotalRows() {
        // Rounds up so an odd last mod gets its own row: 9 mods give 5 rows, and 0 mods give 0.
        return (this.mods.size() + 1) / 2;
    }

    private void refreshWidgets() {
        // Clearing first stops buttons piling up on each rebuild, which is why the back button is
        // added again every time.
        this.method_37067();
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), btn -> this.method_25419())
            .method_46434(8, 8, 24, 20)
            .method_46431());

        int maxRowStart = Math.max(0, getTotalRows() - this.visibleRows);
        this.scrollRowIndex = clamp(this.scrollRowIndex, 0, maxRowStart);

        int rowStep = TILE_HEIGHT + GRID_GAP;
        // Only visible rows get toggles, and indexes past the list are skipped, so with an odd
        // count the last row has only a left toggle.
        for (int row = 0; row < this.visibleRows; row++) {
            int sourceRow = this.scrollRowIndex + row;
            int tileY = this.gridY + row * rowStep;
            for (int col = 0; col < 2; col++) {
                int index = sourceRow * 2 + col;
                if (index >= this.mods.size()) continue;
                MiniMod mod = this.mods.get(index);
                int tileX = this.gridX + col * (tileW + GRID_GAP);
                // The 58x20 toggle sits 66 px in from the tile's right edge and 30 px down,
                // leaving an 8 px right margin and ending at 50, inside the 56 px tile.
                int toggleX = tileX + tileW - 66;
                int toggleY = tileY + 30;
                // The lambda captures index as of this rebuild; this holds because every scroll
                // rebuilds the buttons.
                this.method_37063(class_4185.method_46430(class_2561.method_43470(mod.isEnabled() ? "ON" : "OFF"),
                        btn -> toggleMod(index))
                    .method_46434(toggleX, toggleY, 58, 20)
                    .method_46431());
            }
        }
    }

    private void toggleMod(int index) {
        // After flipping, the state is saved and the buttons are rebuilt so this toggle's label
        // shows the new ON or OFF.
        if (index < 0 || index >= this.mods.size()) return;
        MiniMod mod = this.mods.get(index);
        mod.setEnabled(!mod.isEnabled());
        MiniModManager.saveStates();
        refreshWidgets();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (isInGrid(mouseX, mouseY)) {
            int maxRowStart = Math.max(0, getTotalRows() - this.visibleRows);
            if (maxRowStart > 0) {
                // signum moves exactly one row per event whatever the magnitude: scrollY 3.0 moves
                // up one row, and 0 leaves the offset unchanged. When the grid does not overflow,
                // the event falls through to super.
                this.scrollRowIndex -= (int) Math.signum(scrollY);
                this.scrollRowIndex = clamp(this.scrollRowIndex, 0, maxRowStart);
                refreshWidgets();
                return true;
            }
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25402(class_11909 input, boolean doubleClick) {
        // Right click opens the settings of the tile under the cursor
        if (input.method_74245() == 1) {
            int index = indexAt(input.comp_4798(), input.comp_4799());
            if (index >= 0 && index < this.mods.size()) {
                openSettingsFor(this.mods.get(index));
                return true;
            }
        }
        return super.method_25402(input, doubleClick);
    }

    private int indexAt(double mouseX, double mouseY) {
        if (!isInGrid(mouseX, mouseY)) return -1;
        int rowStep = TILE_HEIGHT + GRID_GAP;
        // isInGrid has already ensured mouseY >= gridY, so relY is never negative.
        int relY = (int) (mouseY - this.gridY);
        int rowInView = relY / rowStep;
        // A remainder of TILE_HEIGHT or more means the pointer is in the 10 px gap below a tile.
        // For example, relY 70 is row 1 at offset 4 (a hit), and relY 60 is in the gap.
        int yInCell = relY % rowStep;
        if (rowInView < 0 || rowInView >= this.visibleRows || yInCell >= TILE_HEIGHT) return -1;

        int leftX = this.gridX;
        // With tileW 273 and gridX 149, the columns span 149..422 and 432..705, so x 425 falls
        // between tiles and gives -1.
        int rightX = this.gridX + this.tileW + GRID_GAP;
        int col;
        if (mouseX >= leftX && mouseX <= leftX + this.tileW) col = 0;
        else if (mouseX >= rightX && mouseX <= rightX + this.tileW) col = 1;
        else return -1;

        // Can exceed the list size on the empty half of the last row; the click handler checks the
        // bounds.
        return (this.scrollRowIndex + rowInView) * 2 + col;
    }

    private void openSettingsFor(MiniMod mod) {
        class_310.method_1551().method_1507(new MiniModSettingsScreen(this, mod));
    }

    private void closeScreen() {
        class_310 mc = class_310.method_1551();
        // When the screen was opened via hotkey and field_1687 is set, it closes outright.
        // Otherwise it returns to the parent, and with neither it clears the screen.
        if (this.openedViaHotkey && mc.field_1687 != null) {
            mc.method_1507(null);
            return;
        }
        if (this.parent != null) {
            ScreenOpenHelper.open(this.parent);
            return;
        }
        mc.method_1507(null);
    }

    @Override
    public void method_25419() {
        closeScreen();
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789, "Mini mods");
        // Recomputed every frame so the drawn tiles follow the current screen size.
        computeLayout();
        ModernUiRenderer.drawCard(guiGraphics, this.cardX, this.cardY, this.cardW, this.cardH);

        int rowStep = TILE_HEIGHT + GRID_GAP;
        for (int row = 0; row < this.visibleRows; row++) {
            int sourceRow = this.scrollRowIndex + row;
            int tileY = this.gridY + row * rowStep;
            for (int col = 0; col < 2; col++) {
                int index = sourceRow * 2 + col;
                if (index >= this.mods.size()) continue;
                MiniMod mod = this.mods.get(index);
                int tileX = this.gridX + col * (tileW + GRID_GAP);
                int tileRight = tileX + tileW;
                int tileBottom = tileY + TILE_HEIGHT;
                // Bounds are inclusive on both edges, matching indexAt's column test.
                boolean hovered = mouseX >= tileX && mouseX <= tileRight && mouseY >= tileY && mouseY <= tileBottom;
                int tileColor = hovered ? 0x99212A36 : 0x88161D28;
                guiGraphics.method_25294(tileX, tileY, tileRight, tileBottom, tileColor);
                guiGraphics.method_25294(tileX, tileY, tileX + 3, tileBottom, 0xFFC71F24);
                guiGraphics.method_51427(new class_1799(iconFor(mod)), tileX + 8, tileY + 8);
                // The name starts 30 px into the tile, and the width cap of tileW - 90 keeps it
                // clear of the toggle.
                guiGraphics.method_51433(this.field_22793, trimToWidth(mod.getName().getString(), tileW - 90), tileX + 30, tileY + 10, 0xFFEAF2FF, false);
                guiGraphics.method_51439(this.field_22793, class_2561.method_43470("Right click for settings"), tileX + 30, tileY + 26, 0xFF9FB3CC, false);
            }
        }
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    private String trimToWidth(String text, int maxWidth) {
        // Chops one character at a time until the text fits within maxWidth minus the ellipsis
        // width. If nothing fits, only "..." is returned.
        if (this.field_22793.method_1727(text) <= maxWidth) return text;
        String ellipsis = "...";
        int target = Math.max(0, maxWidth - this.field_22793.method_1727(ellipsis));
        String out = text;
        while (!out.isEmpty() && this.field_22793.method_1727(out) > target) {
            out = out.substring(0, out.length() - 1);
        }
        return out + ellipsis;
    }

    private class_1792 iconFor(MiniMod mod) {
        // Any id not listed gets the default icon.
        return switch (mod.getId()) {
            case "fullbright" -> class_1802.field_8801;
            case "bobing" -> class_1802.field_8153;
            case "fire" -> class_1802.field_8814;
            case "tnt_timer" -> class_1802.field_8626;
            case "hit_particles" -> class_1802.field_8137;
            case "clear_water" -> class_1802.field_8705;
            case "auto_sprint" -> class_1802.field_8370;
            case "block_outline" -> class_1802.field_8280;
            case "shulker_tooltips" -> class_1802.field_8545;
            default -> class_1802.field_8725;
        };
    }

    private boolean isInGrid(double x, double y) {
        return x >= this.gridX && x <= this.gridX + this.gridW &&
            y >= this.gridY && y <= this.gridY + this.gridH;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
