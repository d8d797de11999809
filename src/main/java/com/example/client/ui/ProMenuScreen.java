/*
 * Builds a full-screen client menu with two pages: a HOME page of custom-drawn buttons, and a
 * tabbed page whose panel holds widgets for mini mods, HUD toggles, auto commands, loading-screen
 * colors, menu background, HUD editor and PvP settings. Clicking a home button sets rootPage,
 * activeTab and the visible tab set, then refreshContentWidgets removes the previous tab's widgets
 * and builds the current tab's widgets. Rendering reads the same fields each frame and repeats the
 * panel geometry (36, 78, width - 72, height - 108), so layout changes must be made in the build,
 * render, hit-test and scroll code together. Scroll offsets, the captured key and the static
 * HUD-suppression flag persist between rebuilds. Child screens reset the page to HOME before
 * opening, while overlay screens keep the current tab.
 */
package com.example.client.ui;

import com.example.client.autocmd.AutoCommandManager;
import com.example.client.hud.HudLayoutStore;
import com.example.client.minimods.MiniMod;
import com.example.client.minimods.MiniModManager;
import com.minozo.config.PvpConfig;
import com.minozo.config.PvpConfigManager;
import com.minozo.features.pvp.PvpColorUtil;
import com.minozo.features.pvp.PvpFeature;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ProMenuScreen extends class_437 {
    /**
     * Static, so shouldSuppressHudOverlays() can be read without a reference to the screen. Only
     * updateHudSuppression(), method_25419() and the screen openers write it.
     */
    private static boolean suppressHudOverlays = false;

    /**
     * ARGB accent used for the active tab border, the scroll thumb and auto-command key labels;
     * ACCENT_SOFT is the same RGB with a lower alpha byte.
     */
    private static final int ACCENT = 0xFFE2B33A;
    private static final int ACCENT_SOFT = 0xAAE2B33A;
    private static final int HEADER_BG = 0xC0111724;
    private static final int PANEL_BG = 0xC0141C2A;
    private static final int PANEL_BORDER = 0x66586D96;
    private static final int ROW_BG = 0x66303C54;
    private static final int ROW_BG_HOVER = 0x885876A6;

    /**
     * Screen reopened by method_25419 when this menu closes; when it is null, closing clears the
     * current screen instead.
     */
    private final class_437 parent;
    /**
     * Holds every per-tab button registered by the last rebuild, so refreshContentWidgets can
     * remove them all. Text fields are tracked in their own fields and removed separately.
     */
    private final List<class_4185> contentButtons = new ArrayList<>();
    /**
     * Created once per init; refreshContentWidgets shows and enables it only while rootPage is
     * MINOZO.
     */
    private class_4185 backButton;

    /**
     * HOME draws the home buttons and logo; MINOZO draws the header, tab strip and content panel
     * for activeTab.
     */
    private RootPage rootPage = RootPage.HOME;
    private ProTab activeTab = ProTab.MODS;

    /**
     * Scroll offsets in rows. For MODS and HUDS one row holds two tiles, and for AUTO_CMDS one row
     * is one entry. Each is clamped on every rebuild and scroll.
     */
    private int modsScroll = 0;
    private int hudsScroll = 0;
    private int autoScroll = 0;

    /**
     * Auto-command input built only on the AUTO_CMDS tab; it is null on every other tab, and the
     * ADD and key handlers assume it is set while that tab is shown.
     */
    private class_342 commandInput;
    private class_4185 keyButton;
    /**
     * True after the key button is clicked, until the next key press or a rebuild; method_25404
     * swallows keys while it is set.
     */
    private boolean waitingForKey = false;
    /**
     * Key code chosen for the next auto command, with -1 meaning none. Rebuilds keep it, and a
     * successful ADD resets it.
     */
    private int selectedKey = -1;
    private class_342 pvpEnabledColorField;
    private class_342 pvpDisabledColorField;
    private class_4185 pvpLowFireButton;

    /**
     * Mod list read once when the screen is constructed; tile indices in the build, render and
     * hit-test code all index into it.
     */
    private final List<MiniMod> mods = MiniModManager.getMods();
    /**
     * Fixed HUD list built at construction; each entry pairs a display name with the id passed to
     * HudLayoutStore.
     */
    private final List<HudEntry> hudEntries = buildHudEntries();

    /**
     * Selects which of the two drawing and input paths the render, click, key and scroll handlers
     * take.
     */
    @Environment(EnvType.CLIENT)
    private enum RootPage {
        HOME,
        MINOZO
    }

    /**
     * One value per panel kind; refreshContentWidgets, renderProPanel and the scroll handler each
     * switch over every value.
     */
    @Environment(EnvType.CLIENT)
    private enum ProTab {
        MODS, HUDS, AUTO_CMDS, LOADING_SCREEN, MENU_BG, HUD_EDITOR, PVP
    }

    /**
     * Icon shape drawn in a tab; several tabs share one kind (see tabIcon).
     */
    @Environment(EnvType.CLIENT)
    private enum IconKind {
        MODS, HUDS, AUTO_CMDS, LOADING_SCREEN, MINOZO, HUD_EDITOR
    }

    /**
     * OPEN_THEME and OPEN_UI both open the same theme screen; OPEN_HUD_EDITOR opens the HUD editor
     * directly, and the others switch to the tabbed page.
     */
    @Environment(EnvType.CLIENT)
    private enum HomeAction {
        OPEN_TAB_MODS,
        OPEN_TAB_HUDS,
        OPEN_TAB_AUTOCMDS,
        OPEN_PVP,
        OPEN_THEME,
        OPEN_MENU_BG,
        OPEN_HUD_EDITOR,
        OPEN_UI
    }

    /**
     * Home button geometry in screen pixels; isOver treats the right and bottom edges as inside.
     */
    @Environment(EnvType.CLIENT)
    private record HomeButton(String label, int x, int y, int w, int h, HomeAction action) {}

    @Environment(EnvType.CLIENT)
    private record ProTabButton(ProTab tab, String label, IconKind icon, int x, int y, int w, int h) {}

    /**
     * Display name and store id of one toggleable HUD.
     */
    @Environment(EnvType.CLIENT)
    private record HudEntry(String name, String id) {}

    /**
     * Rebuilt from the current screen size on each init; clicks and drawing both iterate these
     * lists, so hit areas match what is drawn.
     */
    private final List<HomeButton> homeButtons = new ArrayList<>();
    private final List<ProTabButton> proTabButtons = new ArrayList<>();
    /**
     * Ordered tabs for the current home action; it survives re-init, so buildProTabButtons can lay
     * out the same tabs again after a resize.
     */
    private final List<ProTab> activeTabs = new ArrayList<>();

    /**
     * Nine opaque ARGB colors cycled in order by nextPreset for the loading-screen color buttons.
     */
    private static final int[] COLOR_PRESETS = new int[] {
        0xFFEF323D, 0xFF0E1117, 0xFF1C2533, 0xFF1A3A1A,
        0xFF2D1A3A, 0xFFFFFFFF, 0xFFE2B33A, 0xFF4FC3F7, 0xFF66FF99
    };

    /**
     * The title comes from a translation key; parent may be null.
     */
    public ProMenuScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.pro_menu"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The three lists are cleared because init can run more than once on the same instance,
        // and stale entries would otherwise keep old coordinates.
        super.method_25426();
        homeButtons.clear();
        proTabButtons.clear();
        contentButtons.clear();

        // The back button is not added to contentButtons, so tab rebuilds leave it in place and
        // only toggle its visibility.
        backButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("<"), btn -> onBack())
                .method_46434(8, 8, 24, 20)
                .method_46431()
        );

        buildHomeButtons();
        // Each home action sets its own tab set; it is laid out again for the new size.
        buildProTabButtons();
        // Builds the widgets for the current page and tab, so a re-init on the tabbed page
        // restores the open tab.
        refreshContentWidgets();
        updateHudSuppression();
        // Ensure UI colors applied to widgets, etc.
        UiThemeManager.applyTextTheme(this);
    }

    /**
     * On the tabbed page it returns to HOME without closing; on HOME it closes the whole menu.
     */
    private void onBack() {
        if (rootPage == RootPage.MINOZO) {
            rootPage = RootPage.HOME;
            refreshContentWidgets();
            return;
        }
        this.method_25419();
    }

    /**
     * Lays out five equal buttons in one row 54 px above the bottom, plus PVP above THEME and two
     * small corner buttons. Example at width 427: total 379, (379 - 40) / 5 = 67 is raised to 72,
     * the row is 400 wide and starts at x 13.
     */
    private void buildHomeButtons() {
        int gap = 10;
        int margin = 24;
        int total = Math.max(200, this.field_22789 - margin * 2);
        // Width is held between 72 and 120 px; at width 854, (806 - 40) / 5 = 153 is capped to
        // 120, giving a 640 px row starting at x 107.
        int buttonW = Math.max(72, Math.min(120, (total - gap * 4) / 5));
        int buttonH = 20;
        int rowW = (buttonW * 5) + (gap * 4);
        int startX = (this.field_22789 - rowW) / 2;
        // Row sits 54 px above the bottom, leaving room below for the UI button at height - 32.
        int rowY = this.field_22790 - 54;

        // Main row: HUDS, MODS, THEME, MENU BG, AUTO CMDS
        homeButtons.add(new HomeButton("HUDS", startX, rowY, buttonW, buttonH, HomeAction.OPEN_TAB_HUDS));
        homeButtons.add(new HomeButton("MODS", startX + (buttonW + gap), rowY, buttonW, buttonH, HomeAction.OPEN_TAB_MODS));
        // PVP sits one row above THEME
        homeButtons.add(new HomeButton("PVP", startX + (buttonW + gap) * 2, rowY - 26, buttonW, buttonH, HomeAction.OPEN_PVP));
        homeButtons.add(new HomeButton("THEME", startX + (buttonW + gap) * 2, rowY, buttonW, buttonH, HomeAction.OPEN_THEME));
        homeButtons.add(new HomeButton("MENU BG", startX + (buttonW + gap) * 3, rowY, buttonW, buttonH, HomeAction.OPEN_MENU_BG));
        homeButtons.add(new HomeButton("AUTO CMDS", startX + (buttonW + gap) * 4, rowY, buttonW, buttonH, HomeAction.OPEN_TAB_AUTOCMDS));

        // Utility buttons: HUD Editor top-left, UI bottom-left
        int smallW = 96;
        int smallH = 20;
        // The HUD Editor button shares the top-left area with the back button, which is only
        // visible on the tabbed page, so the two are not shown together.
        homeButtons.add(new HomeButton("HUD Editor", 16, 14, smallW, smallH, HomeAction.OPEN_HUD_EDITOR));
        homeButtons.add(new HomeButton("UI", 16, this.field_22790 - 32, 44, smallH, HomeAction.OPEN_UI));
    }

    /**
     * Centers the active tabs in a row at y 16 using per-tab widths and an 8 px gap. For HUDS and
     * HUD_EDITOR: 80 + 120 + 8 = 208, so at width 427 the row starts at (427 - 208) / 2 = 109.
     */
    private void buildProTabButtons() {
        proTabButtons.clear();
        int y = 16;
        int h = 24;
        int gap = 8;

        // Widths are stored first because the total must be known before the start x can be
        // centered.
        int[] widths = new int[activeTabs.size()];
        int totalW = 0;
        for (int i = 0; i < activeTabs.size(); i++) {
            widths[i] = tabWidth(activeTabs.get(i));
            totalW += widths[i];
        }
        // Only the gaps between tabs are counted, so n tabs add n - 1 gaps; an empty set gives 0
        // and no buttons.
        totalW += Math.max(0, activeTabs.size() - 1) * gap;
        // The start x is never below 24, so a row wider than the screen runs off the right edge
        // rather than the left.
        int x = Math.max(24, (this.field_22789 - totalW) / 2);

        for (int i = 0; i < activeTabs.size(); i++) {
            ProTab tab = activeTabs.get(i);
            int w = widths[i];
            proTabButtons.add(new ProTabButton(tab, tabLabel(tab), tabIcon(tab), x, y, w, h));
            x += w + gap;
        }
    }

    /**
     * Replaces the visible tabs and lays them out again at once; callers set activeTab themselves,
     * which is expected to be one of these tabs.
     */
    private void setTabSet(ProTab... tabs) {
        activeTabs.clear();
        for (ProTab tab : tabs) {
            activeTabs.add(tab);
        }
        buildProTabButtons();
    }

    /**
     * Fixed tab widths in pixels; wider tabs leave room for the two-line labels drawn in
     * renderProTabs.
     */
    private int tabWidth(ProTab tab) {
        return switch (tab) {
            case MODS -> 90;
            case HUDS -> 80;
            case AUTO_CMDS -> 120;
            case LOADING_SCREEN -> 140;
            case MENU_BG -> 110;
            case HUD_EDITOR -> 120;
            case PVP -> 80;
        };
    }

    private String tabLabel(ProTab tab) {
        return switch (tab) {
            case MODS -> "MODS";
            case HUDS -> "HUDS";
            case AUTO_CMDS -> "AUTO CMDS";
            case LOADING_SCREEN -> "LOADING";
            case MENU_BG -> "MENU BG";
            case HUD_EDITOR -> "HUD EDITOR";
            case PVP -> "PVP";
        };
    }

    /**
     * PVP uses the MINOZO icon shape, and LOADING_SCREEN and MENU_BG share one icon.
     */
    private IconKind tabIcon(ProTab tab) {
        return switch (tab) {
            case MODS -> IconKind.MODS;
            case HUDS -> IconKind.HUDS;
            case AUTO_CMDS -> IconKind.AUTO_CMDS;
            case LOADING_SCREEN, MENU_BG -> IconKind.LOADING_SCREEN;
            case HUD_EDITOR -> IconKind.HUD_EDITOR;
            case PVP -> IconKind.MINOZO;
        };
    }

    /**
     * Removes every widget from the previous build, resets key capture, and then builds the
     * widgets for activeTab only when the tabbed page is shown. All toggles, ADD, remove and tab
     * switches call this so labels and rows show the new state.
     */
    private void refreshContentWidgets() {
        if (commandInput != null) {
            this.method_37066(commandInput);
            commandInput = null;
        }
        // keyButton and pvpLowFireButton are also in this list, so they are removed here and only
        // their references are cleared below.
        for (class_4185 b : contentButtons) {
            this.method_37066(b);
        }
        if (pvpEnabledColorField != null) {
            this.method_37066(pvpEnabledColorField);
        }
        if (pvpDisabledColorField != null) {
            this.method_37066(pvpDisabledColorField);
        }
        // Clearing waitingForKey means a rebuild while capture is armed drops the capture, and the
        // next key press is handled normally.
        contentButtons.clear();
        keyButton = null;
        waitingForKey = false;
        pvpEnabledColorField = null;
        pvpDisabledColorField = null;
        pvpLowFireButton = null;

        // The back widget is shown and enabled only on the MINOZO page. On HOME, closing is left
        // to Escape through the superclass.
        if (backButton != null) {
            backButton.field_22764 = rootPage == RootPage.MINOZO;
            backButton.field_22763 = rootPage == RootPage.MINOZO;
        }
        // On HOME no content widgets are built; the home buttons are drawn and hit-tested by hand
        // instead.
        if (rootPage != RootPage.MINOZO) {
            // Ensure text colors applied even on home page
            UiThemeManager.applyTextTheme(this);
            return;
        }

        switch (activeTab) {
            case MODS -> refreshModsWidgets();
            case HUDS -> refreshHudsWidgets();
            case AUTO_CMDS -> refreshAutoWidgets();
            case LOADING_SCREEN -> refreshLoadingWidgets();
            case MENU_BG -> refreshMenuBgWidgets();
            case HUD_EDITOR -> refreshHudEditorWidgets();
            case PVP -> refreshPvpWidgets();
        }

        // After (re)building widgets, apply current ProMenu text color
        UiThemeManager.applyTextTheme(this);
    }

    /**
     * Adds one ON/OFF toggle per visible mod tile in a two-column grid. Tile i sits in row i / 2
     * and column i % 2. At width 427 the panel is 355 wide, so tiles are (355 - 12 - 8) / 2 = 167
     * px.
     */
    private void refreshModsWidgets() {
        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        int panelH = this.field_22790 - 108;
        int rowH = 24;
        int rowGap = 6;
        int colGap = 8;
        int tileW = (panelW - 12 - colGap) / 2;

        // modsScroll is clamped here as well as in the scroll handler, so a smaller window after a
        // resize cannot leave the view past the last row.
        int visibleRows = modsVisibleRows(panelH);
        int maxRowStart = Math.max(0, modsTotalRows() - visibleRows);
        modsScroll = clamp(modsScroll, 0, maxRowStart);

        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = modsScroll + row;
            int y = panelY + 8 + row * (rowH + rowGap);
            for (int col = 0; col < 2; col++) {
                // An odd mod count leaves the last row's second column empty, which this index
                // check skips.
                int idx = sourceRow * 2 + col;
                if (idx >= mods.size()) continue;
                MiniMod mod = mods.get(idx);
                int tileX = panelX + 6 + col * (tileW + colGap);
                // The toggle sits 58 px from the tile's right edge, outside the clickable name
                // area that ends at tileW - 64.
                class_4185 toggle = this.method_37063(
                    class_4185.method_46430(class_2561.method_43470(mod.isEnabled() ? "ON" : "OFF"), btn -> {
                            mod.setEnabled(!mod.isEnabled());
                            MiniModManager.saveStates();
                            // Rebuilding is how the label changes to ON or OFF, because each
                            // button's text is fixed when it is built.
                            refreshContentWidgets();
                        })
                        .method_46434(tileX + tileW - 58, y + 2, 52, 20)
                        .method_46431()
                );
                contentButtons.add(toggle);
            }
        }
    }

    /**
     * Same grid layout and scroll rules as refreshModsWidgets, with the enabled state read from
     * HudLayoutStore by each entry's id.
     */
    private void refreshHudsWidgets() {
        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        int panelH = this.field_22790 - 108;
        int rowH = 24;
        int rowGap = 6;
        int colGap = 8;
        int tileW = (panelW - 12 - colGap) / 2;

        int visibleRows = hudsVisibleRows(panelH);
        int maxRowStart = Math.max(0, hudsTotalRows() - visibleRows);
        hudsScroll = clamp(hudsScroll, 0, maxRowStart);

        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = hudsScroll + row;
            int y = panelY + 8 + row * (rowH + rowGap);
            for (int col = 0; col < 2; col++) {
                int idx = sourceRow * 2 + col;
                if (idx >= hudEntries.size()) continue;
                HudEntry entry = hudEntries.get(idx);
                int tileX = panelX + 6 + col * (tileW + colGap);
                boolean enabled = HudLayoutStore.isEnabled(entry.id(), false);
                class_4185 toggle = this.method_37063(
                    class_4185.method_46430(class_2561.method_43470(enabled ? "ON" : "OFF"), btn -> {
                            // The click reads the stored state again instead of the captured
                            // enabled value, so it always flips whatever is stored at that moment.
                            HudLayoutStore.setEnabled(entry.id(), !HudLayoutStore.isEnabled(entry.id(), false));
                            HudLayoutStore.save();
                            refreshContentWidgets();
                        })
                        .method_46434(tileX + tileW - 58, y + 2, 52, 20)
                        .method_46431()
                );
                contentButtons.add(toggle);
            }
        }
    }

    /**
     * Builds the command input, the key capture button and the ADD button at the top of the panel,
     * then one remove button per visible entry starting 58 px down. A panel 132 px tall fits (132
     * - 66) / 28 = 2 entries.
     */
    private void refreshAutoWidgets() {
        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        int panelH = this.field_22790 - 108;

        // The input is capped at 256 characters.
        commandInput = new class_342(this.field_22793, panelX + 8, panelY + 8, panelW - 16, 20, class_2561.method_43470("Command"));
        commandInput.method_1880(256);
        commandInput.method_47404(class_2561.method_43470("Type chat line or command"));
        this.method_37063(commandInput);

        // Clicking only arms capture and changes the label; the key itself is taken in
        // method_25404.
        keyButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Key: " + AutoCommandManager.keyName(selectedKey)), btn -> {
                    waitingForKey = true;
                    btn.method_25355(class_2561.method_43470("Press key..."));
                })
                .method_46434(panelX + 8, panelY + 32, 120, 20)
                .method_46431()
        );

        class_4185 add = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("ADD"), btn -> {
                    String command = commandInput.method_1882();
                    // Nothing is added unless the text is non-blank and a key has been captured; a
                    // rejected ADD leaves the input and key unchanged.
                    if (command == null || command.isBlank() || selectedKey < 0) return;
                    AutoCommandManager.addEntry(command, selectedKey);
                    commandInput.method_1852("");
                    selectedKey = -1;
                    waitingForKey = false;
                    refreshContentWidgets();
                })
                .method_46434(panelX + 134, panelY + 32, 72, 20)
                .method_46431()
        );

        contentButtons.add(keyButton);
        contentButtons.add(add);

        // The list starts below the input row (y + 8) and the key and ADD row (y + 32), each 20 px
        // tall.
        int listY = panelY + 58;
        int rowH = 24;
        int rowGap = 4;
        int visible = autoVisibleRows(panelH);
        List<AutoCommandManager.AutoCommandEntry> entries = AutoCommandManager.getEntries();
        // Unlike the mods grid, auto-command scroll is counted in single entries; with 5 entries
        // and 2 visible the offset stays in 0..3.
        int max = Math.max(0, entries.size() - visible);
        autoScroll = clamp(autoScroll, 0, max);

        for (int i = 0; i < visible; i++) {
            // idx is captured per row, so each remove button deletes the entry shown beside it
            // when it was built; the rebuild then renumbers the rows.
            int idx = autoScroll + i;
            if (idx >= entries.size()) break;
            int y = listY + i * (rowH + rowGap);
            class_4185 remove = this.method_37063(
                class_4185.method_46430(class_2561.method_43470("X"), btn -> {
                        AutoCommandManager.removeEntry(idx);
                        refreshContentWidgets();
                    })
                    .method_46434(panelX + panelW - 30, y + 2, 20, 20)
                    .method_46431()
            );
            contentButtons.add(remove);
        }
    }

    /**
     * Four color buttons in one row, plus a button that opens the menu background screen. The
     * color buttons do not rebuild, because renderLoadingPanel reads the store on every frame.
     */
    private void refreshLoadingWidgets() {
        int panelX = 36;
        int panelY = 78;

        class_4185 bgColor = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("BG COLOR"), btn -> {
                    // Moves to the preset after the one matching the stored color, or to the first
                    // preset when none match.
                    int next = nextPreset(LoadingScreenStyleStore.getBackgroundColor());
                    LoadingScreenStyleStore.setBackgroundColor(next);
                })
                .method_46434(panelX + 8, panelY + 8, 104, 20)
                .method_46431()
        );

        class_4185 textColor = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("TEXT COLOR"), btn -> {
                    int next = nextPreset(LoadingScreenStyleStore.getTextColor());
                    LoadingScreenStyleStore.setTextColor(next);
                })
                .method_46434(panelX + 116, panelY + 8, 114, 20)
                .method_46431()
        );

        class_4185 barColor = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("BAR COLOR"), btn -> {
                    int next = nextPreset(LoadingScreenStyleStore.getBarColor());
                    LoadingScreenStyleStore.setBarColor(next);
                })
                .method_46434(panelX + 234, panelY + 8, 106, 20)
                .method_46431()
        );

        class_4185 reset = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("RESET VANILLA"), btn -> LoadingScreenStyleStore.resetToVanilla())
                .method_46434(panelX + 344, panelY + 8, 126, 20)
                .method_46431()
        );

        // Opened as a child screen, so the menu page resets to HOME first.
        class_4185 menuBg = this.method_37063(
            class_4185.method_46430(class_2561.method_43471("button.template-mod.menu_bg"),
                    btn -> openChildScreen(new MenuBackgroundScreen(this)))
                .method_46434(panelX + 8, panelY + 34, 120, 20)
                .method_46431()
        );

        contentButtons.add(bgColor);
        contentButtons.add(textColor);
        contentButtons.add(barColor);
        contentButtons.add(reset);
        contentButtons.add(menuBg);
    }

    /**
     * Holds only a launcher button; the descriptive text is drawn by renderMenuBgPanel.
     */
    private void refreshMenuBgWidgets() {
        int panelX = 36;
        int panelY = 78;
        class_4185 open = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("OPEN MENU BACKGROUND"),
                    btn -> openChildScreen(new MenuBackgroundScreen(this)))
                .method_46434(panelX + 8, panelY + 8, 180, 20)
                .method_46431()
        );
        contentButtons.add(open);
    }

    /**
     * Holds only a launcher button for the HUD editor, opened as a child screen.
     */
    private void refreshHudEditorWidgets() {
        int panelX = 36;
        int panelY = 78;
        class_4185 open = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("OPEN HUD EDITOR"),
                    btn -> openChildScreen(new HudEditorScreen(this)))
                .method_46434(panelX + 8, panelY + 8, 150, 20)
                .method_46431()
        );
        contentButtons.add(open);
    }

    /**
     * Builds the two PvP toggles on one row, the two shield color fields with PICK buttons under
     * them, and an APPLY button. The config object is read once here and captured by every
     * handler, so each edits the same instance.
     */
    private void refreshPvpWidgets() {
        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        PvpConfig config = PvpConfigManager.get();

        // Layout: put the low-fire toggle and low-shield toggle on the same row
        int rowY = panelY + 8;
        // Each button is at most 160 px; at panel width 355, (355 - 24) / 2 = 165 is capped to
        // 160.
        int btnW = Math.min(160, (panelW - 24) / 2);
        int btnGap = 8;
        pvpLowFireButton = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("LOW FIRE: " + (config.lowFireEnabled ? "ON" : "OFF")), btn -> {
                    config.lowFireEnabled = !config.lowFireEnabled;
                    PvpConfigManager.save();
                    // Only the low-fire toggle calls PvpFeature after saving; the low-shield
                    // toggle only saves.
                    PvpFeature.applyLowFireSetting(config);
                    refreshContentWidgets();
                })
                .method_46434(panelX + 8, rowY, btnW, 20)
                .method_46431()
        );
        contentButtons.add(pvpLowFireButton);

        class_4185 lowShield = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("LOW SHIELD: " + (config.lowShieldEnabled ? "ON" : "OFF")), btn -> {
                    config.lowShieldEnabled = !config.lowShieldEnabled;
                    PvpConfigManager.save();
                    refreshContentWidgets();
                })
                .method_46434(panelX + 8 + btnW + btnGap, rowY, btnW, 20)
                .method_46431()
        );
        contentButtons.add(lowShield);

        // Shares pvpLayout with renderPvpPanel, so the labels drawn each frame line up with these
        // fields.
        PvpLayout layout = pvpLayout(panelX, panelY, panelW);
        pvpEnabledColorField = new class_342(this.field_22793, layout.leftX, layout.fieldY, layout.fieldW, 20, class_2561.method_43470("Enabled Color"));
        // Fields start with the saved colors in the format from PvpColorUtil.formatColor, which is
        // the text APPLY parses back.
        pvpEnabledColorField.method_1852(PvpColorUtil.formatColor(config.shieldColorEnabled));
        this.method_37063(pvpEnabledColorField);

        pvpDisabledColorField = new class_342(this.field_22793, layout.rightX, layout.fieldY, layout.fieldW, 20, class_2561.method_43470("Disabled Color"));
        pvpDisabledColorField.method_1852(PvpColorUtil.formatColor(config.shieldColorDisabled));
        this.method_37063(pvpDisabledColorField);

        // The picker opens as an overlay, so this menu keeps its PVP tab. The callback saves the
        // chosen color and writes it into the field.
        class_4185 pickEnabled = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("PICK"), btn -> openOverlayScreen(new PvpColorPickerScreen(this, "Shield Color (Enabled)", config.shieldColorEnabled, color -> {
                    config.shieldColorEnabled = color;
                    PvpConfigManager.save();
                    // The field can be null by the time the callback runs if a rebuild has cleared
                    // it, so it is only updated when present.
                    if (pvpEnabledColorField != null) {
                        pvpEnabledColorField.method_1852(PvpColorUtil.formatColor(color));
                    }
                })))
                .method_46434(layout.leftX, layout.pickY, layout.fieldW, 20)
                .method_46431()
        );
        contentButtons.add(pickEnabled);

        class_4185 pickDisabled = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("PICK"), btn -> openOverlayScreen(new PvpColorPickerScreen(this, "Shield Color (Disabled)", config.shieldColorDisabled, color -> {
                    config.shieldColorDisabled = color;
                    PvpConfigManager.save();
                    if (pvpDisabledColorField != null) {
                        pvpDisabledColorField.method_1852(PvpColorUtil.formatColor(color));
                    }
                })))
                .method_46434(layout.rightX, layout.pickY, layout.fieldW, 20)
                .method_46431()
        );
        contentButtons.add(pickDisabled);

        class_4185 apply = this.method_37063(
            class_4185.method_46430(class_2561.method_43470("APPLY COLORS"), btn -> {
                    // The current config value is passed to parseColor as the second argument, so
                    // each field is parsed on its own before one save.
                    config.shieldColorEnabled = PvpColorUtil.parseColor(pvpEnabledColorField.method_1882(), config.shieldColorEnabled);
                    config.shieldColorDisabled = PvpColorUtil.parseColor(pvpDisabledColorField.method_1882(), config.shieldColorDisabled);
                    PvpConfigManager.save();
                })
                .method_46434(panelX + 8, layout.applyY, 140, 20)
                .method_46431()
        );
        contentButtons.add(apply);
    }

    /**
     * Handles key capture for auto commands first, then Escape on the tabbed page, and sends
     * everything else to the superclass.
     */
    @Override
    public boolean method_25404(class_11908 input) {
        // While capture is armed on the AUTO_CMDS tab, every key is consumed here. This stops the
        // chosen key from also triggering the Escape handling below or the superclass.
        if (rootPage == RootPage.MINOZO && activeTab == ProTab.AUTO_CMDS && waitingForKey) {
            // The raw key code is stored as is, and AutoCommandManager.keyName formats it for the
            // button label.
            int key = input.comp_4795();
            // Escape cancels key capture
            if (key == GLFW.GLFW_KEY_ESCAPE) {
                waitingForKey = false;
                if (keyButton != null) {
                    keyButton.method_25355(class_2561.method_43470("Key: " + AutoCommandManager.keyName(selectedKey)));
                }
                return true;
            }
            // Any key code other than Escape is accepted as is, including keys that may already be
            // bound elsewhere.
            selectedKey = key;
            waitingForKey = false;
            if (keyButton != null) {
                keyButton.method_25355(class_2561.method_43470("Key: " + AutoCommandManager.keyName(selectedKey)));
            }
            return true;
        }

        // Escape, the same key that cancels capture above, takes a MINOZO page back to HOME
        // instead of closing the screen. On HOME it falls through to the superclass.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE && rootPage == RootPage.MINOZO) {
            rootPage = RootPage.HOME;
            refreshContentWidgets();
            return true;
        }

        return super.method_25404(input);
    }

    /**
     * Scrolls the current tab's list one row per wheel event, only when the pointer is inside the
     * panel on the tabbed page; everywhere else the superclass handles the event.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (rootPage != RootPage.MINOZO) {
            return super.method_25401(mouseX, mouseY, scrollX, scrollY);
        }

        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        int panelH = this.field_22790 - 108;
        // The bounds are inclusive and repeat the panel geometry used by the build and render
        // code.
        boolean inPanel = mouseX >= panelX && mouseX <= panelX + panelW && mouseY >= panelY && mouseY <= panelY + panelH;
        if (!inPanel) {
            return super.method_25401(mouseX, mouseY, scrollX, scrollY);
        }

        // Only the sign of the wheel amount is used, so a fast wheel still moves one row. A
        // scrollY of 0 is consumed without change.
        int delta = (int) Math.signum(scrollY);
        if (delta == 0) return true;

        switch (activeTab) {
            case MODS -> {
                int max = Math.max(0, modsTotalRows() - modsVisibleRows(panelH));
                // A positive scrollY lowers the offset, which moves the list up. With modsScroll 2
                // and scrollY -1.5, delta is -1, and the offset becomes 3 if that is not past max.
                modsScroll = clamp(modsScroll - delta, 0, max);
                refreshContentWidgets();
                return true;
            }
            case HUDS -> {
                int max = Math.max(0, hudsTotalRows() - hudsVisibleRows(panelH));
                hudsScroll = clamp(hudsScroll - delta, 0, max);
                refreshContentWidgets();
                return true;
            }
            case AUTO_CMDS -> {
                int max = Math.max(0, AutoCommandManager.getEntries().size() - autoVisibleRows(panelH));
                autoScroll = clamp(autoScroll - delta, 0, max);
                refreshContentWidgets();
                return true;
            }
            // Tabs without a list still consume the event while the pointer is in the panel.
            case LOADING_SCREEN, MENU_BG, HUD_EDITOR, PVP -> {
                return true;
            }
        }
        return true;
    }

    /**
     * Left clicks hit-test the custom-drawn home buttons or tabs before the superclass sees them;
     * right clicks open the fire settings or a mod's settings. Unhandled clicks, including those
     * on content widgets, go to the superclass.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (click.method_74245() == 0) {
            if (rootPage == RootPage.HOME) {
                for (HomeButton button : homeButtons) {
                    if (isOver(button, click.comp_4798(), click.comp_4799())) {
                        handleHomeAction(button.action());
                        return true;
                    }
                }
            } else {
                // On the tabbed page a left click checks only the tab strip here; clicking the
                // active tab is consumed without a rebuild.
                for (ProTabButton tab : proTabButtons) {
                    if (isOver(tab, click.comp_4798(), click.comp_4799())) {
                        if (activeTab != tab.tab()) {
                            activeTab = tab.tab();
                            refreshContentWidgets();
                        }
                        return true;
                    }
                }
            }
        }

        if (click.method_74245() == 1) {
            // A right click on the low-fire button opens its settings as an overlay, keeping the
            // PVP tab.
            if (rootPage == RootPage.MINOZO && activeTab == ProTab.PVP && pvpLowFireButton != null && pvpLowFireButton.method_25405(click.comp_4798(), click.comp_4799())) {
                openOverlayScreen(new FireConfigScreen(this));
                return true;
            }
            // A right click on a mod's name area opens its settings; modIndexAt returns -1 off any
            // tile, which the range check rejects.
            if (rootPage == RootPage.MINOZO && activeTab == ProTab.MODS) {
                int idx = modIndexAt(click.comp_4798(), click.comp_4799());
                if (idx >= 0 && idx < mods.size()) {
                    openSettingsFor(mods.get(idx));
                    return true;
                }
            }
        }

        return super.method_25402(click, doubleClick);
    }

    /**
     * Repeats the grid math of refreshModsWidgets and renderModsPanel to find the mod whose name
     * area holds the point, or -1. The area spans tileX to tileX + tileW - 64, with inclusive
     * edges, and excludes the toggle.
     */
    private int modIndexAt(double mouseX, double mouseY) {
        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        int panelH = this.field_22790 - 108;
        int rowH = 24;
        int rowGap = 6;
        int colGap = 8;
        int tileW = (panelW - 12 - colGap) / 2;
        int visibleRows = modsVisibleRows(panelH);

        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = modsScroll + row;
            int y = panelY + 8 + row * (rowH + rowGap);
            for (int col = 0; col < 2; col++) {
                int idx = sourceRow * 2 + col;
                if (idx >= mods.size()) continue;
                int tileX = panelX + 6 + col * (tileW + colGap);
                if (mouseX >= tileX && mouseX <= tileX + tileW - 64 && mouseY >= y && mouseY <= y + rowH) {
                    return idx;
                }
            }
        }
        return -1;
    }

    /**
     * Opened as a child screen, so this menu returns to HOME first.
     */
    private void openSettingsFor(MiniMod mod) {
        openChildScreen(new MiniModSettingsScreen(this, mod));
    }

    /**
     * Clears HUD suppression before leaving, then opens the parent through ScreenOpenHelper, or
     * sets the client's screen to null when there is no parent.
     */
    @Override
    public void method_25419() {
        suppressHudOverlays = false;
        UiThemeManager.applyTextTheme(parent);
        if (parent != null) {
            ScreenOpenHelper.open(parent);
        } else {
            class_310 client = class_310.method_1551();
            if (client != null) {
                client.method_1507(null);
            }
        }
    }

    /**
     * Draws the background, then the page, and calls the superclass last so registered widgets
     * paint above the custom panel.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Suppression is recomputed every frame because another screen may have replaced this one
        // without closing it.
        updateHudSuppression();
        renderProMenuBackground(context, mouseX, mouseY, delta);

        // Pulses the alpha of the accent line between 20 and 36. 0.5 + 0.5 * sin stays in 0..1, so
        // 20 + 16 * that stays in 20..36, and it is shifted into the top byte below.
        int shimmer = (int) (20 + 16 * (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 380.0)));
        if (rootPage == RootPage.HOME) {
            renderHome(context, mouseX, mouseY);
        } else {
            // Header band 74 px tall, ending just above the panel at y 78.
            context.method_25294(0, 0, this.field_22789, 74, HEADER_BG);
            context.method_25294(0, 0, this.field_22789, 1, 0x66FFFFFF);
            context.method_25294(0, 62, this.field_22789, 63, 0x554B628D);
            context.method_25294(0, 63, this.field_22789, 64, (shimmer << 24) | 0x00E2B33A);
            renderProTabs(context, mouseX, mouseY);
            renderProPanel(context, mouseX, mouseY);
        }

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * In a world it uses the superclass's in-game background. Otherwise it tries the custom title
     * background and falls back to the panorama when that call returns false.
     */
    private void renderProMenuBackground(class_332 context, int mouseX, int mouseY, float delta) {
        if (isInGameContext()) {
            this.method_52752(context);
            return;
        }
        if (!MenuBackgroundManager.renderTitleBackground(context, this.field_22789, this.field_22790)) {
            this.method_57735(context);
        }
    }

    /**
     * Hover is recomputed from the pointer position each frame; the home buttons are not widgets.
     */
    private void renderHome(class_332 context, int mouseX, int mouseY) {
        renderHomeLogo(context);
        for (HomeButton button : homeButtons) {
            boolean hovered = isOver(button, mouseX, mouseY);
            drawHomeButton(context, button, hovered);
        }
    }

    private void renderHomeLogo(class_332 context) {
        int cx = this.field_22789 / 2;
        // The logo center sits at 38% of the screen height, above the home button rows.
        int cy = (int) (this.field_22790 * 0.38f);
        int outerRadius = 42;
        int innerRadius = 30;
        drawRing(context, cx, cy, outerRadius, 2, 0xFF61D0FF);
        drawRing(context, cx, cy, innerRadius, 2, 0xFFFF4B4B);
        context.method_27534(this.field_22793, class_2561.method_43470("PRO"), cx, cy - 8, 0xFFBFE9FF);
        context.method_27534(this.field_22793, class_2561.method_43470("MOD"), cx, cy + 4, 0xFFBFE9FF);
    }

    /**
     * Draws a theme border rectangle, then fills an inset 1 px smaller on each side, then centers
     * the label.
     */
    private void drawHomeButton(class_332 context, HomeButton button, boolean hovered) {
        UiThemeManager.Theme theme = UiThemeManager.getTheme();
        int border = theme.borderColor();
        int bg = hovered ? theme.hoverColor() : theme.baseColor();
        context.method_25294(button.x(), button.y(), button.x() + button.w(), button.y() + button.h(), border);
        context.method_25294(button.x() + 1, button.y() + 1, button.x() + button.w() - 1, button.y() + button.h() - 1, bg);
        int textX = button.x() + button.w() / 2;
        // Centers the text vertically from the font height, with a 1 px downward nudge.
        int textY = button.y() + (button.h() - this.field_22793.field_2000) / 2 + 1;
        context.method_27534(this.field_22793, class_2561.method_43470(button.label()), textX, textY, theme.textColor());
    }

    /**
     * Plots 1 px points every 6 degrees for each radius from radius - thickness to radius
     * inclusive. With thickness 2 that is three circles of 60 points each.
     */
    private void drawRing(class_332 context, int cx, int cy, int radius, int thickness, int color) {
        int outer = radius;
        int inner = Math.max(0, radius - thickness);
        for (int r = inner; r <= outer; r++) {
            for (int deg = 0; deg < 360; deg += 6) {
                double rad = Math.toRadians(deg);
                int x = cx + (int) Math.round(Math.cos(rad) * r);
                int y = cy + (int) Math.round(Math.sin(rad) * r);
                context.method_25294(x, y, x + 1, y + 1, color);
            }
        }
    }

    /**
     * Colors depend on whether a tab is active or hovered; the icon is drawn at x + 5 and the
     * label at x + 20.
     */
    private void renderProTabs(class_332 context, int mouseX, int mouseY) {
        for (ProTabButton tab : proTabButtons) {
            boolean active = activeTab == tab.tab();
            boolean hovered = isOver(tab, mouseX, mouseY);

            int bg = active ? 0xCC2A3B57 : (hovered ? 0xAA243248 : 0x99161F2F);
            int border = active ? ACCENT : (hovered ? 0x88617CA6 : 0x6642587A);
            context.method_25294(tab.x(), tab.y(), tab.x() + tab.w(), tab.y() + tab.h(), border);
            context.method_25294(tab.x() + 1, tab.y() + 1, tab.x() + tab.w() - 1, tab.y() + tab.h() - 1, bg);
            int accentLine = active ? ACCENT_SOFT : 0x33384A66;
            context.method_25294(tab.x() + 1, tab.y() + tab.h() - 2, tab.x() + tab.w() - 1, tab.y() + tab.h() - 1, accentLine);

            int iconSize = 12;
            int iconX = tab.x() + 5;
            int iconY = tab.y() + 6;
            drawIcon(context, iconX, iconY, iconSize, tab.icon());
            // Draw label with wrapping for multi-word tabs
            if ("AUTO CMDS".equals(tab.label())) {
                context.method_51433(this.field_22793, "AUTO", tab.x() + 20, tab.y() + 4, 0xFFFFFFFF, false);
                context.method_51433(this.field_22793, "CMDS", tab.x() + 20, tab.y() + 12, 0xFFFFFFFF, false);
            } else if ("LOADING".equals(tab.label())) {
                context.method_51433(this.field_22793, "LOADING", tab.x() + 20, tab.y() + 4, 0xFFFFFFFF, false);
                context.method_51433(this.field_22793, "SCREEN", tab.x() + 20, tab.y() + 12, 0xFFFFFFFF, false);
            } else {
                context.method_51433(this.field_22793, tab.label(), tab.x() + 20, tab.y() + 8, 0xFFFFFFFF, false);
            }
        }
    }

    /**
     * Draws the panel frame with a 1 px border and highlight strips, then the current tab's text
     * and decorations under the widgets built for it.
     */
    private void renderProPanel(class_332 context, int mouseX, int mouseY) {
        int panelX = 36;
        int panelY = 78;
        int panelW = this.field_22789 - 72;
        int panelH = this.field_22790 - 108;

        context.method_25294(panelX - 1, panelY - 1, panelX + panelW + 1, panelY + panelH + 1, PANEL_BORDER);
        context.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, PANEL_BG);
        context.method_25294(panelX, panelY, panelX + panelW, panelY + 2, 0x66BFD1F0);
        context.method_25294(panelX, panelY + 2, panelX + panelW, panelY + 3, 0x44FFFFFF);
        context.method_25294(panelX, panelY + panelH - 2, panelX + panelW, panelY + panelH - 1, 0x55323E56);

        switch (activeTab) {
            case MODS -> renderModsPanel(context, mouseX, mouseY, panelX, panelY, panelW, panelH);
            case HUDS -> renderHudsPanel(context, mouseX, mouseY, panelX, panelY, panelW, panelH);
            case AUTO_CMDS -> renderAutoPanel(context, panelX, panelY, panelW, panelH);
            case LOADING_SCREEN -> renderLoadingPanel(context, panelX, panelY, panelW, panelH);
            case MENU_BG -> renderMenuBgPanel(context, panelX, panelY, panelW, panelH);
            case HUD_EDITOR -> renderHudEditorPanel(context, panelX, panelY, panelW, panelH);
            case PVP -> renderPvpPanel(context, panelX, panelY, panelW, panelH);
        }
    }

    /**
     * Text starts at y + 64, below the button placed at y + 8.
     */
    private void renderMenuBgPanel(class_332 context, int panelX, int panelY, int panelW, int panelH) {
        context.method_51439(this.field_22793, class_2561.method_43470("Open menu background picker"), panelX + 8, panelY + 64, 0xFFE6EDF9, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Use this to set a custom panorama or image."), panelX + 8, panelY + 78, 0xFF9DA7B8, false);
    }

    private void renderHudEditorPanel(class_332 context, int panelX, int panelY, int panelW, int panelH) {
        context.method_51439(this.field_22793, class_2561.method_43470("Open HUD editor"), panelX + 8, panelY + 64, 0xFFE6EDF9, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Move and configure HUD elements."), panelX + 8, panelY + 78, 0xFF9DA7B8, false);
    }

    /**
     * Labels use the same pvpLayout as the widgets, so they sit above the fields.
     */
    private void renderPvpPanel(class_332 context, int panelX, int panelY, int panelW, int panelH) {
        PvpLayout layout = pvpLayout(panelX, panelY, panelW);
        context.method_51439(this.field_22793, class_2561.method_43470("Shield Color (Enabled)"), layout.leftX, layout.labelY, 0xFFB7C0CF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Shield Color (Disabled)"), layout.rightX, layout.labelY, 0xFFB7C0CF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Right-click Low Fire to adjust height."), panelX + 8, layout.applyY + 26, 0xFF9DA7B8, false);
    }

    /**
     * Draws the name area of each visible mod tile, using the same grid and hover bounds as
     * modIndexAt, then the scroll bar.
     */
    private void renderModsPanel(class_332 context, int mouseX, int mouseY, int panelX, int panelY, int panelW, int panelH) {
        int rowH = 24;
        int rowGap = 6;
        int colGap = 8;
        int tileW = (panelW - 12 - colGap) / 2;
        int visibleRows = modsVisibleRows(panelH);

        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = modsScroll + row;
            int y = panelY + 8 + row * (rowH + rowGap);
            for (int col = 0; col < 2; col++) {
                int idx = sourceRow * 2 + col;
                if (idx >= mods.size()) continue;
                MiniMod mod = mods.get(idx);
                int tileX = panelX + 6 + col * (tileW + colGap);
                boolean hovered = mouseX >= tileX && mouseX <= tileX + tileW - 64 && mouseY >= y && mouseY <= y + rowH;
                context.method_25294(tileX, y, tileX + tileW - 64, y + rowH, hovered ? ROW_BG_HOVER : ROW_BG);
                context.method_25294(tileX, y, tileX + tileW - 64, y + 1, hovered ? 0x66E7F0FF : 0x445C7096);
                // Names are trimmed to tileW - 90 px so they do not run under the toggle button.
                context.method_51433(this.field_22793, trimToWidth(mod.getName().getString(), tileW - 90), tileX + 6, y + 8, 0xFFFFFFFF, false);
            }
        }

        // maxStart is recomputed here from the same row counts that clamp modsScroll, so the thumb
        // position stays in range.
        drawScrollIndicator(context, panelX, panelY, panelW, panelH, modsScroll, Math.max(0, modsTotalRows() - visibleRows), visibleRows, modsTotalRows());
    }

    /**
     * Same grid drawing as renderModsPanel, for the fixed HUD list.
     */
    private void renderHudsPanel(class_332 context, int mouseX, int mouseY, int panelX, int panelY, int panelW, int panelH) {
        int rowH = 24;
        int rowGap = 6;
        int colGap = 8;
        int tileW = (panelW - 12 - colGap) / 2;
        int visibleRows = hudsVisibleRows(panelH);

        for (int row = 0; row < visibleRows; row++) {
            int sourceRow = hudsScroll + row;
            int y = panelY + 8 + row * (rowH + rowGap);
            for (int col = 0; col < 2; col++) {
                int idx = sourceRow * 2 + col;
                if (idx >= hudEntries.size()) continue;
                HudEntry entry = hudEntries.get(idx);
                int tileX = panelX + 6 + col * (tileW + colGap);
                boolean hovered = mouseX >= tileX && mouseX <= tileX + tileW - 64 && mouseY >= y && mouseY <= y + rowH;
                context.method_25294(tileX, y, tileX + tileW - 64, y + rowH, hovered ? ROW_BG_HOVER : ROW_BG);
                context.method_25294(tileX, y, tileX + tileW - 64, y + 1, hovered ? 0x66E7F0FF : 0x445C7096);
                context.method_51433(this.field_22793, trimToWidth(entry.name(), tileW - 90), tileX + 6, y + 8, 0xFFFFFFFF, false);
            }
        }

        drawScrollIndicator(context, panelX, panelY, panelW, panelH, hudsScroll, Math.max(0, hudsTotalRows() - visibleRows), visibleRows, hudsTotalRows());
    }

    /**
     * Draws one row per visible auto command, with the key name in the accent color and the
     * command trimmed to fit before the remove button.
     */
    private void renderAutoPanel(class_332 context, int panelX, int panelY, int panelW, int panelH) {
        int listY = panelY + 58;
        int rowH = 24;
        int rowGap = 4;
        int visible = autoVisibleRows(panelH);
        List<AutoCommandManager.AutoCommandEntry> entries = AutoCommandManager.getEntries();

        for (int i = 0; i < visible; i++) {
            int idx = autoScroll + i;
            if (idx >= entries.size()) break;
            AutoCommandManager.AutoCommandEntry e = entries.get(idx);
            int y = listY + i * (rowH + rowGap);
            context.method_25294(panelX + 6, y, panelX + panelW - 36, y + rowH, ROW_BG);
            context.method_25294(panelX + 6, y, panelX + panelW - 36, y + 1, 0x445C7096);
            String key = "[" + AutoCommandManager.keyName(e.keyCode()) + "]";
            context.method_51433(this.field_22793, key, panelX + 10, y + 8, ACCENT, false);
            context.method_51433(this.field_22793, trimToWidth(e.command(), panelW - 170), panelX + 80, y + 8, 0xFFFFFFFF, false);
        }
        // The placeholder is drawn only when the list is empty, in the first row's place.
        if (entries.isEmpty()) {
            context.method_51439(this.field_22793, class_2561.method_43470("No auto commands yet"), panelX + 10, listY + 8, 0xFFB7C0CF, false);
        }
    }

    /**
     * Shows the three stored loading-screen colors as swatches and whether custom mode is on.
     */
    private void renderLoadingPanel(class_332 context, int panelX, int panelY, int panelW, int panelH) {
        context.method_51439(this.field_22793, class_2561.method_43470("Customize Mojang loading screen colors"), panelX + 8, panelY + 64, 0xFFE6EDF9, false);
        int boxY = panelY + 88;
        int boxW = 90;
        int boxH = 36;
        int gap = 14;
        // Swatches are 90 px wide with 14 px gaps, so they start at panelX + 10, + 114 and + 218.
        int x1 = panelX + 10;
        int x2 = x1 + boxW + gap;
        int x3 = x2 + boxW + gap;

        drawColorBox(context, x1, boxY, boxW, boxH, LoadingScreenStyleStore.getBackgroundColor(), "BG");
        drawColorBox(context, x2, boxY, boxW, boxH, LoadingScreenStyleStore.getTextColor(), "TEXT");
        drawColorBox(context, x3, boxY, boxW, boxH, LoadingScreenStyleStore.getBarColor(), "BAR");

        String mode = LoadingScreenStyleStore.isCustomEnabled() ? "Mode: Custom" : "Mode: Vanilla";
        context.method_51439(this.field_22793, class_2561.method_43470(mode), panelX + 8, boxY + boxH + 12, 0xFFB7C0CF, false);
        context.method_51439(this.field_22793, class_2561.method_43470("Use the top buttons to cycle colors. Reset returns to vanilla."), panelX + 8, boxY + boxH + 24, 0xFF9DA7B8, false);
    }

    private void drawColorBox(class_332 context, int x, int y, int w, int h, int color, String label) {
        context.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, 0x665E7398);
        context.method_25294(x, y, x + w, y + h, color);
        context.method_25294(x, y, x + w, y + 1, 0x44FFFFFF);
        context.method_51439(this.field_22793, class_2561.method_43470(label), x + 4, y + 4, 0xFFFFFFFF, false);
        context.method_51439(this.field_22793, class_2561.method_43470(hexColor(color)), x + 4, y + h - 10, 0xFFFFFFFF, false);
    }

    /**
     * Prints all eight hex digits including alpha, for example 0xFFE2B33A as #FFE2B33A.
     */
    private String hexColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Returns the preset after the one equal to the given color. Alpha is forced to FF before
     * matching, so 0x00E2B33A matches index 6 and returns index 7.
     */
    private int nextPreset(int current) {
        int rgb = current | 0xFF000000;
        for (int i = 0; i < COLOR_PRESETS.length; i++) {
            if (COLOR_PRESETS[i] == rgb) {
                // The modulo wraps the last preset, index 8, back to index 0.
                return COLOR_PRESETS[(i + 1) % COLOR_PRESETS.length];
            }
        }
        // A color not among the presets restarts the cycle at the first preset.
        return COLOR_PRESETS[0];
    }

    /**
     * Draws a tab icon in an s by s box from filled rectangles, or from an item stack for HUD
     * kinds.
     */
    private void drawIcon(class_332 context, int x, int y, int s, IconKind icon) {
        switch (icon) {
            // A framed square with a plus made of two 2 px bars through the center.
            case MODS, MINOZO -> {
                context.method_25294(x, y, x + s, y + s, 0xFFFFFFFF);
                context.method_25294(x + 2, y + 2, x + s - 2, y + s - 2, 0xFF1C2A40);
                int c1 = x + s / 2 - 1;
                int c2 = x + s / 2 + 1;
                int r1 = y + s / 2 - 1;
                int r2 = y + s / 2 + 1;
                context.method_25294(c1, y + 2, c2, y + s - 2, ACCENT);
                context.method_25294(x + 2, r1, x + s - 2, r2, ACCENT);
            }
            case HUDS, HUD_EDITOR -> {
                context.method_51427(new class_1799(class_1802.field_8058), x, y);
            }
            case AUTO_CMDS -> {
                context.method_25294(x + 1, y + 1, x + s - 1, y + s - 1, 0xFFFFFFFF);
                context.method_25294(x + 3, y + 3, x + s - 3, y + s - 3, 0xFF1C2A40);
                int mid = y + s / 2;
                context.method_25294(x + 4, mid - 1, x + 8, mid + 1, ACCENT);
                context.method_25294(x + 7, mid - 3, x + 8, mid + 3, ACCENT);
                context.method_25294(x + 10, mid + 2, x + 12, mid + 3, ACCENT);
                context.method_25294(x + 13, mid + 2, x + 15, mid + 3, ACCENT);
            }
            // With s = 12, r is 6 and eye is max(2, 12 / 7 = 1) = 2.
            case LOADING_SCREEN -> {
                int r = s / 2;
                int cx = x + r;
                int cy = y + r;
                context.method_25294(cx - r, cy - r, cx + r, cy + r, 0xFFFFFFFF);
                context.method_25294(cx - r + 3, cy - r + 3, cx + r - 3, cy + r - 3, 0xFF1C2A40);
                int eye = Math.max(2, s / 7);
                context.method_25294(cx - eye - 2, cy - eye, cx - 2, cy, 0xFFFFFFFF);
                context.method_25294(cx + 2, cy - eye, cx + eye + 2, cy, 0xFFFFFFFF);
                context.method_25294(cx - 2, cy, cx + 2, cy + eye + 2, 0xFFFFFFFF);
                context.method_25294(cx - eye - 2, cy + eye, cx - 2, cy + eye + 2, 0xFFFFFFFF);
                context.method_25294(cx + 2, cy + eye, cx + eye + 2, cy + eye + 2, 0xFFFFFFFF);
            }
        }
    }

    /**
     * Draws a track 6 px wide inside the panel's right edge, with a thumb sized by the share of
     * rows visible and placed by scroll progress.
     */
    private void drawScrollIndicator(class_332 context, int panelX, int panelY, int panelW, int panelH, int scrollStart, int maxStart, int visibleRows, int totalRows) {
        int trackX = panelX + panelW - 14;
        int trackY = panelY + 8;
        int trackH = panelH - 16;
        int trackW = 6;

        context.method_25294(trackX, trackY, trackX + trackW, trackY + trackH, 0x55303F5B);

        int thumbH;
        int thumbY;
        // When nothing scrolls, the thumb fills the whole track; this also prevents dividing by a
        // zero maxStart.
        if (totalRows <= 0 || maxStart <= 0) {
            thumbH = trackH;
            thumbY = trackY;
        } else {
            // The share is kept between 8% and 100%, and the thumb is at least 12 px. With trackH
            // 116 and 3 of 6 rows, it is 58 px.
            float visibleRatio = Math.max(0.08f, Math.min(1f, (float) visibleRows / totalRows));
            thumbH = Math.max(12, Math.round(trackH * visibleRatio));
            float progress = (float) scrollStart / maxStart;
            // With maxStart 3 and scrollStart 1, progress is 1/3, so the thumb sits round(58 / 3)
            // = 19 px below the track top.
            thumbY = trackY + Math.round((trackH - thumbH) * progress);
        }

        context.method_25294(trackX, thumbY, trackX + trackW, thumbY + thumbH, ACCENT_SOFT);
    }

    /**
     * Inclusive on all four edges, matching the hit tests used elsewhere in this screen.
     */
    private static boolean isOver(ProTabButton tab, double x, double y) {
        return x >= tab.x() && x <= tab.x() + tab.w() && y >= tab.y() && y <= tab.y() + tab.h();
    }

    private static boolean isOver(HomeButton button, double x, double y) {
        return x >= button.x() && x <= button.x() + button.w() && y >= button.y() && y <= button.y() + button.h();
    }

    /**
     * Each page action sets rootPage, activeTab and the tab set before rebuilding, because
     * refreshContentWidgets builds from those fields. HUDS and MENU BG get a second tab each.
     */
    private void handleHomeAction(HomeAction action) {
        switch (action) {
            case OPEN_TAB_MODS -> {
                rootPage = RootPage.MINOZO;
                activeTab = ProTab.MODS;
                setTabSet(ProTab.MODS);
                refreshContentWidgets();
            }
            case OPEN_TAB_HUDS -> {
                rootPage = RootPage.MINOZO;
                activeTab = ProTab.HUDS;
                setTabSet(ProTab.HUDS, ProTab.HUD_EDITOR);
                refreshContentWidgets();
            }
            case OPEN_TAB_AUTOCMDS -> {
                rootPage = RootPage.MINOZO;
                activeTab = ProTab.AUTO_CMDS;
                setTabSet(ProTab.AUTO_CMDS);
                refreshContentWidgets();
            }
            case OPEN_PVP -> {
                rootPage = RootPage.MINOZO;
                activeTab = ProTab.PVP;
                setTabSet(ProTab.PVP);
                refreshContentWidgets();
            }
            // Theme opens as a child screen, so the page is reset to HOME before it shows.
            case OPEN_THEME -> openChildScreen(new ThemeScreen(this));
            case OPEN_MENU_BG -> {
                rootPage = RootPage.MINOZO;
                activeTab = ProTab.MENU_BG;
                setTabSet(ProTab.MENU_BG, ProTab.LOADING_SCREEN);
                refreshContentWidgets();
            }
            case OPEN_HUD_EDITOR -> openChildScreen(new HudEditorScreen(this));
            case OPEN_UI -> openChildScreen(new ThemeScreen(this));
        }
    }

    /**
     * Resets the page to HOME and clears suppression before opening, so a return to this menu
     * starts on the home page.
     */
    private void openChildScreen(class_437 screen) {
        rootPage = RootPage.HOME;
        refreshContentWidgets();
        suppressHudOverlays = false;
        ScreenOpenHelper.open(screen);
    }

    /**
     * Unlike openChildScreen, it leaves rootPage and activeTab alone, so this menu returns to the
     * same tab.
     */
    private void openOverlayScreen(class_437 screen) {
        suppressHudOverlays = false;
        ScreenOpenHelper.open(screen);
    }

    /**
     * Coordinates shared by refreshPvpWidgets and renderPvpPanel so widgets and labels line up.
     */
    @Environment(EnvType.CLIENT)
    private record PvpLayout(int leftX, int rightX, int labelY, int fieldY, int pickY, int fieldW, int applyY) {}

    /**
     * Example at panelY 78 and panelW 355: fieldW 160, leftX panelX + 8, rightX leftX + 176,
     * labels at 108, fields at 122, PICK at 146, APPLY at 172.
     */
    private PvpLayout pvpLayout(int panelX, int panelY, int panelW) {
        int labelY = panelY + 30;
        int fieldY = panelY + 44;
        // PICK buttons sit below the color fields
        int pickY = fieldY + 24;
        int fieldW = Math.min(160, (panelW - 24) / 2);
        int colGap = 16;
        int leftX = panelX + 8;
        int rightX = leftX + fieldW + colGap;
        int applyY = pickY + 26;
        return new PvpLayout(leftX, rightX, labelY, fieldY, pickY, fieldW, applyY);
    }


    /**
     * Assumes min is at most max; callers ensure this with Math.max(0, ...).
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Each row takes 30 px (24 tall plus a 6 px gap) after 14 px of padding. A 132 px panel fits 3
     * rows, and at least one row is always reported.
     */
    private static int modsVisibleRows(int panelH) {
        return Math.max(1, (panelH - 14) / 30);
    }

    /**
     * Rounds up for two tiles per row, so 5 mods take 3 rows and 0 mods take 0.
     */
    private int modsTotalRows() {
        return (mods.size() + 1) / 2;
    }

    private static int hudsVisibleRows(int panelH) {
        return Math.max(1, (panelH - 14) / 30);
    }

    private int hudsTotalRows() {
        return (hudEntries.size() + 1) / 2;
    }

    /**
     * Each entry takes 28 px (24 plus a 4 px gap) after 66 px taken by the input rows and padding.
     */
    private static int autoVisibleRows(int panelH) {
        return Math.max(1, (panelH - 66) / 28);
    }

    /**
     * Returns the text unchanged if it fits; otherwise it drops characters from the end until the
     * rest fits beside "...". If maxWidth is narrower than the dots, the loop empties the string
     * and only "..." is returned.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) return text;
        String dots = "...";
        int target = Math.max(0, maxWidth - this.field_22793.method_1727(dots));
        String out = text;
        // Removes one character at a time and measures again, so the cost grows with text length.
        while (!out.isEmpty() && this.field_22793.method_1727(out) > target) {
            out = out.substring(0, out.length() - 1);
        }
        return out + dots;
    }

    /**
     * True only when the client, its world and its player are all present.
     */
    private boolean isInGameContext() {
        return this.field_22787 != null && this.field_22787.field_1687 != null && this.field_22787.field_1724 != null;
    }

    /**
     * Suppression is on only while this screen is the client's current screen inside a world.
     */
    private void updateHudSuppression() {
        boolean active = (this.field_22787 != null && this.field_22787.field_1755 == this);
        suppressHudOverlays = active && isInGameContext();
    }

    /**
     * Read without an instance reference by code that decides whether to hide HUD overlays.
     */
    public static boolean shouldSuppressHudOverlays() {
        return suppressHudOverlays;
    }

    /**
     * The list order sets grid placement: entry i goes to row i / 2 and column i % 2.
     */
    private static List<HudEntry> buildHudEntries() {
        List<HudEntry> list = new ArrayList<>();
        list.add(new HudEntry("Armor HUD", "armor_hud"));
        list.add(new HudEntry("Item HUD", "item_hud"));
        list.add(new HudEntry("Time HUD", "time_hud"));
        list.add(new HudEntry("Ping HUD", "ping_hud"));
        list.add(new HudEntry("FPS HUD", "fps_hud"));
        list.add(new HudEntry("BPS HUD", "bps_hud"));
        list.add(new HudEntry("CPS HUD", "cps_hud"));
        list.add(new HudEntry("Coordinates", "coordinates_hud"));
        list.add(new HudEntry("Direction", "direction_hud"));
        list.add(new HudEntry("Potion Effects", "potion_effects_hud"));
        return list;
    }
}
