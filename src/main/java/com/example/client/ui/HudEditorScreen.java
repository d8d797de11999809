/*
 * Lets the player enable, move, rescale and configure a set of HUD widgets on an editor screen,
 * while each widget's drawing, size, scale and options stay in its own feature class and persist
 * through HudLayoutStore. Init copies each widget's saved position and enabled flag into
 * per-widget fields. The press, drag and release handlers then pick a target (plus icon, widget
 * menu, gear, options panel, resize handle or widget body) and write changes both to those fields
 * and to the store, saving as they go. Rendering reads the same fields, so hit tests and drawing
 * share one source of positions, and closing saves once more before returning to the parent
 * screen.
 */
package com.example.client.ui;

import com.example.client.hud.ArmorHudFeature;
import com.example.client.hud.BpsHudFeature;
import com.example.client.hud.CombatHudFeature;
import com.example.client.hud.CoordinatesHudFeature;
import com.example.client.hud.CpsHudFeature;
import com.example.client.hud.DirectionHudFeature;
import com.example.client.hud.FpsHudFeature;
import com.example.client.hud.HudLayoutStore;
import com.example.client.hud.ItemHudFeature;
import com.example.client.hud.PingHudFeature;
import com.example.client.hud.PotionEffectsHudFeature;
import com.example.client.hud.TimeHudFeature;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Client-only editor screen. It holds a working copy of each widget's position and enabled flag,
 * plus selection, drag, resize and menu state kept in instance fields for as long as this screen
 * object lives.
 */
