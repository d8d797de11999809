/*
 * Lets the user type a chat line, capture a key code with one key press, and save the pair through
 * AutoCommandManager. Saved pairs are listed in a scrollable panel with an X button on each
 * visible row. refreshWidgets rebuilds every widget from the current entries and entryScrollIndex.
 * It runs on method_25426 and after each add, removal or scroll. refreshWidgets, method_25401 and
 * method_25394 each work out the card and list geometry the same way, so a change to one must be
 * made in all three.
 */
package com.example.client.ui;

import com.example.client.autocmd.AutoCommandManager;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Auto-commands screen for adding custom chat commands bound to a keybind.
 */
@Environment(EnvType.CLIENT)
public class AutoCmdsScreen extends class_437 {
    /**
     * These are preferred sizes only; getCardWidth and getCardHeight shrink the card to fit small
     * windows.
     */
    private static final int CARD_WIDTH = 620;
    private static final int CARD_HEIGHT = 360;
    /**
     * The X buttons and the drawn rows share this vertical pitch, and it is the divisor that
     * decides how many rows fit.
     */
    private static final int ROW_HEIGHT = 28;

    private final class_437 parent;
    private class_342 commandInput;
    private class_4185 keyButton;
    /**
     * While true, the next key press in method_25404 becomes selectedKey instead of reaching
     * super.method_25404.
     */
    private boolean waitingForKey;
    /**
     * -1 means no key has been chosen yet, and addEntry refuses to save while it is negative.
     */
    private int selectedKey = -1;
    /**
     * Index of the first entry shown; it is clamped to 0..entries.size() - visibleRows on every
     * rebuild and render.
     */
    private int entryScrollIndex;

