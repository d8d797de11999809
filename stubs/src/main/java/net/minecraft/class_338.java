// Stand-in for Minecraft's ChatHud (ChatComponent): received messages, wrapped into visible lines
// (newest first), drawn bottom-up from the bottom-left corner.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    private final List<class_303.class_7590> visibleMessages = new ArrayList<>();

    public void method_1812(class_2561 message) {
        method_1815(new class_303(0, message, null, null));
    }

    /** Adds a received message with its signature. */
    public void addSigned(class_2561 message, class_7469 signature) {
        method_1815(new class_303(0, message, signature, new class_7591()));
    }

    private void method_1815(class_303 message) {
        List<class_5481> lines = wrap(message.comp_893(), 320);
        for (int i = 0; i < lines.size(); i++) {
            // Nothing is trimmed here; the game keeps at most 100 visible lines.
            visibleMessages.add(0, new class_303.class_7590(message.comp_892(), lines.get(i), message.comp_916(), i == lines.size() - 1));
        }
    }

    /** Breaks the text into lines no wider than the chat's width (320 at the default settings), at spaces where it can. */
    private static List<class_5481> wrap(class_2561 text, int width) {
        class_327 font = class_310.method_1551().field_1772;
        List<class_5481> lines = new ArrayList<>();
        if (font.method_27525(text) <= width) {
            lines.add(text.method_30937());
            return lines;
        }
        String rest = text.getString();
        while (!rest.isEmpty()) {
            int end = rest.length();
            while (end > 1 && font.method_1727(rest.substring(0, end)) > width) {
                end--;
            }
            int space = rest.lastIndexOf(' ', end);
            if (end < rest.length() && space > 0) {
                end = space;
            }
            // Each wrapped line is plain text, so the message's style is lost, which the game's
            // wrapping keeps.
            class_2561 line = class_2561.method_43470(rest.substring(0, end));
            lines.add(line.method_30937());
            rest = rest.substring(end).stripLeading();
        }
        return lines;
    }

    private int method_44752() {
        return 9;
    }

    public void method_75801(class_332 guiGraphics, int currentTick) {
        float textX = 4.0f;
        int bottom = guiGraphics.method_51443() - 40;
        class_12235 drawer = new class_12235(guiGraphics, textX);
        method_71990(bottom, (line, y, opacity) -> drawer.method_75807(y, opacity, line.content));
    }

    private int method_71990(int bottom, class_11511 consumer) {
        int count = 0;
        for (class_303.class_7590 line : visibleMessages) {
            if (count >= 10) {
                break;
            }
            int y = bottom - (count + 1) * method_44752();
            // Opacity is always full; the game fades lines by age while the chat isn't open.
            consumer.accept(line, y, 1.0f);
            count++;
        }
        return count;
    }

    @FunctionalInterface
    public interface class_11511 {
        void accept(class_303.class_7590 line, int y, float opacity);
    }

    /** Draws one chat line on the HUD. */
    public static class class_12235 {
        private final class_332 field_63876;
        private final float textX;

        class_12235(class_332 guiGraphics, float textX) {
            this.field_63876 = guiGraphics;
            this.textX = textX;
        }

        public boolean method_75807(int y, float opacity, class_5481 text) {
            int alpha = (int) (opacity * 255.0f) << 24;
            field_63876.log.add("chat line x " + textX);
            field_63876.method_35720(class_310.method_1551().field_1772, text, (int) textX, y, 0xFFFFFF | alpha, true);
            return true;
        }
    }

    /** Draws one chat line into the chat's background pass. */
    public static class class_12333 {
        private final class_332 field_64427;

        class_12333(class_332 guiGraphics) {
            this.field_64427 = guiGraphics;
        }

        public boolean method_75807(int y, float opacity, class_5481 text) {
            return false;
        }
    }
}