@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {
	/**
	 * Image drawn behind the widgets when no world is loaded, scaled to fit; see
	 * renderVanillaHudPreview.
	 */
	private static final class_2960 HUD_EDITOR_PREVIEW_TEXTURE = class_2960.method_60655("template-mod", "textures/gui/hud_editor_preview.png");
	private static final String HUD_EDITOR_BACKGROUND_PATH = "C:\\Users\\player\\AppData\\Roaming\\ModrinthApp\\profiles\\fps boost and pvp good_\\screenshots\\2026-02-24_19.28.05.png";
	private static class_2960 hudEditorBackgroundTexture = null;
	private static boolean backgroundLoaded = false;
	/**
	 * Sidebar geometry used by renderHudRow: rows span from SIDEBAR_PADDING to SIDEBAR_WIDTH minus
	 * SIDEBAR_PADDING, that is x 10 to 90, each HUD_ITEM_HEIGHT tall.
	 */
	private static final int SIDEBAR_WIDTH = 100;
	private static final int SIDEBAR_PADDING = 10;
	private static final int HUD_ITEM_HEIGHT = 24;
	private static final int DOT_DIAMETER = 12;
	private static final int SIDEBAR_TOGGLE_WIDTH = 12;
	private static final int SIDEBAR_TOGGLE_HEIGHT = 20;
	/**
	 * Side of each square resize handle; handles are centered on widget corners, so half of it (3
	 * px) sticks out past the outline.
	 */
	private static final int HANDLE_SIZE = 6;
	/**
	 * Side of the square gear hit area just above a widget's top-right corner; see isOverGear.
	 */
	private static final int GEAR_SIZE = 10;
	/**
	 * Least number of pixels of a widget that setPosition keeps inside the screen on each axis, or
	 * the whole widget if it is smaller.
	 */
	private static final int MIN_VISIBLE_PIXELS = 20;
	/**
	 * The plus icon is a 20 px square at (8, 8); isOverPlusIcon and renderPlusIcon both derive
	 * their boxes from these two values.
	 */
	private static final int PLUS_ICON_SIZE = 20;
	private static final int PLUS_ICON_PADDING = 8;
	/**
	 * Widget menu geometry. The menu's top-left is written as (8, 32) inside each method that uses
	 * it, so the click, scroll, render and height code must change together.
	 */
	private static final int MENU_WIDTH = 100;
	private static final int MENU_ITEM_HEIGHT = 28;
	private static final int MENU_PADDING = 6;
	private static final int MENU_HEADER_HEIGHT = 20;
	/**
	 * Diameter of the status circle in each menu row.
	 */
	private static final int CIRCLE_DIAMETER = 14;
	/**
	 * Reference size of the preview image; renderVanillaHudPreview only uses its aspect ratio and
	 * caps the scale at this native size.
	 */
	private static final int PREVIEW_WIDTH = 1920;
	private static final int PREVIEW_HEIGHT = 1080;
	/**
	 * Added to each stored x for display and subtracted again before storing, so stored and drawn
	 * x differ by exactly this amount; at 0 they coincide.
	 */
	private static final int PREVIEW_OPEN_OFFSET_X = 0;
	/**
	 * Screen reopened when this one closes.
	 */
	private final class_437 parent;
	private boolean menuOpen = false;
	/**
	 * Pixels the menu rows are scrolled, kept in 0..getMenuMaxScroll by clampMenuScrollOffset.
	 */
	private int menuScrollOffset = 0;
	/**
	 * Whether the options panel for selectedHud is shown; the panel only draws while that widget
	 * is also enabled.
	 */
	private boolean settingsOpen = false;

	/**
	 * Identifies one widget, or NONE for no selection, and is the key every per-widget lookup and
	 * setter switches on. The lookups that return a value are switch expressions without a
	 * default, so a new constant will not compile until each of them covers it.
	 */
	@Environment(EnvType.CLIENT)
	private enum SelectedHud {
		NONE,
		ARMOR,
		ITEM,
		TIME,
		PING,
		FPS,
		BPS,
		CPS,
		COORDS,
		DIRECTION,
		POTIONS,
		COMBAT
	}

	/**
	 * Corner grabbed during a resize; the opposite corner is the fixed anchor. There is no
	 * top-right handle, matching the three handles drawn in renderHud and tested in
	 * getResizeHandle.
	 */
	@Environment(EnvType.CLIENT)
	private enum ResizeHandle {
		NONE,
		TOP_LEFT,
		BOTTOM_LEFT,
		BOTTOM_RIGHT
	}

	/**
	 * Widget that receives drags, resizes and options clicks; NONE when nothing is selected.
	 */
	private SelectedHud selectedHud = SelectedHud.NONE;

	/**
	 * Working copy of each widget's enabled flag and top-left position in stored coordinates,
	 * loaded in init and written back through setPosition and toggleHudFromMenuIndex.
	 */
	private boolean armorHudEnabled;
	private int armorHudX;
	private int armorHudY;
	private boolean itemHudEnabled;
	private int itemHudX;
	private int itemHudY;
	private boolean timeHudEnabled;
	private int timeHudX;
	private int timeHudY;
	private boolean pingHudEnabled;
	private int pingHudX;
	private int pingHudY;
	private boolean fpsHudEnabled;
	private int fpsHudX;
	private int fpsHudY;
	private boolean bpsHudEnabled;
	private int bpsHudX;
	private int bpsHudY;
	private boolean cpsHudEnabled;
	private int cpsHudX;
	private int cpsHudY;
	private boolean coordsHudEnabled;
	private int coordsHudX;
	private int coordsHudY;
	private boolean directionHudEnabled;
	private int directionHudX;
	private int directionHudY;
	private boolean potionHudEnabled;
	private int potionHudX;
	private int potionHudY;
	private boolean combatHudEnabled;
	private int combatHudX;
	private int combatHudY;

	/**
	 * Set by a left press on a widget body and cleared on left release; drag events move the
	 * selected widget only while this is set and no resize is active.
	 */
	private boolean draggingSelectedHud;
	/**
	 * Cursor position relative to the widget's displayed top-left at press time, so the widget
	 * keeps the same grab point instead of snapping its corner to the cursor.
	 */
	private int dragOffsetX;
	private int dragOffsetY;

	/**
	 * Handle grabbed by the current press, or NONE; the drag handler checks it before
	 * draggingSelectedHud.
	 */
	private ResizeHandle resizingHandle = ResizeHandle.NONE;
	/**
	 * Edges of the widget's displayed rectangle captured at press. They stay fixed for the whole
	 * resize, so the corner opposite the grabbed handle does not move as the scale changes.
	 */
	private int resizeAnchorLeft;
	private int resizeAnchorTop;
	private int resizeAnchorRight;
	private int resizeAnchorBottom;

	/**
	 * Takes the screen to return to on close; the title comes from a translation key.
	 */
	public HudEditorScreen(class_437 parent) {
		super(class_2561.method_43471("screen.template-mod.hud_editor"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		HudLayoutStore.HudPosition armorPos = ArmorHudFeature.getSavedPosition(this.field_22787);
		this.armorHudX = armorPos.x();
		this.armorHudY = armorPos.y();
		this.armorHudEnabled = HudLayoutStore.isEnabled("armor_hud", false);
		HudLayoutStore.HudPosition itemPos = ItemHudFeature.getSavedPosition(this.field_22787);
		this.itemHudX = itemPos.x();
		this.itemHudY = itemPos.y();
		this.itemHudEnabled = HudLayoutStore.isEnabled("item_hud", false);
		HudLayoutStore.HudPosition timePos = TimeHudFeature.getSavedPosition(this.field_22787);
		this.timeHudX = timePos.x();
		this.timeHudY = timePos.y();
		this.timeHudEnabled = HudLayoutStore.isEnabled("time_hud", false);
		HudLayoutStore.HudPosition pingPos = PingHudFeature.getSavedPosition(this.field_22787);
		this.pingHudX = pingPos.x();
		this.pingHudY = pingPos.y();
		this.pingHudEnabled = HudLayoutStore.isEnabled("ping_hud", false);
		HudLayoutStore.HudPosition fpsPos = FpsHudFeature.getSavedPosition(this.field_22787);
		this.fpsHudX = fpsPos.x();
		this.fpsHudY = fpsPos.y();
		this.fpsHudEnabled = HudLayoutStore.isEnabled("fps_hud", false);
		HudLayoutStore.HudPosition bpsPos = BpsHudFeature.getSavedPosition(this.field_22787);
		this.bpsHudX = bpsPos.x();
		this.bpsHudY = bpsPos.y();
		this.bpsHudEnabled = HudLayoutStore.isEnabled("bps_hud", false);
		HudLayoutStore.HudPosition cpsPos = CpsHudFeature.getSavedPosition(this.field_22787);
		this.cpsHudX = cpsPos.x();
		this.cpsHudY = cpsPos.y();
		this.cpsHudEnabled = HudLayoutStore.isEnabled("cps_hud", false);
		HudLayoutStore.HudPosition coordsPos = CoordinatesHudFeature.getSavedPosition(this.field_22787);
		this.coordsHudX = coordsPos.x();
		this.coordsHudY = coordsPos.y();
		this.coordsHudEnabled = HudLayoutStore.isEnabled("coordinates_hud", false);
		HudLayoutStore.HudPosition directionPos = DirectionHudFeature.getSavedPosition(this.field_22787);
		this.directionHudX = directionPos.x();
		this.directionHudY = directionPos.y();
		this.directionHudEnabled = HudLayoutStore.isEnabled("direction_hud", false);
		HudLayoutStore.HudPosition potionPos = PotionEffectsHudFeature.getSavedPosition(this.field_22787);
		this.potionHudX = potionPos.x();
		this.potionHudY = potionPos.y();
		this.potionHudEnabled = HudLayoutStore.isEnabled("potion_effects_hud", false);
		HudLayoutStore.HudPosition combatPos = CombatHudFeature.getSavedPosition(this.field_22787);
		this.combatHudX = combatPos.x();
		this.combatHudY = combatPos.y();
		// The combat flag is set to false rather than read, and nothing else in this class assigns
		// it. So isEnabled(COMBAT) is false here, and this screen never selects, drags or draws
		// the combat widget.
		this.combatHudEnabled = false;
	}

	@Override
	public void method_25419() {
		HudLayoutStore.save();
		ScreenOpenHelper.open(this.parent);
	}

	/**
	 * Handles a mouse press. Button 1 on an enabled widget selects it and opens its options.
	 * Button 0 runs a fixed chain of targets, and the first one that claims the click returns
	 * true: plus icon, menu rows, gear, options rows, resize handles, widget body. A left press
	 * that reaches the end clears the selection and closes the panel. The order matters: handles
	 * overlap widget corners and the panel may cover other widgets, so testing bodies first would
	 * steal those clicks.
	 */
	@Override
	public boolean method_25402(class_11909 event, boolean doubleClick) {
		if (event.method_74245() == 1) {
			double mouseX = event.comp_4798();
			double mouseY = event.comp_4799();
			SelectedHud clickedHud = getHoveredHud(mouseX, mouseY);
			if (clickedHud != SelectedHud.NONE && isEnabled(clickedHud)) {
				this.selectedHud = clickedHud;
				this.settingsOpen = true;
				return true;
			}
			return super.method_25402(event, doubleClick);
		}
		// Any button other than 0 and 1 goes straight to the base handler.
		if (event.method_74245() != 0) {
			return super.method_25402(event, doubleClick);
		}
		double mouseX = event.comp_4798();
		double mouseY = event.comp_4799();

		// Toggling the menu also closes the options panel. Opening it re-clamps the scroll offset
		// so a stale value cannot exceed the current maximum.
		if (isOverPlusIcon(mouseX, mouseY)) {
			this.menuOpen = !this.menuOpen;
			if (this.menuOpen) {
				clampMenuScrollOffset();
			}
			this.settingsOpen = false;
			return true;
		}

		// The row index comes from the click's offset into the scrolled content. With the menu at
		// y 32, rows start at 58, so a click at y 100 with scroll offset 14 gives localY 56 and
		// index 2, the third row. A click inside the menu but not on a row, such as the header,
		// leaves it open and falls through to the later checks; a click outside closes it and also
		// falls through.
		if (this.menuOpen) {
			int menuX = 8;
			int menuY = 32;
			int rowsTop = menuY + MENU_PADDING + MENU_HEADER_HEIGHT;
			int visibleRowsHeight = getMenuVisibleRowsHeight();
			if (isInRect(mouseX, mouseY, menuX, rowsTop, MENU_WIDTH, visibleRowsHeight)) {
				int localY = (int) mouseY - rowsTop + this.menuScrollOffset;
				int clickedIndex = localY / MENU_ITEM_HEIGHT;
				if (toggleHudFromMenuIndex(clickedIndex)) {
					return true;
				}
			}
			int menuHeight = getMenuHeight();
			if (!isInRect(mouseX, mouseY, menuX, menuY, MENU_WIDTH, menuHeight)) {
				this.menuOpen = false;
			}
		}

		// A gear click selects that widget and flips the panel, so clicking the same gear twice
		// closes the panel again.
		SelectedHud gearHud = getGearTargetHud(mouseX, mouseY);
		if (gearHud != SelectedHud.NONE) {
			this.selectedHud = gearHud;
			this.settingsOpen = !this.settingsOpen;
			return true;
		}

		// For each widget, the row index tested here must match the row drawn in
		// renderSettingsPanel and the count in getSettingsLines. Each change is saved to the store
		// right away.
		if (this.settingsOpen && this.selectedHud != SelectedHud.NONE) {
			if (this.selectedHud == SelectedHud.ARMOR) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					ArmorHudFeature.cycleOrientation();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					ArmorHudFeature.cycleDurabilityMode();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 2)) {
					ArmorHudFeature.cycleDurabilityPosition();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 3)) {
					ArmorHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 4)) {
					ArmorHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.ITEM) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					ItemHudFeature.cycleDisplayMode();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					ItemHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 2)) {
					ItemHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.TIME) {
				// The time widget's first row flips the 12-hour flag by reading it and writing
				// back the opposite.
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					TimeHudFeature.set12HourFormat(!TimeHudFeature.is12HourFormat());
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					TimeHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.PING) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					PingHudFeature.cycleFormat();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					PingHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 2)) {
					PingHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.FPS) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					FpsHudFeature.cycleFormat();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					FpsHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 2)) {
					FpsHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.BPS) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					BpsHudFeature.cycleUnit();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					BpsHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 2)) {
					BpsHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.CPS) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					CpsHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					CpsHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.COORDS) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					CoordinatesHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					CoordinatesHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.DIRECTION) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					DirectionHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					DirectionHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			} else if (this.selectedHud == SelectedHud.POTIONS) {
				if (isOverSettingLine(mouseX, mouseY, 0)) {
					PotionEffectsHudFeature.cycleLayout();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 1)) {
					PotionEffectsHudFeature.toggleBackground();
					HudLayoutStore.save();
					return true;
				}
				if (isOverSettingLine(mouseX, mouseY, 2)) {
					PotionEffectsHudFeature.toggleLabel();
					HudLayoutStore.save();
					return true;
				}
			}
		}

		// A handle press selects the widget and records its displayed edges as anchors for the
		// drag handler. getResizeHandle is called again for the same widget, which gives back the
		// handle getResizeTargetHud already found.
		SelectedHud resizeHud = getResizeTargetHud(mouseX, mouseY);
		if (resizeHud != SelectedHud.NONE) {
			this.selectedHud = resizeHud;
			this.resizingHandle = getResizeHandle(mouseX, mouseY, resizeHud);
			int x = getDisplayX(resizeHud);
			int y = getY(resizeHud);
			int w = getWidth(resizeHud);
			int h = getHeight(resizeHud);
			this.resizeAnchorLeft = x;
			this.resizeAnchorTop = y;
			this.resizeAnchorRight = x + w;
			this.resizeAnchorBottom = y + h;
			return true;
		}

		// A body press starts a move and remembers the grab point: a widget drawn at x 100 clicked
		// at x 112 gets dragOffsetX 12.
		SelectedHud hoveredHud = getHoveredHud(mouseX, mouseY);
		if (hoveredHud != SelectedHud.NONE) {
			this.selectedHud = hoveredHud;
			this.draggingSelectedHud = true;
			this.dragOffsetX = (int) mouseX - getDisplayX(hoveredHud);
			this.dragOffsetY = (int) mouseY - getY(hoveredHud);
			return true;
		}

		// A press on empty space clears the selection and closes the panel.
		this.selectedHud = SelectedHud.NONE;
		this.settingsOpen = false;
		return super.method_25402(event, doubleClick);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
		if (this.menuOpen) {
			int menuX = 8;
			int menuY = 32;
			int menuHeight = getMenuHeight();
			if (isInRect(mouseX, mouseY, menuX, menuY, MENU_WIDTH, menuHeight)) {
				int step = Math.max(8, MENU_ITEM_HEIGHT / 2);
				this.menuScrollOffset -= (int) Math.signum(scrollY) * step;
				clampMenuScrollOffset();
				return true;
			}
		}
		return super.method_25401(mouseX, mouseY, scrollX, scrollY);
	}

	@Override
	public boolean method_25403(class_11909 event, double dragX, double dragY) {
		if (event.method_74245() == 0 && this.selectedHud != SelectedHud.NONE && isEnabled(this.selectedHud)) {
			if (this.resizingHandle != ResizeHandle.NONE) {
				// The new scale is the cursor's distance from the fixed anchor divided by the
				// widget's unscaled size on each axis. The smaller axis wins, and the result is
				// clamped to 0.5..2.5. Example: bottom-right handle, anchorLeft 100, anchorTop 50,
				// base size 40x20, cursor at (180, 80) gives scaleX 2.0, scaleY 1.5, scale 1.5. A
				// cursor past the anchor gives a negative value, which the clamp turns into 0.5.
				float baseW = getBaseWidth(this.selectedHud);
				float baseH = getBaseHeight(this.selectedHud);
				final float scaleX;
				final float scaleY;
				if (this.resizingHandle == ResizeHandle.BOTTOM_RIGHT) {
					scaleX = ((float) event.comp_4798() - this.resizeAnchorLeft) / baseW;
					scaleY = ((float) event.comp_4799() - this.resizeAnchorTop) / baseH;
				} else if (this.resizingHandle == ResizeHandle.BOTTOM_LEFT) {
					scaleX = (this.resizeAnchorRight - (float) event.comp_4798()) / baseW;
					scaleY = ((float) event.comp_4799() - this.resizeAnchorTop) / baseH;
				} else {
					scaleX = (this.resizeAnchorRight - (float) event.comp_4798()) / baseW;
					scaleY = (this.resizeAnchorBottom - (float) event.comp_4799()) / baseH;
				}
				float nextScale = Math.max(0.5f, Math.min(2.5f, Math.min(scaleX, scaleY)));
				setScale(this.selectedHud, nextScale);
				// After scaling, the top-left is recomputed from the new size so the anchor corner
				// stays put: with the bottom-left handle, anchorRight 140 and a new width of 60, x
				// becomes 80. setPosition's edge clamp can still shift the result.
				int nextW = getWidth(this.selectedHud);
				int nextH = getHeight(this.selectedHud);
				int nextDisplayX;
				int nextDisplayY;
				if (this.resizingHandle == ResizeHandle.BOTTOM_RIGHT) {
					nextDisplayX = this.resizeAnchorLeft;
					nextDisplayY = this.resizeAnchorTop;
				} else if (this.resizingHandle == ResizeHandle.BOTTOM_LEFT) {
					nextDisplayX = this.resizeAnchorRight - nextW;
					nextDisplayY = this.resizeAnchorTop;
				} else {
					nextDisplayX = this.resizeAnchorRight - nextW;
					nextDisplayY = this.resizeAnchorBottom - nextH;
				}
				// Display coordinates are turned back into stored ones by removing the preview
				// offset.
				setPosition(this.selectedHud, nextDisplayX - getPreviewOffsetX(), nextDisplayY);
				HudLayoutStore.save();
				return true;
			}
			if (this.draggingSelectedHud) {
				// Keeps the grab point under the cursor: with dragOffsetX 12 and the cursor at x
				// 150, the widget's x becomes 138, before setPosition's edge clamp.
				int nextDisplayX = (int) event.comp_4798() - this.dragOffsetX;
				int nextDisplayY = (int) event.comp_4799() - this.dragOffsetY;
				setPosition(this.selectedHud, nextDisplayX - getPreviewOffsetX(), nextDisplayY);
				HudLayoutStore.save();
				return true;
			}
		}
		return super.method_25403(event, dragX, dragY);
	}

	@Override
	public boolean method_25406(class_11909 event) {
		if (event.method_74245() == 0) {
			this.draggingSelectedHud = false;
			this.resizingHandle = ResizeHandle.NONE;
			HudLayoutStore.save();
		}
		return super.method_25406(event);
	}

	@Override
	public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		// Closes any clip regions left open so the backdrop is not clipped.
		safeDisableScissor(guiGraphics);
		if (isInGameContext()) {
			// Keep gameplay visible behind HUD editor overlay.
			guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x50000000);
		} else {
			guiGraphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xD0101010);
			// Outside a world, show a static preview image of the vanilla HUD instead.
			renderVanillaHudPreview(guiGraphics);
		}

		renderPlusIcon(guiGraphics, mouseX, mouseY);
		if (this.menuOpen) {
			renderHudMenu(guiGraphics, mouseX, mouseY);
		}

		// Widgets draw in this fixed order, so a later one paints over an earlier one; renderHud
		// skips disabled ones. COMBAT is not in this list.
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.ARMOR);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.ITEM);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.TIME);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.PING);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.FPS);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.BPS);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.CPS);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.COORDS);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.DIRECTION);
		renderHud(guiGraphics, mouseX, mouseY, SelectedHud.POTIONS);
		// The panel needs both the flag and an enabled widget, so disabling a widget hides its
		// panel even if settingsOpen is still set.
		if (this.settingsOpen && this.selectedHud != SelectedHud.NONE && isEnabled(this.selectedHud)) {
			renderSettingsPanel(guiGraphics, mouseX, mouseY, this.selectedHud);
		}

		super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
	}

	/**
	 * True only when the client reference and both of its checked fields are non-null. Render uses
	 * this to choose between a see-through overlay and the opaque backdrop with the preview image.
	 */
	private boolean isInGameContext() {
		return this.field_22787 != null && this.field_22787.field_1687 != null && this.field_22787.field_1724 != null;
	}

	/**
	 * Fills a hard-edged disc one pixel at a time: every offset (x, y) with x*x + y*y <=
	 * radius*radius gets the full color. Radius 2 covers 13 pixels.
	 */
	private void drawCenteredCircle(class_332 g, int cx, int cy, int radius, int color) {
		int rgb = color & 0xFFFFFF;
		int alpha = (color >> 24) & 0xFF;
		int r2 = radius * radius;
		for (int y = -radius; y <= radius; y++) {
			for (int x = -radius; x <= radius; x++) {
				if (x * x + y * y <= r2) {
					g.method_25294(cx + x, cy + y, cx + x + 1, cy + y + 1, (alpha << 24) | rgb);
				}
			}
		}
	}

	/**
	 * Draws an antialiased disc around the point (cx, cy), one pixel at a time. Each pixel's
	 * distance is measured from its center, hence the +0.5, and its coverage is radius + 0.5 minus
	 * that distance. Pixels with coverage of at least 1 get full alpha, those between 0 and 1 get
	 * that fraction, and the rest are skipped. The loop reaches one pixel past the radius to catch
	 * partly covered edge pixels. With radius 10, pixel (9, 0) is about 9.51 from the center, so
	 * it gets alpha 251 of 255.
	 */
	private void drawSmoothCircle(class_332 g, int cx, int cy, int radius, int color) {
		int baseAlpha = (color >>> 24) & 0xFF;
		int rgb = color & 0xFFFFFF;
		int aaRadius = radius + 1;
		for (int y = -aaRadius; y <= aaRadius; y++) {
			for (int x = -aaRadius; x <= aaRadius; x++) {
				double dx = x + 0.5;
				double dy = y + 0.5;
				double distance = Math.sqrt(dx * dx + dy * dy);
				double edge = (radius + 0.5) - distance;
				if (edge <= 0) {
					continue;
				}
				int alpha = edge >= 1.0 ? baseAlpha : (int) (baseAlpha * edge);
				if (alpha <= 0) {
					continue;
				}
				g.method_25294(cx + x, cy + y, cx + x + 1, cy + y + 1, (alpha << 24) | rgb);
			}
		}
	}

	/**
	 * Repeatedly makes the same call that closes the menu's clip region. It stops at the first
	 * IllegalStateException, which the code treats as no region being open, or after 32 calls.
	 * Text and panels drawn after it are then not cut off by a region opened earlier.
	 */
	private static void safeDisableScissor(class_332 guiGraphics) {
		for (int i = 0; i < 32; i++) {
			try {
				guiGraphics.method_44380();
			} catch (IllegalStateException ignored) {
				return;
			}
		}
	}

	/**
	 * Draws one sidebar-style widget row between x 10 and 90. Its fill is chosen from the current
	 * theme, with selected taking precedence over hovered and hovered over idle. Then come a
	 * one-pixel border, a green or red status dot for the enabled flag, and the label. The dot's
	 * center is 14 px from the row's left edge and the text starts 26 px in.
	 */
	private void renderHudRow(class_332 g, int mouseX, int mouseY, int y, String label, boolean enabled, SelectedHud hud) {
		int x1 = SIDEBAR_PADDING;
		int x2 = SIDEBAR_WIDTH - SIDEBAR_PADDING;
		boolean hovered = isInRect(mouseX, mouseY, x1, y, x2 - x1, HUD_ITEM_HEIGHT);
		boolean selected = this.selectedHud == hud;
		UiThemeManager.Theme theme = UiThemeManager.getTheme();
		int bg = selected ? withAlpha(theme.hoverColor(), 0xCC)
			: hovered ? withAlpha(theme.baseColor(), 0xB0)
			: withAlpha(theme.baseColor(), 0x88);

		g.method_25294(x1, y, x2, y + HUD_ITEM_HEIGHT, bg);
		g.method_25294(x1, y, x2, y + 1, theme.borderColor());
		g.method_25294(x1, y + HUD_ITEM_HEIGHT - 1, x2, y + HUD_ITEM_HEIGHT, theme.borderColor());
		g.method_25294(x1, y, x1 + 1, y + HUD_ITEM_HEIGHT, theme.borderColor());
		g.method_25294(x2 - 1, y, x2, y + HUD_ITEM_HEIGHT, theme.borderColor());

		// Centers the text vertically: with a font line height of 9, the text sits (24 - 9) / 2 =
		// 7 px below the row top.
		int textY = y + (HUD_ITEM_HEIGHT - this.field_22793.field_2000) / 2;
		int dotRadius = 6;
		int dotCenterX = x1 + 8 + dotRadius;
		int dotCenterY = textY + this.field_22793.field_2000 / 2;
		drawCircleDot(g, dotCenterX, dotCenterY, dotRadius, enabled ? 0xFF33CC55 : 0xFFCC3333);
		// Closes clip regions again right before the label so the text is drawn in full.
		safeDisableScissor(g);
		g.method_51433(this.field_22793, label, x1 + 8 + DOT_DIAMETER + 6, textY, theme.textColor(), false);
	}

	/**
	 * Draws one enabled widget at its displayed position through its feature class, then its name
	 * tag if that feature's label option is on. A selected widget also gets a green outline and
	 * three corner handles; a widget that is only hovered gets a faint white outline. The time and
	 * combat widgets are drawn by calls that take no coordinates, while their tag and outline
	 * still use this screen's copy of their position.
	 */
	private void renderHud(class_332 g, int mouseX, int mouseY, SelectedHud hud) {
		if (!isEnabled(hud)) return;

		int x = getDisplayX(hud);
		int y = getY(hud);
		int w = getWidth(hud);
		int h = getHeight(hud);
		boolean hovered = isInRect(mouseX, mouseY, x, y, w, h);

		if (hud == SelectedHud.ARMOR) {
			ArmorHudFeature.render(g, this.field_22787, x, y, true);
			if (ArmorHudFeature.isLabelEnabled()) {
				drawHudName(g, "Armor HUD", x, y, w);
			}
		} else if (hud == SelectedHud.ITEM) {
			ItemHudFeature.render(g, this.field_22787, x, y, true);
			if (ItemHudFeature.isLabelEnabled()) {
				drawHudName(g, "Item HUD", x, y, w);
			}
		} else if (hud == SelectedHud.TIME) {
			TimeHudFeature.render(g, this.field_22787);
			if (TimeHudFeature.isLabelEnabled()) {
				drawHudName(g, "Time HUD", x, y, w);
			}
		} else if (hud == SelectedHud.PING) {
			PingHudFeature.render(g, this.field_22787, x, y, true);
			if (PingHudFeature.isLabelEnabled()) {
				drawHudName(g, "Ping HUD", x, y, w);
			}
		} else if (hud == SelectedHud.FPS) {
			FpsHudFeature.render(g, this.field_22787, x, y, true);
			if (FpsHudFeature.isLabelEnabled()) {
				drawHudName(g, "FPS HUD", x, y, w);
			}
		} else if (hud == SelectedHud.BPS) {
			BpsHudFeature.render(g, this.field_22787, x, y, true);
			if (BpsHudFeature.isLabelEnabled()) {
				drawHudName(g, "BPS", x, y, w);
			}
		} else if (hud == SelectedHud.CPS) {
			CpsHudFeature.render(g, this.field_22787, x, y, true);
			if (CpsHudFeature.isLabelEnabled()) {
				drawHudName(g, "CPS", x, y, w);
			}
		} else if (hud == SelectedHud.COORDS) {
			CoordinatesHudFeature.render(g, this.field_22787, x, y, true);
			if (CoordinatesHudFeature.isLabelEnabled()) {
				drawHudName(g, "Coordinates", x, y, w);
			}
		} else if (hud == SelectedHud.DIRECTION) {
			DirectionHudFeature.render(g, this.field_22787, x, y, true);
			if (DirectionHudFeature.isLabelEnabled()) {
				drawHudName(g, "Direction", x, y, w);
			}
		} else if (hud == SelectedHud.POTIONS) {
			PotionEffectsHudFeature.render(g, this.field_22787, x, y, true);
			if (PotionEffectsHudFeature.isLabelEnabled()) {
				drawHudName(g, "Potion Effects", x, y, w);
			}
		} else if (hud == SelectedHud.COMBAT) {
			CombatHudFeature.render(g, this.field_22787);
			if (CombatHudFeature.isLabelEnabled()) {
				drawHudName(g, "Combat", x, y, w);
			}
		}

		// Handle squares are centered on the top-left, bottom-left and bottom-right corners, the
		// same boxes getResizeHandle tests.
		if (this.selectedHud == hud) {
			drawOutline(g, x, y, w, h, 0xFF66FF66);
			drawResizeHandle(g, x - HANDLE_SIZE / 2, y - HANDLE_SIZE / 2);
			drawResizeHandle(g, x - HANDLE_SIZE / 2, y + h - HANDLE_SIZE / 2);
			drawResizeHandle(g, x + w - HANDLE_SIZE / 2, y + h - HANDLE_SIZE / 2);
		} else if (hovered) {
			drawOutline(g, x, y, w, h, 0xAAFFFFFF);
		}
	}

	/**
	 * Draws the label in a themed box whose bottom edge lies on the widget's top and whose center
	 * lines up with the widget's center. The right half rounds up so an odd text width still fits:
	 * width 41 gives 20 px left and 21 px right of center, plus 3 px padding each side, for a 47
	 * px box.
	 */
	private void drawHudName(class_332 g, String label, int hudX, int hudY, int hudWidth) {
		safeDisableScissor(g);
		int textY = hudY - this.field_22793.field_2000 - 2;
		int centerX = hudX + hudWidth / 2;
		int textWidth = this.field_22793.method_1727(label);
		int left = centerX - textWidth / 2 - 3;
		int right = centerX + (textWidth + 1) / 2 + 3;
		int top = textY - 2;
		int bottom = textY + this.field_22793.field_2000 + 2;
		UiThemeManager.Theme theme = UiThemeManager.getTheme();
		g.method_25294(left, top, right, bottom, withAlpha(theme.baseColor(), 0xCC));
		g.method_25294(left, top, right, top + 1, theme.borderColor());
		g.method_25294(left, bottom - 1, right, bottom, theme.borderColor());
		g.method_25294(left, top, left + 1, bottom, theme.borderColor());
		g.method_25294(right - 1, top, right, bottom, theme.borderColor());
		g.method_25300(this.field_22793, label, centerX, textY, 0xFFFFFFFF);
	}

	/**
	 * Draws the options panel beside a widget, 128 px wide and 6 px plus 18 px per row tall, with
	 * one text row per option showing its current value. Row order and count per widget must match
	 * the click branches in the press handler and getSettingsLines. Hover highlighting uses the
	 * same isOverSettingLine test as clicks.
	 */
	private void renderSettingsPanel(class_332 g, int mouseX, int mouseY, SelectedHud hud) {
		int hudX = getDisplayX(hud);
		int hudY = getY(hud);
		int hudW = getWidth(hud);
		int panelX = getSettingsPanelX(hudX, hudW);
		int panelY = getSettingsPanelY(hudY, hud);
		int panelW = 128;
		int lines = getSettingsLines(hud);
		int panelH = 6 + lines * 18;

		g.method_25294(panelX, panelY, panelX + panelW, panelY + panelH, 0xDD202020);
			if (hud == SelectedHud.ARMOR) {
				drawSettingLine(g, panelX, panelY, 0, "Layout: " + formatArmorOrientation(), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "Durability: " + formatArmorDurability(), isOverSettingLine(mouseX, mouseY, 1));
				drawSettingLine(g, panelX, panelY, 2, "Durability Pos: " + formatArmorDurabilityPosition(), isOverSettingLine(mouseX, mouseY, 2));
				drawSettingLine(g, panelX, panelY, 3, "Background: " + (ArmorHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 3));
				drawSettingLine(g, panelX, panelY, 4, "HUD Name: " + (ArmorHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 4));
			} else if (hud == SelectedHud.ITEM) {
				drawSettingLine(g, panelX, panelY, 0, "Display: " + formatItemDisplayMode(), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "Background: " + (ItemHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
				drawSettingLine(g, panelX, panelY, 2, "HUD Name: " + (ItemHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 2));
			} else if (hud == SelectedHud.TIME) {
				drawSettingLine(g, panelX, panelY, 0, "12-Hour: " + (TimeHudFeature.is12HourFormat() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "HUD Name: " + (TimeHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
			} else if (hud == SelectedHud.PING) {
				drawSettingLine(g, panelX, panelY, 0, "Format: " + formatPingDisplayMode(), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "Background: " + (PingHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
				drawSettingLine(g, panelX, panelY, 2, "HUD Name: " + (PingHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 2));
			} else if (hud == SelectedHud.FPS) {
				drawSettingLine(g, panelX, panelY, 0, "Format: " + formatFpsDisplayMode(), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "Background: " + (FpsHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
				drawSettingLine(g, panelX, panelY, 2, "HUD Name: " + (FpsHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 2));
			} else if (hud == SelectedHud.BPS) {
				drawSettingLine(g, panelX, panelY, 0, "Unit: " + formatBpsUnitMode(), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "Background: " + (BpsHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
				drawSettingLine(g, panelX, panelY, 2, "HUD Name: " + (BpsHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 2));
			} else if (hud == SelectedHud.CPS) {
				drawSettingLine(g, panelX, panelY, 0, "Background: " + (CpsHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "HUD Name: " + (CpsHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
			} else if (hud == SelectedHud.COORDS) {
				drawSettingLine(g, panelX, panelY, 0, "Background: " + (CoordinatesHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "HUD Name: " + (CoordinatesHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
			} else if (hud == SelectedHud.DIRECTION) {
				drawSettingLine(g, panelX, panelY, 0, "Background: " + (DirectionHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "HUD Name: " + (DirectionHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
			} else if (hud == SelectedHud.POTIONS) {
				drawSettingLine(g, panelX, panelY, 0, "Direction: " + formatPotionLayoutMode(), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "Background: " + (PotionEffectsHudFeature.isBackgroundEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
				drawSettingLine(g, panelX, panelY, 2, "HUD Name: " + (PotionEffectsHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 2));
			} else if (hud == SelectedHud.COMBAT) {
				// The scale is printed with one decimal, using the default locale's decimal
				// separator.
				drawSettingLine(g, panelX, panelY, 0, "Scale: " + String.format("%.1f", CombatHudFeature.getScale()), isOverSettingLine(mouseX, mouseY, 0));
				drawSettingLine(g, panelX, panelY, 1, "HUD Name: " + (CombatHudFeature.isLabelEnabled() ? "On" : "Off"), isOverSettingLine(mouseX, mouseY, 1));
			}
	}

	/**
	 * Number of option rows per widget. It sets the panel height (armor: 6 + 5 * 18 = 96 px) and
	 * therefore how far down getSettingsPanelY may place the panel.
	 */
	private int getSettingsLines(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> 5;
			case ITEM -> 3;
			case TIME -> 2;
			case PING -> 3;
			case FPS -> 3;
			case BPS -> 3;
			case CPS -> 2;
			case COORDS -> 2;
			case DIRECTION -> 2;
			case POTIONS -> 3;
			case COMBAT -> 2;
			case NONE -> 0;
		};
	}

	/**
	 * Rows start 6 px below the panel top and repeat every 18 px; hovered rows are drawn brighter.
	 */
	private void drawSettingLine(class_332 g, int panelX, int panelY, int line, String text, boolean hovered) {
		int y = panelY + 6 + line * 18;
		safeDisableScissor(g);
		g.method_51433(this.field_22793, text, panelX + 6, y, hovered ? 0xFFFFFFFF : 0xFFDDDDDD, false);
	}

	/**
	 * Option labels shown in the panel. These are switch expressions without a default, so a new
	 * constant in a feature's enum will not compile here until it gets a label.
	 */
	private String formatArmorOrientation() {
		return switch (ArmorHudFeature.getOrientation()) {
			case VERTICAL -> "Vertical";
			case HORIZONTAL -> "Horizontal";
		};
	}

	private String formatArmorDurability() {
		return switch (ArmorHudFeature.getDurabilityMode()) {
			case BAR -> "Bar";
			case NUMBERS -> "Numbers";
			case PERCENTAGE -> "Percentage";
		};
	}

	private String formatArmorDurabilityPosition() {
		return switch (ArmorHudFeature.getDurabilityPosition()) {
			case LEFT -> "Left";
			case RIGHT -> "Right";
			case UP -> "Up";
			case DOWN -> "Down";
		};
	}

	private String formatItemDisplayMode() {
		return switch (ItemHudFeature.getDisplayMode()) {
			case DURABILITY -> "Durability";
			case COUNT -> "Count";
		};
	}

	/**
	 * Each label shows the number and unit in the order that format uses.
	 */
	private String formatPingDisplayMode() {
		return switch (PingHudFeature.getFormat()) {
			case VALUE_MS -> "10 ms";
			case PREFIX_MS -> "ms 10";
			case VALUE_PING -> "10 ping";
		};
	}

	private String formatFpsDisplayMode() {
		return switch (FpsHudFeature.getFormat()) {
			case PREFIX -> "fps 100";
			case SUFFIX -> "100 fps";
		};
	}

	/**
	 * Uses the unit's own suffix text as its label.
	 */
	private String formatBpsUnitMode() {
		return BpsHudFeature.getUnit().suffix();
	}

	/**
	 * Any layout other than UP_DOWN is shown as right to left.
	 */
	private String formatPotionLayoutMode() {
		return PotionEffectsHudFeature.getLayout() == PotionEffectsHudFeature.Layout.UP_DOWN ? "Up -> Down" : "Right -> Left";
	}

	private void drawResizeHandle(class_332 g, int x, int y) {
		g.method_25294(x, y, x + HANDLE_SIZE, y + HANDLE_SIZE, 0xFF88FF88);
	}

	/**
	 * Draws a one-pixel frame just outside the rectangle, so it never covers the widget's own
	 * pixels. The top and bottom strips run from x - 1 to x + w + 1 to fill the corners.
	 */
	private void drawOutline(class_332 g, int x, int y, int w, int h, int color) {
		g.method_25294(x - 1, y - 1, x + w + 1, y, color);
		g.method_25294(x - 1, y + h, x + w + 1, y + h + 1, color);
		g.method_25294(x - 1, y, x, y + h, color);
		g.method_25294(x + w, y, x + w + 1, y + h, color);
	}

	/**
	 * Same per-pixel antialiased disc as drawSmoothCircle; renderHudRow uses it for the status
	 * dot.
	 */
	private void drawCircleDot(class_332 g, int cx, int cy, int radius, int color) {
		int aaRadius = radius + 1;
		int baseAlpha = (color >>> 24) & 0xFF;
		int rgb = color & 0xFFFFFF;
		for (int y = -aaRadius; y <= aaRadius; y++) {
			for (int x = -aaRadius; x <= aaRadius; x++) {
				double dx = x + 0.5;
				double dy = y + 0.5;
				double distance = Math.sqrt(dx * dx + dy * dy);
				double edge = (radius + 0.5) - distance;
				if (edge <= 0) {
					continue;
				}
				int alpha = edge >= 1.0 ? baseAlpha : (int) (baseAlpha * edge);
				if (alpha <= 0) {
					continue;
				}
				g.method_25294(cx + x, cy + y, cx + x + 1, cy + y + 1, (alpha << 24) | rgb);
			}
		}
	}

	private void renderVanillaHudPreview(class_332 g) {
		// Fits the 1920x1080 reference image inside the screen at the largest scale that keeps its
		// aspect ratio, never above 1, and centers it. On a 500x270 screen the scale is min(0.26,
		// 0.25) = 0.25, giving a 480x270 image at x 10, y 0. The drawn size is also passed as the
		// texture size, so the whole image maps onto that rectangle.
		float scale = Math.min(this.field_22789 / (float) PREVIEW_WIDTH, this.field_22790 / (float) PREVIEW_HEIGHT);
		if (scale > 1.0f) scale = 1.0f; // don't scale up past native size
		
		int previewW = (int) (PREVIEW_WIDTH * scale);
		int previewH = (int) (PREVIEW_HEIGHT * scale);
		int previewX = (this.field_22789 - previewW) / 2;
		int previewY = (this.field_22790 - previewH) / 2;
		
		g.method_25290(
			class_10799.field_56883,
			HUD_EDITOR_PREVIEW_TEXTURE,
			previewX,
			previewY,
			0.0f,
			0.0f,
			previewW,
			previewH,
			previewW,
			previewH
		);
	}

	/**
	 * Draws a green disc of radius 10 centered at (18, 18), brighter while hovered, with a white
	 * plus made of two 10x2 bars. The hover square matches isOverPlusIcon.
	 */
	private void renderPlusIcon(class_332 g, int mouseX, int mouseY) {
		int x = PLUS_ICON_PADDING;
		int y = PLUS_ICON_PADDING;
		int size = PLUS_ICON_SIZE;
		boolean hovered = isInRect(mouseX, mouseY, x, y, size, size);
		int bgColor = hovered ? 0xFF00CC00 : 0xFF00AA00;
		drawSmoothCircle(g, x + size / 2, y + size / 2, size / 2, bgColor);
		int lineWidth = 2;
		int plusSize = 10;
		int centerX = x + size / 2;
		int centerY = y + size / 2;
		g.method_25294(centerX - plusSize / 2, centerY - lineWidth / 2, centerX + plusSize / 2, centerY + lineWidth / 2, 0xFFFFFFFF);
		g.method_25294(centerX - lineWidth / 2, centerY - plusSize / 2, centerX + lineWidth / 2, centerY + plusSize / 2, 0xFFFFFFFF);
	}

	/**
	 * Draws the widget menu: a background and accent strip over the full menu height, a header,
	 * the ten rows shifted up by the scroll amount and clipped to the rows band, and a scrollbar
	 * only when the rows overflow. Row order here must match the indices in
	 * toggleHudFromMenuIndex.
	 */
	private void renderHudMenu(class_332 g, int mouseX, int mouseY) {
		int menuX = 8;
		int menuY = 32;
		int menuH = getMenuHeight();
		int rowsTop = menuY + MENU_PADDING + MENU_HEADER_HEIGHT;
		int visibleRowsHeight = getMenuVisibleRowsHeight();
		int rowsBottom = rowsTop + visibleRowsHeight;
		int baseRowY = rowsTop - this.menuScrollOffset;
		// Keeps the offset within 0..getMenuMaxScroll for the scrollbar and for later clicks.
		clampMenuScrollOffset();

		g.method_25294(menuX, menuY, menuX + MENU_WIDTH, menuY + menuH, 0xE0181818);
		g.method_25294(menuX, menuY, menuX + 2, menuY + menuH, 0xFF00AA00);
		g.method_51433(this.field_22793, "HUDS", menuX + MENU_PADDING, menuY + MENU_PADDING, 0xFFFFFFFF, false);

		// Clips row drawing to the rows band so rows scrolled above or below it are hidden; the
		// matching call after the rows closes the region.
		g.method_44379(menuX, rowsTop, menuX + MENU_WIDTH, rowsBottom);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 0, "Armor HUD", this.armorHudEnabled, SelectedHud.ARMOR);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 1, "Item HUD", this.itemHudEnabled, SelectedHud.ITEM);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 2, "Time HUD", this.timeHudEnabled, SelectedHud.TIME);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 3, "Ping HUD", this.pingHudEnabled, SelectedHud.PING);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 4, "FPS HUD", this.fpsHudEnabled, SelectedHud.FPS);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 5, "BPS", this.bpsHudEnabled, SelectedHud.BPS);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 6, "CPS", this.cpsHudEnabled, SelectedHud.CPS);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 7, "Coordinates", this.coordsHudEnabled, SelectedHud.COORDS);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 8, "Direction", this.directionHudEnabled, SelectedHud.DIRECTION);
		renderMenuRow(g, mouseX, mouseY, menuX, baseRowY + MENU_ITEM_HEIGHT * 9, "Potion Effects", this.potionHudEnabled, SelectedHud.POTIONS);
		g.method_44380();

		// The thumb's length is the visible share of the content, at least 10 px, and its position
		// is the scroll fraction of the remaining travel. For a 168 px rows band and a 112 px max
		// scroll: track 164, thumb 98, travel 66, and at offset 56 the thumb starts 33 px down.
		int maxScroll = getMenuMaxScroll();
		if (maxScroll > 0) {
			int barTop = rowsTop + 2;
			int barBottom = rowsBottom - 2;
			int barX = menuX + MENU_WIDTH - 3;
			g.method_25294(barX, barTop, barX + 2, barBottom, 0x66333333);
			int track = Math.max(1, barBottom - barTop);
			int thumb = Math.max(10, (int) ((visibleRowsHeight / (float) (visibleRowsHeight + maxScroll)) * track));
			int thumbTravel = Math.max(1, track - thumb);
			int thumbY = barTop + (int) ((this.menuScrollOffset / (float) maxScroll) * thumbTravel);
			g.method_25294(barX, thumbY, barX + 2, thumbY + thumb, 0xCC66FF66);
		}
	}

	/**
	 * Must equal the rows drawn in renderHudMenu and the cases in toggleHudFromMenuIndex.
	 */
	private int getMenuRowsCount() {
		return 10;
	}

	private int getMenuContentHeight() {
		return getMenuRowsCount() * MENU_ITEM_HEIGHT;
	}

	/**
	 * Height of the rows band: whatever fits below the menu top after the margins and header, but
	 * at least one row and at most all ten rows (280 px). On a 240 px tall screen that is 240 - 32
	 * - 8 - 12 - 20 = 168.
	 */
	private int getMenuVisibleRowsHeight() {
		int menuY = 32;
		int maxHeight = this.field_22790 - menuY - 8 - 12 - MENU_HEADER_HEIGHT;
		int clampedMax = Math.max(MENU_ITEM_HEIGHT, maxHeight);
		return Math.min(getMenuContentHeight(), clampedMax);
	}

	/**
	 * Padding, header, padding, then the rows band: 200 px for the 168 px band above.
	 */
	private int getMenuHeight() {
		return MENU_PADDING + MENU_HEADER_HEIGHT + MENU_PADDING + getMenuVisibleRowsHeight();
	}

	/**
	 * Content height minus the visible band, never negative: 280 - 168 = 112 in the example above,
	 * and 0 when all rows fit.
	 */
	private int getMenuMaxScroll() {
		return Math.max(0, getMenuContentHeight() - getMenuVisibleRowsHeight());
	}

	private void clampMenuScrollOffset() {
		this.menuScrollOffset = clamp(this.menuScrollOffset, 0, getMenuMaxScroll());
	}

	/**
	 * Flips the enabled flag of the widget in a menu row, writes it to the store under the key
	 * init reads, and saves. Turning off the selected widget also clears the selection and closes
	 * its panel, so no panel or handles stay with a hidden widget. Returns false for an index with
	 * no row, which lets the press handler fall through.
	 */
	private boolean toggleHudFromMenuIndex(int index) {
		switch (index) {
			case 0:
				this.armorHudEnabled = !this.armorHudEnabled;
				HudLayoutStore.setEnabled("armor_hud", this.armorHudEnabled);
				if (!this.armorHudEnabled && this.selectedHud == SelectedHud.ARMOR) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 1:
				this.itemHudEnabled = !this.itemHudEnabled;
				HudLayoutStore.setEnabled("item_hud", this.itemHudEnabled);
				if (!this.itemHudEnabled && this.selectedHud == SelectedHud.ITEM) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 2:
				this.timeHudEnabled = !this.timeHudEnabled;
				HudLayoutStore.setEnabled("time_hud", this.timeHudEnabled);
				if (!this.timeHudEnabled && this.selectedHud == SelectedHud.TIME) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 3:
				this.pingHudEnabled = !this.pingHudEnabled;
				HudLayoutStore.setEnabled("ping_hud", this.pingHudEnabled);
				if (!this.pingHudEnabled && this.selectedHud == SelectedHud.PING) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 4:
				this.fpsHudEnabled = !this.fpsHudEnabled;
				HudLayoutStore.setEnabled("fps_hud", this.fpsHudEnabled);
				if (!this.fpsHudEnabled && this.selectedHud == SelectedHud.FPS) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 5:
				this.bpsHudEnabled = !this.bpsHudEnabled;
				HudLayoutStore.setEnabled("bps_hud", this.bpsHudEnabled);
				if (!this.bpsHudEnabled && this.selectedHud == SelectedHud.BPS) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 6:
				this.cpsHudEnabled = !this.cpsHudEnabled;
				HudLayoutStore.setEnabled("cps_hud", this.cpsHudEnabled);
				if (!this.cpsHudEnabled && this.selectedHud == SelectedHud.CPS) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 7:
				this.coordsHudEnabled = !this.coordsHudEnabled;
				HudLayoutStore.setEnabled("coordinates_hud", this.coordsHudEnabled);
				if (!this.coordsHudEnabled && this.selectedHud == SelectedHud.COORDS) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 8:
				this.directionHudEnabled = !this.directionHudEnabled;
				HudLayoutStore.setEnabled("direction_hud", this.directionHudEnabled);
				if (!this.directionHudEnabled && this.selectedHud == SelectedHud.DIRECTION) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			case 9:
				this.potionHudEnabled = !this.potionHudEnabled;
				HudLayoutStore.setEnabled("potion_effects_hud", this.potionHudEnabled);
				if (!this.potionHudEnabled && this.selectedHud == SelectedHud.POTIONS) {
					this.selectedHud = SelectedHud.NONE;
					this.settingsOpen = false;
				}
				HudLayoutStore.save();
				return true;
			default:
				return false;
		}
	}

	/**
	 * Draws one menu row: a dark fill that lightens while hovered, a green accent strip, a green
	 * or red status circle 6 px in and vertically centered ((28 - 14) / 2 = 7 px from the top),
	 * and the name 6 px past the circle.
	 */
	private void renderMenuRow(class_332 g, int mouseX, int mouseY, int x, int y, String name, boolean enabled, SelectedHud hud) {
		boolean hovered = isInRect(mouseX, mouseY, x, y, MENU_WIDTH, MENU_ITEM_HEIGHT);
		g.method_25294(x, y, x + MENU_WIDTH, y + MENU_ITEM_HEIGHT, hovered ? 0xFF303030 : 0xFF252525);
		g.method_25294(x, y, x + 2, y + MENU_ITEM_HEIGHT, 0xFF00AA00);

		int circleX = x + 6;
		int circleY = y + (MENU_ITEM_HEIGHT - CIRCLE_DIAMETER) / 2;
		int circleColor = enabled ? 0xFF00FF00 : 0xFFFF0000;
		drawSmoothCircle(g, circleX + CIRCLE_DIAMETER / 2, circleY + CIRCLE_DIAMETER / 2, CIRCLE_DIAMETER / 2, circleColor);

		int textX = circleX + CIRCLE_DIAMETER + 6;
		int textY = y + (MENU_ITEM_HEIGHT - this.field_22793.field_2000) / 2;
		g.method_51433(this.field_22793, name, textX, textY, 0xFFFFFFFF, false);
	}

	/**
	 * Returns the widget under the cursor. The selected widget wins whenever the cursor is inside
	 * it, so widgets overlapping it don't take the press. Otherwise distances are compared
	 * squared, with no square root needed, and the strict less-than means a tie keeps the earlier
	 * widget in this order.
	 */
	private SelectedHud getHoveredHud(double mx, double my) {
		if (this.selectedHud != SelectedHud.NONE && isEnabled(this.selectedHud)) {
			if (isInRect(mx, my, getDisplayX(this.selectedHud), getY(this.selectedHud), getWidth(this.selectedHud), getHeight(this.selectedHud))) {
				return this.selectedHud;
			}
		}
		boolean overArmor = this.armorHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.ARMOR), this.armorHudY, getWidth(SelectedHud.ARMOR), getHeight(SelectedHud.ARMOR));
		boolean overItem = this.itemHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.ITEM), this.itemHudY, getWidth(SelectedHud.ITEM), getHeight(SelectedHud.ITEM));
		boolean overTime = this.timeHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.TIME), this.timeHudY, getWidth(SelectedHud.TIME), getHeight(SelectedHud.TIME));
		boolean overPing = this.pingHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.PING), this.pingHudY, getWidth(SelectedHud.PING), getHeight(SelectedHud.PING));
		boolean overFps = this.fpsHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.FPS), this.fpsHudY, getWidth(SelectedHud.FPS), getHeight(SelectedHud.FPS));
		boolean overBps = this.bpsHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.BPS), this.bpsHudY, getWidth(SelectedHud.BPS), getHeight(SelectedHud.BPS));
		boolean overCps = this.cpsHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.CPS), this.cpsHudY, getWidth(SelectedHud.CPS), getHeight(SelectedHud.CPS));
		boolean overCoords = this.coordsHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.COORDS), this.coordsHudY, getWidth(SelectedHud.COORDS), getHeight(SelectedHud.COORDS));
		boolean overDirection = this.directionHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.DIRECTION), this.directionHudY, getWidth(SelectedHud.DIRECTION), getHeight(SelectedHud.DIRECTION));
		boolean overPotions = this.potionHudEnabled && isInRect(mx, my, getDisplayX(SelectedHud.POTIONS), this.potionHudY, getWidth(SelectedHud.POTIONS), getHeight(SelectedHud.POTIONS));

		// Among overlapping HUDs, pick the one whose center is nearest the cursor.
		SelectedHud closest = SelectedHud.NONE;
		double closestDist = Double.MAX_VALUE;

		if (overArmor) {
			double armorCx = getDisplayX(SelectedHud.ARMOR) + getWidth(SelectedHud.ARMOR) / 2.0;
			double armorCy = this.armorHudY + getHeight(SelectedHud.ARMOR) / 2.0;
			double armorDist = (mx - armorCx) * (mx - armorCx) + (my - armorCy) * (my - armorCy);
			if (armorDist < closestDist) {
				closest = SelectedHud.ARMOR;
				closestDist = armorDist;
			}
		}
		if (overItem) {
			double itemCx = getDisplayX(SelectedHud.ITEM) + getWidth(SelectedHud.ITEM) / 2.0;
			double itemCy = this.itemHudY + getHeight(SelectedHud.ITEM) / 2.0;
			double itemDist = (mx - itemCx) * (mx - itemCx) + (my - itemCy) * (my - itemCy);
			if (itemDist < closestDist) {
				closest = SelectedHud.ITEM;
				closestDist = itemDist;
			}
		}
		if (overTime) {
			double timeCx = getDisplayX(SelectedHud.TIME) + getWidth(SelectedHud.TIME) / 2.0;
			double timeCy = this.timeHudY + getHeight(SelectedHud.TIME) / 2.0;
			double timeDist = (mx - timeCx) * (mx - timeCx) + (my - timeCy) * (my - timeCy);
			if (timeDist < closestDist) {
				closest = SelectedHud.TIME;
				closestDist = timeDist;
			}
		}
		if (overPing) {
			double pingCx = getDisplayX(SelectedHud.PING) + getWidth(SelectedHud.PING) / 2.0;
			double pingCy = this.pingHudY + getHeight(SelectedHud.PING) / 2.0;
			double pingDist = (mx - pingCx) * (mx - pingCx) + (my - pingCy) * (my - pingCy);
			if (pingDist < closestDist) {
				closest = SelectedHud.PING;
				closestDist = pingDist;
			}
		}
		if (overFps) {
			double fpsCx = getDisplayX(SelectedHud.FPS) + getWidth(SelectedHud.FPS) / 2.0;
			double fpsCy = this.fpsHudY + getHeight(SelectedHud.FPS) / 2.0;
			double fpsDist = (mx - fpsCx) * (mx - fpsCx) + (my - fpsCy) * (my - fpsCy);
			if (fpsDist < closestDist) {
				closest = SelectedHud.FPS;
				closestDist = fpsDist;
			}
		}
		if (overBps) {
			double bpsCx = getDisplayX(SelectedHud.BPS) + getWidth(SelectedHud.BPS) / 2.0;
			double bpsCy = this.bpsHudY + getHeight(SelectedHud.BPS) / 2.0;
			double bpsDist = (mx - bpsCx) * (mx - bpsCx) + (my - bpsCy) * (my - bpsCy);
			if (bpsDist < closestDist) {
				closest = SelectedHud.BPS;
				closestDist = bpsDist;
			}
		}
		if (overCps) {
			double cpsCx = getDisplayX(SelectedHud.CPS) + getWidth(SelectedHud.CPS) / 2.0;
			double cpsCy = this.cpsHudY + getHeight(SelectedHud.CPS) / 2.0;
			double cpsDist = (mx - cpsCx) * (mx - cpsCx) + (my - cpsCy) * (my - cpsCy);
			if (cpsDist < closestDist) {
				closest = SelectedHud.CPS;
				closestDist = cpsDist;
			}
		}
		if (overCoords) {
			double coordsCx = getDisplayX(SelectedHud.COORDS) + getWidth(SelectedHud.COORDS) / 2.0;
			double coordsCy = this.coordsHudY + getHeight(SelectedHud.COORDS) / 2.0;
			double coordsDist = (mx - coordsCx) * (mx - coordsCx) + (my - coordsCy) * (my - coordsCy);
			if (coordsDist < closestDist) {
				closest = SelectedHud.COORDS;
				closestDist = coordsDist;
			}
		}
		if (overDirection) {
			double directionCx = getDisplayX(SelectedHud.DIRECTION) + getWidth(SelectedHud.DIRECTION) / 2.0;
			double directionCy = this.directionHudY + getHeight(SelectedHud.DIRECTION) / 2.0;
			double directionDist = (mx - directionCx) * (mx - directionCx) + (my - directionCy) * (my - directionCy);
			if (directionDist < closestDist) {
				closest = SelectedHud.DIRECTION;
				closestDist = directionDist;
			}
		}
		if (overPotions) {
			double potionsCx = getDisplayX(SelectedHud.POTIONS) + getWidth(SelectedHud.POTIONS) / 2.0;
			double potionsCy = this.potionHudY + getHeight(SelectedHud.POTIONS) / 2.0;
			double potionsDist = (mx - potionsCx) * (mx - potionsCx) + (my - potionsCy) * (my - potionsCy);
			if (potionsDist < closestDist) {
				closest = SelectedHud.POTIONS;
			}
		}

		return closest;
	}

	/**
	 * Returns the widget whose gear area contains the cursor. The selected widget is checked
	 * first, then the rest in a fixed order, and the first match wins.
	 */
	private SelectedHud getGearTargetHud(double mx, double my) {
		if (this.selectedHud != SelectedHud.NONE && isEnabled(this.selectedHud) && isOverGear(mx, my, this.selectedHud)) {
			return this.selectedHud;
		}
		if (this.armorHudEnabled && isOverGear(mx, my, SelectedHud.ARMOR)) return SelectedHud.ARMOR;
		if (this.itemHudEnabled && isOverGear(mx, my, SelectedHud.ITEM)) return SelectedHud.ITEM;
		if (this.timeHudEnabled && isOverGear(mx, my, SelectedHud.TIME)) return SelectedHud.TIME;
		if (this.pingHudEnabled && isOverGear(mx, my, SelectedHud.PING)) return SelectedHud.PING;
		if (this.fpsHudEnabled && isOverGear(mx, my, SelectedHud.FPS)) return SelectedHud.FPS;
		if (this.bpsHudEnabled && isOverGear(mx, my, SelectedHud.BPS)) return SelectedHud.BPS;
		if (this.cpsHudEnabled && isOverGear(mx, my, SelectedHud.CPS)) return SelectedHud.CPS;
		if (this.coordsHudEnabled && isOverGear(mx, my, SelectedHud.COORDS)) return SelectedHud.COORDS;
		if (this.directionHudEnabled && isOverGear(mx, my, SelectedHud.DIRECTION)) return SelectedHud.DIRECTION;
		if (this.potionHudEnabled && isOverGear(mx, my, SelectedHud.POTIONS)) return SelectedHud.POTIONS;
		return SelectedHud.NONE;
	}

	/**
	 * Same priority order as getGearTargetHud, applied to the corner handles.
	 */
	private SelectedHud getResizeTargetHud(double mx, double my) {
		if (this.selectedHud != SelectedHud.NONE && isEnabled(this.selectedHud) && getResizeHandle(mx, my, this.selectedHud) != ResizeHandle.NONE) {
			return this.selectedHud;
		}
		if (this.armorHudEnabled && getResizeHandle(mx, my, SelectedHud.ARMOR) != ResizeHandle.NONE) return SelectedHud.ARMOR;
		if (this.itemHudEnabled && getResizeHandle(mx, my, SelectedHud.ITEM) != ResizeHandle.NONE) return SelectedHud.ITEM;
		if (this.timeHudEnabled && getResizeHandle(mx, my, SelectedHud.TIME) != ResizeHandle.NONE) return SelectedHud.TIME;
		if (this.pingHudEnabled && getResizeHandle(mx, my, SelectedHud.PING) != ResizeHandle.NONE) return SelectedHud.PING;
		if (this.fpsHudEnabled && getResizeHandle(mx, my, SelectedHud.FPS) != ResizeHandle.NONE) return SelectedHud.FPS;
		if (this.bpsHudEnabled && getResizeHandle(mx, my, SelectedHud.BPS) != ResizeHandle.NONE) return SelectedHud.BPS;
		if (this.cpsHudEnabled && getResizeHandle(mx, my, SelectedHud.CPS) != ResizeHandle.NONE) return SelectedHud.CPS;
		if (this.coordsHudEnabled && getResizeHandle(mx, my, SelectedHud.COORDS) != ResizeHandle.NONE) return SelectedHud.COORDS;
		if (this.directionHudEnabled && getResizeHandle(mx, my, SelectedHud.DIRECTION) != ResizeHandle.NONE) return SelectedHud.DIRECTION;
		if (this.potionHudEnabled && getResizeHandle(mx, my, SelectedHud.POTIONS) != ResizeHandle.NONE) return SelectedHud.POTIONS;
		return SelectedHud.NONE;
	}

	/**
	 * Tests the three handle squares, each HANDLE_SIZE wide and centered on its corner, in the
	 * order top-left, bottom-left, bottom-right. On a widget shorter than a handle the boxes
	 * overlap and the earlier one wins.
	 */
	private ResizeHandle getResizeHandle(double mx, double my, SelectedHud hud) {
		if (hud == SelectedHud.NONE || !isEnabled(hud)) {
			return ResizeHandle.NONE;
		}
		int x = getDisplayX(hud);
		int y = getY(hud);
		int w = getWidth(hud);
		int h = getHeight(hud);
		if (isInRect(mx, my, x - HANDLE_SIZE / 2, y - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE)) {
			return ResizeHandle.TOP_LEFT;
		}
		if (isInRect(mx, my, x - HANDLE_SIZE / 2, y + h - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE)) {
			return ResizeHandle.BOTTOM_LEFT;
		}
		if (isInRect(mx, my, x + w - HANDLE_SIZE / 2, y + h - HANDLE_SIZE / 2, HANDLE_SIZE, HANDLE_SIZE)) {
			return ResizeHandle.BOTTOM_RIGHT;
		}
		return ResizeHandle.NONE;
	}

	/**
	 * The gear area is a 10 px square whose right edge lines up with the widget's right edge and
	 * whose bottom is 2 px above its top. For a widget at (100, 50), 40 wide, it covers x 130 to
	 * 139 and y 38 to 47.
	 */
	private boolean isOverGear(double mx, double my, SelectedHud hud) {
		int gx = getDisplayX(hud) + getWidth(hud) - GEAR_SIZE;

		int gy = getY(hud) - GEAR_SIZE - 2;
		return isInRect(mx, my, gx, gy, GEAR_SIZE, GEAR_SIZE);
	}

	/**
	 * Hit row for option line n of the selected widget's panel: 128 px wide, 18 px tall, starting
	 * 4 px below the panel top plus 18 px per line. It places the panel through the same helpers
	 * as renderSettingsPanel, so panel placement changes belong in those helpers.
	 */
	private boolean isOverSettingLine(double mx, double my, int line) {
		if (this.selectedHud == SelectedHud.NONE) return false;
		int hudX = getDisplayX(this.selectedHud);
		int hudY = getY(this.selectedHud);
		int hudW = getWidth(this.selectedHud);
		int panelX = getSettingsPanelX(hudX, hudW);
		int panelY = getSettingsPanelY(hudY, this.selectedHud);
		int y = panelY + 4 + line * 18;
		return isInRect(mx, my, panelX, y, 128, 18);
	}

	private boolean isOverPlusIcon(double mx, double my) {
		return isInRect(mx, my, PLUS_ICON_PADDING, PLUS_ICON_PADDING, PLUS_ICON_SIZE, PLUS_ICON_SIZE);
	}

	private int getPreviewOffsetX() {
		return PREVIEW_OPEN_OFFSET_X;
	}

	/**
	 * Places the panel 8 px right of the widget, or 8 px left of it when it would come closer than
	 * 6 px to the right screen edge, then clamps it into the screen with a 6 px margin. On a 427
	 * px wide screen, a widget at x 350 that is 40 wide gives 398, which is too far right, so the
	 * panel goes to 350 - 136 = 214. On a screen too narrow for the panel, clamp returns its
	 * minimum of 6.
	 */
	private int getSettingsPanelX(int hudX, int hudW) {
		int panelW = 128;
		int x = hudX + hudW + 8;
		if (x + panelW > this.field_22789 - 6) {
			x = hudX - panelW - 8;
		}
		return clamp(x, 6, this.field_22789 - panelW - 6);
	}

	/**
	 * Aligns the panel's top with the widget's top, clamped so the whole panel stays at least 6 px
	 * inside the top and bottom edges when the screen is tall enough.
	 */
	private int getSettingsPanelY(int hudY, SelectedHud hud) {
		int lines = getSettingsLines(hud);
		int panelH = 6 + lines * 18;
		return clamp(hudY, 6, this.field_22790 - panelH - 6);
	}

	/**
	 * NONE counts as disabled, so every selected-and-enabled check also rejects an empty
	 * selection.
	 */
	private boolean isEnabled(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> this.armorHudEnabled;
			case ITEM -> this.itemHudEnabled;
			case TIME -> this.timeHudEnabled;
			case PING -> this.pingHudEnabled;
			case FPS -> this.fpsHudEnabled;
			case BPS -> this.bpsHudEnabled;
			case CPS -> this.cpsHudEnabled;
			case COORDS -> this.coordsHudEnabled;
			case DIRECTION -> this.directionHudEnabled;
			case POTIONS -> this.potionHudEnabled;
			case COMBAT -> this.combatHudEnabled;
			case NONE -> false;
		};
	}

	/**
	 * Converts a stored x to the x used for drawing and hit tests.
	 */
	private int getDisplayX(SelectedHud hud) {
		return getX(hud) + getPreviewOffsetX();
	}

	private int getX(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> this.armorHudX;
			case ITEM -> this.itemHudX;
			case TIME -> this.timeHudX;
			case PING -> this.pingHudX;
			case FPS -> this.fpsHudX;
			case BPS -> this.bpsHudX;
			case CPS -> this.cpsHudX;
			case COORDS -> this.coordsHudX;
			case DIRECTION -> this.directionHudX;
			case POTIONS -> this.potionHudX;
			case COMBAT -> this.combatHudX;
			case NONE -> 0;
		};
	}

	private int getY(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> this.armorHudY;
			case ITEM -> this.itemHudY;
			case TIME -> this.timeHudY;
			case PING -> this.pingHudY;
			case FPS -> this.fpsHudY;
			case BPS -> this.bpsHudY;
			case CPS -> this.cpsHudY;
			case COORDS -> this.coordsHudY;
			case DIRECTION -> this.directionHudY;
			case POTIONS -> this.potionHudY;
			case COMBAT -> this.combatHudY;
			case NONE -> 0;
		};
	}

	/**
	 * Each feature reports its widget's current size; the drag handler reads it right after
	 * setScale to place the resized widget.
	 */
	private int getWidth(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> ArmorHudFeature.getWidgetWidth();
			case ITEM -> ItemHudFeature.getWidgetWidth();
			case TIME -> TimeHudFeature.getWidgetWidth();
			case PING -> PingHudFeature.getWidgetWidth();
			case FPS -> FpsHudFeature.getWidgetWidth();
			case BPS -> BpsHudFeature.getWidgetWidth();
			case CPS -> CpsHudFeature.getWidgetWidth();
			case COORDS -> CoordinatesHudFeature.getWidgetWidth();
			case DIRECTION -> DirectionHudFeature.getWidgetWidth();
			case POTIONS -> PotionEffectsHudFeature.getWidgetWidth();
			case COMBAT -> CombatHudFeature.getWidgetWidth();
			case NONE -> 0;
		};
	}

	private int getHeight(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> ArmorHudFeature.getWidgetHeight();
			case ITEM -> ItemHudFeature.getWidgetHeight();
			case TIME -> TimeHudFeature.getWidgetHeight();
			case PING -> PingHudFeature.getWidgetHeight();
			case FPS -> FpsHudFeature.getWidgetHeight();
			case BPS -> BpsHudFeature.getWidgetHeight();
			case CPS -> CpsHudFeature.getWidgetHeight();
			case COORDS -> CoordinatesHudFeature.getWidgetHeight();
			case DIRECTION -> DirectionHudFeature.getWidgetHeight();
			case POTIONS -> PotionEffectsHudFeature.getWidgetHeight();
			case COMBAT -> CombatHudFeature.getWidgetHeight();
			case NONE -> 0;
		};
	}

	/**
	 * Unscaled widget size, the divisor when turning a cursor distance into a scale. NONE returns
	 * 0, but the drag handler only calls this for a selected widget.
	 */
	private float getBaseWidth(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> ArmorHudFeature.getBaseWidgetWidth();
			case ITEM -> ItemHudFeature.getBaseWidgetWidth();
			case TIME -> TimeHudFeature.getBaseWidgetWidth();
			case PING -> PingHudFeature.getBaseWidgetWidth();
			case FPS -> FpsHudFeature.getBaseWidgetWidth();
			case BPS -> BpsHudFeature.getBaseWidgetWidth();
			case CPS -> CpsHudFeature.getBaseWidgetWidth();
			case COORDS -> CoordinatesHudFeature.getBaseWidgetWidth();
			case DIRECTION -> DirectionHudFeature.getBaseWidgetWidth();
			case POTIONS -> PotionEffectsHudFeature.getBaseWidgetWidth();
			case COMBAT -> CombatHudFeature.getBaseWidgetWidth();
			case NONE -> 0f;
		};
	}

	private float getBaseHeight(SelectedHud hud) {
		return switch (hud) {
			case ARMOR -> ArmorHudFeature.getBaseWidgetHeight();
			case ITEM -> ItemHudFeature.getBaseWidgetHeight();
			case TIME -> TimeHudFeature.getBaseWidgetHeight();
			case PING -> PingHudFeature.getBaseWidgetHeight();
			case FPS -> FpsHudFeature.getBaseWidgetHeight();
			case BPS -> BpsHudFeature.getBaseWidgetHeight();
			case CPS -> CpsHudFeature.getBaseWidgetHeight();
			case COORDS -> CoordinatesHudFeature.getBaseWidgetHeight();
			case DIRECTION -> DirectionHudFeature.getBaseWidgetHeight();
			case POTIONS -> PotionEffectsHudFeature.getBaseWidgetHeight();
			case COMBAT -> CombatHudFeature.getBaseWidgetHeight();
			case NONE -> 0f;
		};
	}

	/**
	 * Pushes the new scale into the feature without saving; the drag handler saves afterwards.
	 */
	private void setScale(SelectedHud hud, float scale) {
		switch (hud) {
			case ARMOR -> ArmorHudFeature.setScale(scale);
			case ITEM -> ItemHudFeature.setScale(scale);
			case TIME -> TimeHudFeature.setScale(scale);
			case PING -> PingHudFeature.setScale(scale);
			case FPS -> FpsHudFeature.setScale(scale);
			case BPS -> BpsHudFeature.setScale(scale);
			case CPS -> CpsHudFeature.setScale(scale);
			case COORDS -> CoordinatesHudFeature.setScale(scale);
			case DIRECTION -> DirectionHudFeature.setScale(scale);
			case POTIONS -> PotionEffectsHudFeature.setScale(scale);
			case COMBAT -> CombatHudFeature.setScale(scale);
			case NONE -> {
			}
		}
	}

	/**
	 * Clamps a stored position so at least MIN_VISIBLE_PIXELS of the widget, or all of it if
	 * smaller, stays on screen on each axis, then writes it to this screen's fields and the store.
	 * Saving is left to the caller. A 50 px wide widget may range from x -30 to screen width - 20;
	 * a 10 px wide one from 0 to width - 10.
	 */
	private void setPosition(SelectedHud hud, int x, int y) {
		int w = getWidth(hud);
		int h = getHeight(hud);
		int minVisibleX = Math.min(MIN_VISIBLE_PIXELS, Math.max(1, w));
		int minVisibleY = Math.min(MIN_VISIBLE_PIXELS, Math.max(1, h));
		int minX = -(w - minVisibleX);
		int maxX = this.field_22789 - minVisibleX;
		int minY = -(h - minVisibleY);
		int maxY = this.field_22790 - minVisibleY;
		int clampedX = clamp(x, minX, maxX);
		int clampedY = clamp(y, minY, maxY);

		switch (hud) {
			case ARMOR -> {
				this.armorHudX = clampedX;
				this.armorHudY = clampedY;
				HudLayoutStore.setPosition("armor_hud", clampedX, clampedY);
			}
			case ITEM -> {
				this.itemHudX = clampedX;
				this.itemHudY = clampedY;
				HudLayoutStore.setPosition("item_hud", clampedX, clampedY);
			}
			case TIME -> {
				this.timeHudX = clampedX;
				this.timeHudY = clampedY;
				HudLayoutStore.setPosition("time_hud", clampedX, clampedY);
			}
			case PING -> {
				this.pingHudX = clampedX;
				this.pingHudY = clampedY;
				HudLayoutStore.setPosition("ping_hud", clampedX, clampedY);
			}
			case FPS -> {
				this.fpsHudX = clampedX;
				this.fpsHudY = clampedY;
				HudLayoutStore.setPosition("fps_hud", clampedX, clampedY);
			}
			case BPS -> {
				this.bpsHudX = clampedX;
				this.bpsHudY = clampedY;
				HudLayoutStore.setPosition("bps_hud", clampedX, clampedY);
			}
			case CPS -> {
				this.cpsHudX = clampedX;
				this.cpsHudY = clampedY;
				HudLayoutStore.setPosition("cps_hud", clampedX, clampedY);
			}
			case COORDS -> {
				this.coordsHudX = clampedX;
				this.coordsHudY = clampedY;
				HudLayoutStore.setPosition("coordinates_hud", clampedX, clampedY);
			}
			case DIRECTION -> {
				this.directionHudX = clampedX;
				this.directionHudY = clampedY;
				HudLayoutStore.setPosition("direction_hud", clampedX, clampedY);
			}
			case POTIONS -> {
				this.potionHudX = clampedX;
				this.potionHudY = clampedY;
				HudLayoutStore.setPosition("potion_effects_hud", clampedX, clampedY);
			}
			case COMBAT -> {
				this.combatHudX = clampedX;
				this.combatHudY = clampedY;
				HudLayoutStore.setPosition("combat_hud", clampedX, clampedY);
			}
			case NONE -> {
			}
		}
	}

	/**
	 * Half-open test: left and top edges are inside, right and bottom are not. For x 8 and w 20
	 * the cursor hits from 8 up to but not including 28.
	 */
	private static boolean isInRect(double mx, double my, int x, int y, int w, int h) {
		return mx >= x && mx < x + w && my >= y && my < y + h;
	}

	/**
	 * When min exceeds max the result is min, since the outer max is applied last.
	 */
	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Replaces the top byte of an ARGB color: withAlpha(0xFF123456, 0x88) gives 0x88123456.
	 */
	private static int withAlpha(int argb, int alpha) {
		return (argb & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
	}
}
