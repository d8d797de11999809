package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProMenuTest {
    @TempDir
    Path gameDir;

    /** Every page of the home page opens; "<" and Esc go back; in a world the HUD hides behind the menu. */
    @Test
    void homePagesOpenAndGoBackAndTheHudHidesBehindTheMenu() {
        String out = Session.run(gameDir, "click 16 16", "frame HUD Editor",
                "click 80 316", "click 350 28", "frame HUD EDITOR", "click 20 18", "click 200 316", "frame MODS", "key esc",
                // PVP, then its right click on LOW FIRE and back: the PVP tab bar is kept
                "click 320 290", "click 100 96 right", "key esc", "frame PVP", "frame AUTO", "key esc",
                "click 440 316", "frame LOADING", "click 20 18", "click 560 316", "frame CMDS", "key esc",
                "click 320 316", "frame Type a", "key esc", "click 30 338", "frame Type a", "key esc",
                "click 50 24", "frame preview", "key esc", "key esc", "frame Singleplayer",
                "join", "key esc", "click 16 16", "click 80 316", "click 280 158", "frame fps", "key esc", "key esc", "frame fps");
        assertEquals(List.of(
                "text \"HUD Editor\" 34,20 60x9 #FFFFFFFF",
                "text \"HUD EDITOR\" 324,24 60x9 #FFFFFFFF",
                "text \"OPEN HUD EDITOR\" 74,92 90x9 #FFFFFFFF",
                "text \"MODS\" 295,24 24x9 #FFFFFFFF",
                "text \"PVP\" 300,24 18x9 #FFFFFFFF",
                "text \"LOADING\" 329,20 42x9 #FFFFFFFF",
                "text \"CMDS\" 280,28 24x9 #FFFFFFFF",
                "text \"Type a color theme and apply\" 236,34 168x9 #FFB6C0D0",
                "text \"Type a color theme and apply\" 236,34 168x9 #FFB6C0D0",
                "blit template-mod:textures/gui/hud_editor_preview.png 0,0 640x360",
                "text \"Singleplayer\" 284,144 72x9 #FFFFFFFF",
                "FPS HUD"), out.lines().map(l -> l.matches("text \"\\d+ fps\" 12,38 .*") ? "FPS HUD" : l).toList(), out);
    }

    /** Asserts that the parts occur in out in this order. */
    static void inOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertEquals(true, at >= 0, "missing in order: " + part + "\n" + out);
            at += part.length();
        }
    }
}
