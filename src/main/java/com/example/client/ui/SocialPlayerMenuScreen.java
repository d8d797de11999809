/*
 * Provides a client screen that picks a player by name, toggles that player's mute and block flags
 * in SocialPlayerStore, and lists every saved entry with its own toggle buttons. Each change to
 * the selection, a flag or the scroll position rebuilds all widgets through refreshWidgets.
 * refreshState then relabels the top mute and block buttons from the settings field. selectedName
 * and settings carry the current target across rebuilds, and each flag change calls put and then
 * save before the rebuild. The card and list geometry is computed the same way in refreshWidgets,
 * addUserRows, the scroll handler and the render method, so all four must change together.
 */
package com.example.client.ui;

import com.example.client.data.SocialPlayerStore;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SocialPlayerMenuScreen extends class_437 {
    /**
     * These are upper bounds: the card shrinks to leave 12 px on each side. For example, with
     * field_22789 at 400, cardW = min(600, 376) = 376 and cardX = 12.
     */
    private static final int CARD_WIDTH = 600;
    private static final int CARD_HEIGHT = 330;
    /**
     * Each list row advances 24 px; its 20 px buttons sit 2 px below the row top.
     */
    private static final int LIST_ROW_HEIGHT = 24;

    private final class_437 parent;
    private class_342 nameInput;
    private class_4185 muteButton;
    private class_4185 blockButton;
    /**
     * An empty or blank name means no target, and hasSelection then disables the top mute and
     * block buttons.
     */
    private String selectedName = "";
    /**
     * Placeholder with an empty name, so refreshState can read muted() and blocked() before any
     * player is chosen.
     */
    private SocialPlayerStore.PlayerSettings settings = new SocialPlayerStore.PlayerSettings("");
    /**
     * Index into getAllSettings() of the first visible row; it is clamped again on every rebuild.
     */
    private int scrollIndex;

    public SocialPlayerMenuScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.social_player"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        refreshWidgets();
        UiThemeManager.applyTextTheme(this);
    }

    @SuppressWarnings("null")
    private void refreshWidgets() {
        method_37067();

        int cardW = Math.min(CARD_WIDTH, this.field_22789 - 24);
        int cardH = Math.min(CARD_HEIGHT, this.field_22790 - 24);
        int cardX = (this.field_22789 - cardW) / 2;
        int cardY = (this.field_22790 - cardH) / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> this.method_25419())
                .method_46434(8, 8, 24, 20)
                .method_46431());

        // The input is recreated on every rebuild, so it is seeded from selectedName rather than
        // keeping earlier text.
        this.nameInput = new class_342(this.field_22793, cardX + 16, cardY + 34, cardW - 118, 20, class_2561.method_43470("Player Name"));
        this.nameInput.method_1852(selectedName);
        this.nameInput.method_1880(32);
        this.nameInput.method_47404(class_2561.method_43471("text.template-mod.social.search_hint"));
        this.method_37063(this.nameInput);

        this.method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.social.search"), b -> applySearch())
                .method_46434(cardX + cardW - 94, cardY + 34, 78, 20)
                .method_46431());

        // The toggle row sits below the search row, which spans cardY + 34 to cardY + 54.
        int rowY = cardY + 68;
        // The label is empty here; refreshState, called at the end of refreshWidgets, fills it in.
        // It must therefore run after both buttons are assigned.
        this.muteButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), b -> toggleMute())
                .method_46434(cardX + 16, rowY, 300, 20)
                .method_46431());
        // The left edge is 16 + 300 (mute width) + 8 gap, and the width cardW - 340 makes the
        // button end 16 px from the card's right edge.
        this.blockButton = this.method_37063(class_4185.method_46430(class_2561.method_43473(), b -> toggleBlock())
                .method_46434(cardX + 324, rowY, cardW - 340, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("button.template-mod.done"), b -> this.method_25419())
                .method_46434(cardX + 16, cardY + cardH - 30, cardW - 32, 20)
                .method_46431());

        addUserRows(cardX, cardY, cardW, cardH);

        refreshState();
    }

    @SuppressWarnings("null")
    private void addUserRows(int cardX, int cardY, int cardW, int cardH) {
        int listX = cardX + 16;
        int listY = cardY + 104;
        int listW = cardW - 32;
        int listH = cardH - 142;
        // The floor of 1 keeps maxStart sensible when listH is smaller than one row or negative.
        int visibleRows = Math.max(1, listH / LIST_ROW_HEIGHT);

        List<SocialPlayerStore.PlayerSettings> all = SocialPlayerStore.getAllSettings();
        // For example, 10 entries with 7 visible rows give maxStart 3. Clamping also pulls
        // scrollIndex back if the store has shrunk.
        int maxStart = Math.max(0, all.size() - visibleRows);
        this.scrollIndex = clamp(scrollIndex, 0, maxStart);

        int rowY = listY;
        // The loop stops at the end of the list or when the next row would pass listY + listH.
        for (int i = this.scrollIndex; i < all.size() && rowY + LIST_ROW_HEIGHT <= listY + listH; i++, rowY += LIST_ROW_HEIGHT) {
            SocialPlayerStore.PlayerSettings row = all.get(i);
            // The handlers below read from the list captured at build time, using this index,
            // rather than fetching the store again.
            final int index = i;
            // At least 120 px for the name; the rest reserves 166 px for two 78 px toggles and
            // their 4 px gaps.
            int selectW = Math.max(120, listW - 166);

            this.method_37063(class_4185.method_46430(class_2561.method_43470(row.playerName()), b -> {
                selectedName = all.get(index).playerName();
                // Selecting a row loads or creates its settings and rebuilds, so the name input
                // and top buttons follow the new target.
                settings = SocialPlayerStore.getOrCreate(selectedName);
                refreshWidgets();
            }).method_46434(listX, rowY + 2, selectW, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470(formatRowMute(row)), b -> {
                // The flag is flipped from the row's snapshot, then stored and saved. If this row
                // is the current target (names compared case-insensitively), settings is replaced
                // so the top buttons match after the rebuild.
                SocialPlayerStore.PlayerSettings next = all.get(index).withMuted(!all.get(index).muted());
                SocialPlayerStore.put(next);
                SocialPlayerStore.save();
                if (selectedName.equalsIgnoreCase(next.playerName())) {
                    settings = next;
                }
                refreshWidgets();
            }).method_46434(listX + selectW + 4, rowY + 2, 78, 20).method_46431());

            // Same flow as the mute toggle, for the blocked flag.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(row.blocked() ? "Block ON" : "Block OFF"), b -> {
                SocialPlayerStore.PlayerSettings next = all.get(index).withBlocked(!all.get(index).blocked());
                SocialPlayerStore.put(next);
                SocialPlayerStore.save();
                if (selectedName.equalsIgnoreCase(next.playerName())) {
                    settings = next;
                }
                refreshWidgets();
            }).method_46434(listX + selectW + 86, rowY + 2, 78, 20).method_46431());
        }
    }

    /**
     * Blank input is ignored; otherwise the trimmed name becomes the target. Only refreshState
     * runs here, so the list below is not rebuilt by a search.
     */
    private void applySearch() {
        String value = this.nameInput.method_1882();
        if (value == null || value.isBlank()) {
            return;
        }
        this.selectedName = value.trim();
        this.settings = SocialPlayerStore.getOrCreate(this.selectedName);
        refreshState();
    }

    /**
     * This and the next two handlers change the settings field, which must already hold the
     * selected player's settings; each does nothing when no target is set.
     */
    private void toggleMute() {
        if (!hasSelection()) {
            return;
        }
        this.settings = this.settings.withMuted(!this.settings.muted());
        persistAndRefresh();
    }

    /**
     * Reached only from the right-click branch in method_25402.
     */
    private void cycleMuteMode() {
        if (!hasSelection()) {
            return;
        }
        this.settings = this.settings.withMuteMode(this.settings.muteMode().next());
        persistAndRefresh();
    }

    private void toggleBlock() {
        if (!hasSelection()) {
            return;
        }
        this.settings = this.settings.withBlocked(!this.settings.blocked());
        persistAndRefresh();
    }

    /**
     * Saves right after put, then rebuilds so the list rows show the new value too.
     */
    private void persistAndRefresh() {
        SocialPlayerStore.put(this.settings);
        SocialPlayerStore.save();
        refreshWidgets();
    }

    private boolean hasSelection() {
        return !this.selectedName.isBlank();
    }

    /**
     * field_22763 on both buttons follows hasSelection; the right-click branch checks the same
     * flag before cycling the mode.
     */
    private void refreshState() {
        boolean hasSelected = hasSelection();
        this.muteButton.field_22763 = hasSelected;
        this.blockButton.field_22763 = hasSelected;

        // For example, a muted entry in HIDE mode reads "Mute: ON [HIDE MSG] (Right-click to
        // change mode)".
        String muteState = this.settings.muted() ? "ON [" + formatMuteMode(this.settings.muteMode()) + "]" : "OFF";
        this.muteButton.method_25355(class_2561.method_43470("Mute: " + muteState + " (Right-click to change mode)"));
        this.blockButton.method_25355(class_2561.method_43470("Block (hide skin): " + (this.settings.blocked() ? "ON" : "OFF")));
    }

    private static String formatMuteMode(SocialPlayerStore.MuteMode mode) {
        // Any mode other than HIDE is labelled as blur.
        return mode == SocialPlayerStore.MuteMode.HIDE ? "HIDE MSG" : "BLUR MSG";
    }

    private static String formatRowMute(SocialPlayerStore.PlayerSettings settings) {
        if (!settings.muted()) {
            return "Mute OFF";
        }
        return settings.muteMode() == SocialPlayerStore.MuteMode.HIDE ? "Mute HIDE" : "Mute BLUR";
    }

    /**
     * When max < min the result is min; here maxStart is never below 0, so that case does not
     * arise.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public void method_25419() {
        ScreenOpenHelper.open(this.parent);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // A press with button value 1 over the enabled mute button cycles the mode and is
        // consumed; any other press goes to the superclass. The null check covers presses before
        // the widgets exist.
        if (click.method_74245() == 1 && this.muteButton != null && this.muteButton.field_22763 && isOver(this.muteButton, click.comp_4798(), click.comp_4799())) {
            cycleMuteMode();
            return true;
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int cardW = Math.min(CARD_WIDTH, this.field_22789 - 24);
        int cardH = Math.min(CARD_HEIGHT, this.field_22790 - 24);
        int cardX = (this.field_22789 - cardW) / 2;
        int cardY = (this.field_22790 - cardH) / 2;
        int listX = cardX + 16;
        int listY = cardY + 104;
        int listW = cardW - 32;
        int listH = cardH - 142;

        if (mouseX >= listX && mouseX <= listX + listW && mouseY >= listY && mouseY <= listY + listH) {
            int visibleRows = Math.max(1, listH / LIST_ROW_HEIGHT);
            int maxStart = Math.max(0, SocialPlayerStore.getAllSettings().size() - visibleRows);
            scrollIndex -= (int) Math.signum(verticalAmount);
            scrollIndex = clamp(scrollIndex, 0, maxStart);
            refreshWidgets();
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789,
                "Mute or block players, then manage all saved entries below");

        int cardW = Math.min(CARD_WIDTH, this.field_22789 - 24);
        int cardH = Math.min(CARD_HEIGHT, this.field_22790 - 24);
        int cardX = (this.field_22789 - cardW) / 2;
        int cardY = (this.field_22790 - cardH) / 2;
        ModernUiRenderer.drawCard(guiGraphics, cardX, cardY, cardW, cardH);

        int listX = cardX + 16;
        int listY = cardY + 104;
        int listW = cardW - 32;
        int listH = cardH - 142;
        // Two nested fills, 2 px and 1 px outside the list area, frame the list.
        guiGraphics.method_25294(listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, 0x66131A24);
        guiGraphics.method_25294(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xAA0E131B);

        String targetText = hasSelection() ? selectedName : "None selected";
        guiGraphics.method_51433(this.field_22793, "Target: " + targetText, cardX + 16, cardY + 14, 0xFFE7F0FF, false);
        guiGraphics.method_51433(this.field_22793, "Right-click Mute to switch HIDE/BLUR mode", cardX + 16, cardY + 88, 0xFF9CB1CD, false);
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * The bounds are inclusive on all four edges, matching the list hit test in the scroll
     * handler.
     */
    private static boolean isOver(class_4185 button, double x, double y) {
        return x >= button.method_46426()
                && x <= button.method_55442()
                && y >= button.method_46427()
                && y <= button.method_55443();
    }
}
