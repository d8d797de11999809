// Stand-in for Minecraft's TextFieldWidget (EditBox): text up to a maximum length, a placeholder,
// typing while focused, Backspace deletes the last character.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text.substring(0, maxLength));
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return field_22764 && field_22763 && method_25405(click.comp_4798(), click.comp_4799());
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (!field_22763 || text.length() >= maxLength) {
            return false;
        }
        // Appends the character at the end of the text; Minecraft's text field inserts at the
        // cursor and skips characters not allowed in chat.
        method_1852(text + Character.toString(input.comp_4793()));
        return true;
    }

    @Override
    public boolean method_25404(class_11908 key) {
        // Always drops the last character; Minecraft deletes at the cursor or removes the
        // selection.
        if (key.comp_4795() == 259 && field_22763 && !text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float delta) {
        guiGraphics.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), method_25370() ? 0xFFFFFFFF : 0xFFA0A0A0);
        guiGraphics.method_25294(method_46426() + 1, method_46427() + 1, method_55442() - 1, method_55443() - 1, 0xFF000000);
        int textY = method_46427() + (field_22759 - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            guiGraphics.method_51439(font, placeholder, method_46426() + 4, textY, 0xFF707070, false);
        } else {
            guiGraphics.method_51433(font, text, method_46426() + 4, textY, 0xFFE0E0E0, true);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
