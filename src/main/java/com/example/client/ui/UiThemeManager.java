/*
 * Stores the active button theme as a key string in UiCustomizationStore and turns it back into a
 * Theme constant on every read, so no theme object is cached here. getTheme, cycleTheme and
 * setThemeByColorName all go through Theme.fromKey, which falls back to VANILLA for any key it
 * does not know. Both writers store the key and then call save, so every change is persisted at
 * once. shouldThemeScreen limits theming to screens whose class lies under the
 * com.example.client.ui package, and applyTextTheme gives every button on such a screen the
 * theme's text colour.
 */
package com.example.client.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_339;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class UiThemeManager {
    private UiThemeManager() {
    }

    @Environment(EnvType.CLIENT)
    public enum Theme {
        /**
         * Colours are packed ARGB ints with full alpha; the constructor takes the four after the
         * label as fill, hovered fill, border and text colour, in that order.
         */
        VANILLA("vanilla", "Vanilla", 0xFF4C4C4C, 0xFF666666, 0xFFFFFFFF, 0xFFFFFFFF),
        PURPLE("purple", "Purple", 0xFF6F42C1, 0xFF8556DC, 0xFF2A1B45, 0xFFFFFFFF),
        YELLOW("yellow", "Yellow", 0xFFD8B33A, 0xFFECCB54, 0xFF5A4714, 0xFF1F1F1F),
        BLACK("black", "Black", 0xFF1E1E1E, 0xFF323232, 0xFF5F5F5F, 0xFFF0F0F0),
        BLUE("blue", "Blue", 0xFF2E62D1, 0xFF4D7AE0, 0xFF173268, 0xFFFFFFFF),
        GREEN("green", "Green", 0xFF2F8C4A, 0xFF42A75F, 0xFF1A4B29, 0xFFFFFFFF),
        RED("red", "Red", 0xFFB73A3A, 0xFFCF5252, 0xFF591D1D, 0xFFFFFFFF);

        private final String key;
        private final String label;
        private final int baseColor;
        private final int hoverColor;
        private final int borderColor;
        private final int textColor;

        Theme(String key, String label, int baseColor, int hoverColor, int borderColor, int textColor) {
            this.key = key;
            this.label = label;
            this.baseColor = baseColor;
            this.hoverColor = hoverColor;
            this.borderColor = borderColor;
            this.textColor = textColor;
        }

        public String key() {
            return key;
        }

        public String label() {
            return label;
        }

        public int baseColor() {
            return baseColor;
        }

        public int hoverColor() {
            return hoverColor;
        }

        public int borderColor() {
            return borderColor;
        }

        public int textColor() {
            return textColor;
        }

        /**
         * Matches by a linear, case-insensitive scan over values(), so "PURPLE" resolves to
         * PURPLE; an unknown key, or null (equalsIgnoreCase returns false for null), yields
         * VANILLA.
         */
        public static Theme fromKey(String value) {
            for (Theme theme : values()) {
                if (theme.key.equalsIgnoreCase(value)) {
                    return theme;
                }
            }
            return VANILLA;
        }
    }

    public static Theme getTheme() {
        return Theme.fromKey(UiCustomizationStore.getTheme());
    }

    public static void cycleTheme() {
        Theme[] values = Theme.values();
        Theme current = getTheme();
        // Wraps at the end of the declaration order: with seven themes, RED at ordinal 6 gives (6
        // + 1) % 7 = 0, which is VANILLA.
        int idx = (current.ordinal() + 1) % values.length;
        UiCustomizationStore.setTheme(values[idx].key());
        UiCustomizationStore.save();
    }

    public static void setThemeByColorName(String colorName) {
        // A name that matches no key stores "vanilla" instead of failing; a null name throws at
        // toLowerCase.
        Theme theme = Theme.fromKey(colorName.toLowerCase());
        UiCustomizationStore.setTheme(theme.key());
        UiCustomizationStore.save();
    }

    public static String getThemeLabel() {
        return getTheme().label();
    }

    public static boolean shouldThemeScreen(class_437 screen) {
        // The check is a prefix match on the fully qualified class name, so screens in subpackages
        // also match; a null screen is never themed.
        return screen != null && screen.getClass().getName().startsWith("com.example.client.ui.");
    }

    public static void applyTextTheme(class_437 screen) {
        if (!shouldThemeScreen(screen)) {
            return;
        }

        int textColor = getTheme().textColor();
        for (class_339 widget : Screens.getButtons(screen)) {
            // Rebuilds each button's message with the theme text colour applied and sets it back
            // on the button, so the colour in effect when this runs replaces any earlier one.
            widget.method_25355(widget.method_25369().method_27661().method_54663(textColor));
        }
    }
}