    public AutoCmdsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.auto_cmds"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        refreshWidgets();
        UiThemeManager.applyTextTheme(this);
    }

    private void refreshWidgets() {
        this.method_37067();

        int cardWidth = getCardWidth();
        int cardHeight = getCardHeight();
        int left = (this.field_22789 - cardWidth) / 2;
        int top = (this.field_22790 - cardHeight) / 2;
        int listX = left + 16;
        int listY = top + 104;
        int listWidth = cardWidth - 32;
        int listHeight = Math.max(80, cardHeight - 150);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), button -> method_25419())
                .method_46434(8, 8, 24, 20)
                .method_46431());

        // A new input is built on each rebuild; the text typed into the previous one is carried.
        String typed = this.commandInput == null ? "" : this.commandInput.method_1882();
        this.commandInput = new class_342(this.field_22793, left + 16, top + 38, cardWidth - 32, 20, class_2561.method_43470("Command"));
        this.commandInput.method_1880(256);
        this.commandInput.method_47404(class_2561.method_43470("Type chat line or command (example: /spawn)"));
        this.commandInput.method_1852(typed);
        this.method_37063(this.commandInput);

        // The keybind button takes about half the inner width, at least 170, and the add button
        // takes the rest, at least 130. For a 620-wide card both are (620 - 40) / 2 = 290.
        int keyWidth = Math.max(170, (cardWidth - 40) / 2);
        int addWidth = Math.max(130, (cardWidth - 40) - keyWidth);
        // A click only arms waitingForKey and relabels the button; the key itself is taken in
        // method_25404.
        this.keyButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("Keybind: " + formatKey(selectedKey)), button -> {
                    waitingForKey = true;
                    button.method_25355(class_2561.method_43470("Press any key..."));
                })
                .method_46434(left + 16, top + 66, keyWidth, 20)
                .method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Add Auto Cmd"), button -> addEntry())
                .method_46434(left + cardWidth - addWidth - 16, top + 66, addWidth, 20)
                .method_46431());

        List<AutoCommandManager.AutoCommandEntry> entries = AutoCommandManager.getEntries();
        // With the default listHeight of 360 - 150 = 210, visibleRows is 210 / 28 = 7. With 10
        // entries maxStart is 3, so at most entries 3..9 are shown.
        int visibleRows = Math.max(1, listHeight / ROW_HEIGHT);
        int maxStart = Math.max(0, entries.size() - visibleRows);
        entryScrollIndex = clamp(entryScrollIndex, 0, maxStart);

        for (int row = 0; row < visibleRows; row++) {
            int index = entryScrollIndex + row;
            if (index >= entries.size()) {
                break;
            }

            int rowY = listY + row * ROW_HEIGHT;
            // The X button sits 24 px in from the right edge of the list and is centred in the 28
            // px row (5 + 18 + 5).
            int removeX = listX + listWidth - 24;
            int removeY = rowY + 5;
            // Removal targets the position at build time, and the rebuild right after renumbers
            // the rows.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("X"), button -> {
                        AutoCommandManager.removeEntry(index);
                        refreshWidgets();
                    })
                    .method_46434(removeX, removeY, 18, 18)
                    .method_46431());
        }
    }

    private void addEntry() {
        String command = this.commandInput.method_1882();
        // Saving needs both non-blank text and a captured key; otherwise the click does nothing
        // and nothing is cleared.
        if (command == null || command.isBlank() || selectedKey < 0) {
            return;
        }

        AutoCommandManager.addEntry(command, selectedKey);
        // The field must be emptied before refreshWidgets, which copies the old field's text into
        // the new one.
        this.commandInput.method_1852("");
        this.selectedKey = -1;
        this.waitingForKey = false;
        this.keyButton.method_25355(class_2561.method_43470("Keybind: " + formatKey(selectedKey)));
        refreshWidgets();
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // Both branches return true, so while waiting even Escape is consumed here. Escape cancels
        // and keeps the earlier selectedKey; any other key replaces it.
        if (waitingForKey) {
            int keyCode = input.comp_4795();
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                waitingForKey = false;
                this.keyButton.method_25355(class_2561.method_43470("Keybind: " + formatKey(selectedKey)));
                return true;
            }

            selectedKey = keyCode;
            waitingForKey = false;
            this.keyButton.method_25355(class_2561.method_43470("Keybind: " + formatKey(selectedKey)));
            return true;
        }

        return super.method_25404(input);
    }

    @Override
    public void method_25419() {
        ScreenOpenHelper.open(parent);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        int cardWidth = getCardWidth();
        int cardHeight = getCardHeight();
        int left = (this.field_22789 - cardWidth) / 2;
        int top = (this.field_22790 - cardHeight) / 2;
        int listX = left + 16;
        int listY = top + 104;
        int listWidth = cardWidth - 32;
        int listHeight = Math.max(80, cardHeight - 150);

        // Scrolling is handled here only when the pointer is inside the list rectangle and there
        // are more entries than rows; otherwise the event goes to super.method_25401.
        if (mouseX >= listX && mouseX <= listX + listWidth && mouseY >= listY && mouseY <= listY + listHeight) {
            int visibleRows = Math.max(1, listHeight / ROW_HEIGHT);
            int maxStart = Math.max(0, AutoCommandManager.getEntries().size() - visibleRows);
            if (maxStart > 0) {
                // Only the sign of scrollY counts, so each event moves one row. A positive scrollY
                // lowers the index, for example from 3 to 2, and the rebuild moves the X buttons
                // with it.
                entryScrollIndex -= (int) Math.signum(scrollY);
                entryScrollIndex = clamp(entryScrollIndex, 0, maxStart);
                refreshWidgets();
                return true;
            }
        }

        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789, "Auto commands");

        int cardWidth = getCardWidth();
        int cardHeight = getCardHeight();
        int left = (this.field_22789 - cardWidth) / 2;
        int top = (this.field_22790 - cardHeight) / 2;
        int listX = left + 16;
        int listY = top + 104;
        int listWidth = cardWidth - 32;
        int listHeight = Math.max(80, cardHeight - 150);
        ModernUiRenderer.drawCard(guiGraphics, left, top, cardWidth, cardHeight);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("New auto command"), left + 16, top + 20, 0xFFE8EDF7, false);
        guiGraphics.method_51439(this.field_22793, class_2561.method_43470("Saved auto commands"), left + 16, top + 88, 0xFFE8EDF7, false);

        guiGraphics.method_25294(listX - 1, listY - 1, listX + listWidth + 1, listY + listHeight + 1, 0x66131A24);
        guiGraphics.method_25294(listX, listY, listX + listWidth, listY + listHeight, 0xAA0E131B);

        List<AutoCommandManager.AutoCommandEntry> entries = AutoCommandManager.getEntries();
        int visibleRows = Math.max(1, listHeight / ROW_HEIGHT);
        int maxStart = Math.max(0, entries.size() - visibleRows);
        // The clamp and row arithmetic match refreshWidgets, so each drawn row lines up with the X
        // button built for that index.
        entryScrollIndex = clamp(entryScrollIndex, 0, maxStart);

        guiGraphics.method_44379(listX, listY, listX + listWidth, listY + listHeight);
        for (int row = 0; row < visibleRows; row++) {
            int index = entryScrollIndex + row;
            if (index >= entries.size()) {
                break;
            }

            int rowY = listY + row * ROW_HEIGHT;
            AutoCommandManager.AutoCommandEntry entry = entries.get(index);
            guiGraphics.method_25294(listX + 2, rowY + 1, listX + listWidth - 2, rowY + ROW_HEIGHT - 1, 0x66303A4A);

            String keyText = "[" + formatKey(entry.keyCode()) + "]";
            guiGraphics.method_51433(this.field_22793, keyText, listX + 8, rowY + 9, 0xFF8BD5FF, false);

            int commandX = listX + 8 + this.field_22793.method_1727(keyText) + 10;
            // 30 px is kept free on the right so the text stops before the X button, which starts
            // 24 px from the list's right edge.
            int commandMaxWidth = listWidth - (commandX - listX) - 30;
            String line = trimToWidth(entry.command(), commandMaxWidth);
            guiGraphics.method_51433(this.field_22793, line, commandX, rowY + 9, 0xFFD5DDEE, false);
        }
        guiGraphics.method_44380();

        if (entries.isEmpty()) {
            guiGraphics.method_51439(this.field_22793, class_2561.method_43470("No auto commands yet"), listX + 8, listY + 10, 0xFF9EA8B8, false);
        }

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it drops one trailing character at a time
     * until the text fits in maxWidth minus the width of "...", then appends "...". If maxWidth is
     * narrower than "...", only "..." is returned.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }

        String suffix = "...";
        int target = Math.max(0, maxWidth - this.field_22793.method_1727(suffix));
        String trimmed = text;
        while (!trimmed.isEmpty() && this.field_22793.method_1727(trimmed) > target) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed + suffix;
    }

    private static String formatKey(int keyCode) {
        return AutoCommandManager.keyName(keyCode);
    }

    /**
     * Aims for 620 px but stays 24 px narrower than the window, with a floor of 260. It then caps
     * the result at the window width - 12, or at 220 if that is larger. A window width of 400
     * gives 376, and a width of 250 gives 238.
     */
    private int getCardWidth() {
        int maxAllowed = Math.max(220, this.field_22789 - 12);
        int preferred = Math.min(CARD_WIDTH, this.field_22789 - 24);
        return Math.min(maxAllowed, Math.max(260, preferred));
    }

    /**
     * Height follows the same rule: 360 preferred, a floor of 220, and a cap of the window height
     * - 12, or 190 if that is larger. A window height of 300 gives 276, and a height of 200 gives
     * 190.
     */
    private int getCardHeight() {
        int maxAllowed = Math.max(190, this.field_22790 - 12);
        int preferred = Math.min(CARD_HEIGHT, this.field_22790 - 24);
        return Math.min(maxAllowed, Math.max(220, preferred));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
