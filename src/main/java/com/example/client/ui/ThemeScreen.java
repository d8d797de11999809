/*
 * Lets the user type a color name, shows matching names from a fixed list as clickable boxes, and
 * applies an exact match through UiThemeManager. The boxes are drawn by hand in the render method
 * rather than added as widgets. The left-click handler therefore recomputes the same list from the
 * input text to hit-test them. Clicking a box only fills the input; the theme changes only when
 * Apply is pressed.
 */
package com.example.client.ui;

import java.util.ArrayList;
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
public class ThemeScreen extends class_437 {
    private final class_437 parent;
    private class_342 colorInput;
    /**
     * Overwritten on every frame and every left click, so it always reflects the current input
     * text.
     */
    private List<String> suggestions = new ArrayList<>();

    /**
     * The only names applyColor accepts, and the source of every suggestion.
     */
    private static final List<String> COLOR_NAMES = List.of(
            "vanilla", "red", "blue", "green", "yellow", "purple", "black"
    );

    private static final int SUGGESTION_BUTTON_WIDTH = 100;
    private static final int SUGGESTION_BUTTON_HEIGHT = 16;

    public ThemeScreen(class_437 parent) {
        super(class_2561.method_43471("screen.template-mod.theme"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        colorInput = new class_342(this.field_22793,
                this.field_22789 / 2 - 100,
                this.field_22790 / 2 - 40,
                200, 20,
                class_2561.method_43470("Type color..."));
        method_37063(colorInput);
        method_48265(colorInput);

        method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), b -> applyColor())
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 10, 200, 20)
                .method_46431());

        // Done opens parent directly, while method_25419 also calls applyTextTheme on parent
        // first.
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), b -> ScreenOpenHelper.open(parent))
                .method_46434(this.field_22789 / 2 - 100, this.field_22790 / 2 + 35, 200, 20)
                .method_46431());

        UiThemeManager.applyTextTheme(this);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        // Only button value 0 is hit-tested against the suggestions; other presses go straight to
        // the superclass.
        if (click.method_74245() != 0) {
            return super.method_25402(click, doubleClick);
        }
        String input = colorInput.method_1882().toLowerCase().trim();
        suggestions = getColorSuggestions(input);
        // field_22790 / 2 + 75 equals the render method's startY + 15, so clicks line up with the
        // drawn boxes.
        int startY = this.field_22790 / 2 + 75;
        for (int i = 0; i < suggestions.size(); i++) {
            int buttonY = startY + i * 20;
            int buttonX = this.field_22789 / 2 - 50;
            // The edges are inclusive. A hit copies the name into the input and consumes the
            // press, so the superclass never sees it.
            if (click.comp_4798() >= buttonX && click.comp_4798() <= buttonX + SUGGESTION_BUTTON_WIDTH
                    && click.comp_4799() >= buttonY && click.comp_4799() <= buttonY + SUGGESTION_BUTTON_HEIGHT) {
                colorInput.method_1852(suggestions.get(i));
                return true;
            }
        }
        return super.method_25402(click, doubleClick);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        ModernUiRenderer.renderBackdrop(guiGraphics, this.field_22789, this.field_22790);
        ModernUiRenderer.renderHeader(guiGraphics, this.field_22793, this.field_22785, this.field_22789, "Type a color theme and apply");

        ModernUiRenderer.drawCard(guiGraphics, this.field_22789 / 2 - 112, this.field_22790 / 2 - 50, 224, 112);

        String input = colorInput.method_1882().toLowerCase().trim();

        suggestions = getColorSuggestions(input);

        int startY = this.field_22790 / 2 + 60;
        guiGraphics.method_25303(this.field_22793, "Suggestions:", this.field_22789 / 2 - 95, startY, 0xFFFFFFFF);

        for (int i = 0; i < suggestions.size(); i++) {
            // Boxes are 16 px tall on a 20 px pitch, leaving 4 px between them.
            int buttonY = startY + 15 + i * 20;
            int buttonX = this.field_22789 / 2 - 50;

            boolean hovered = mouseX >= buttonX && mouseX <= buttonX + SUGGESTION_BUTTON_WIDTH
                    && mouseY >= buttonY && mouseY <= buttonY + SUGGESTION_BUTTON_HEIGHT;

            int bgColor = hovered ? 0xFF4C4C4C : 0xFF2C2C2C;
            guiGraphics.method_25294(buttonX, buttonY, buttonX + SUGGESTION_BUTTON_WIDTH, buttonY + SUGGESTION_BUTTON_HEIGHT, bgColor);

            // x is field_22789 / 2, the midpoint of each 100 px box that starts 50 px to its left.
            guiGraphics.method_25300(this.field_22793, suggestions.get(i), this.field_22789 / 2, buttonY + 3, 0xFFFFFFFF);
        }

        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * Matching is by prefix, and empty input gives no suggestions. For example, "b" gives blue and
     * black, while "bla" gives only black.
     */
    private List<String> getColorSuggestions(String input) {
        List<String> results = new ArrayList<>();
        if (input.isEmpty()) {
            return results;
        }
        for (String color : COLOR_NAMES) {
            if (color.startsWith(input)) {
                results.add(color);
            }
        }
        return results;
    }

    @SuppressWarnings("null")
    private void applyColor() {
        String input = colorInput.method_1882().toLowerCase().trim();

        // The match must be exact after lowercasing and trimming: " Red" applies red, while "re"
        // does nothing. On success the input is cleared and the theme is reapplied to this screen.
        if (COLOR_NAMES.contains(input)) {
            UiThemeManager.setThemeByColorName(input);
            colorInput.method_1852("");
            UiThemeManager.applyTextTheme(this);
        }
    }

    @Override
    @SuppressWarnings("null")
    public void method_25419() {
        // The theme is reapplied to parent before it reopens, so it shows any color chosen here.
        UiThemeManager.applyTextTheme(parent);
        ScreenOpenHelper.open(parent);
    }
}
