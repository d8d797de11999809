/*
 * Tests the loading-screen settings through Session.run. reload opens the LOADING tab, applies the
 * given clicks, leaves the menus and starts a resource reload, then samples frames during the fade
 * in, after the reload and after the fade out. The drawn lines and
 * config/template-mod-loading-screen.json must show the custom colours, then vanilla again.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingScreenTest {
    @TempDir
    Path gameDir;

    private static final String LOGO = "blit minecraft:textures/gui/title/mojangstudios.png ";

    /** BG, TEXT and BAR cycle the presets, the reload is drawn in them and reports its end once; RESET VANILLA brings vanilla back. */
    @Test
    void customColoursDrawTheReloadThatEndsAndResetRestoresVanilla() throws Exception {
        String out = reload("click 90 96", "click 200 96", "click 320 96", "frame Mode");
        // In custom mode the logo is drawn as two 180x90 halves tinted #E2B33A, with a full-screen
        // fill and two 358-wide bar lines in between.
        assertEquals(List.of("text \"Mode: Custom\" 44,214 72x9 #FFB7C0CF",
                LOGO + "140,135 180x90 #00E2B33A MISSING", LOGO + "320,135 180x90 #00E2B33A MISSING", "reload complete",
                "fill 0,0 640x360 #FF0E1117", "fill 141,294 358x1 #FFE2B33A", "fill 141,303 358x1 #FFE2B33A",
                LOGO + "140,135 180x90 #00E2B33A MISSING", LOGO + "320,135 180x90 #00E2B33A MISSING",
                "text \"Singleplayer\" 284,144 72x9 #FFFFFFFF"), out.lines().toList(), out);
        Path config = gameDir.resolve("config/template-mod-loading-screen.json");
        // The int 0xFF0E1117 prints as a negative number, matching how the colour is stored in the
        // saved JSON.
        assertTrue(Files.readString(config).contains("\"backgroundColor\": " + 0xFF0E1117), Files.readString(config));

        // This session starts in custom mode, so the first frame still reads Custom; RESET VANILLA
        // must bring back one 120x30 logo and the vanilla fill.
        out = reload("frame Mode", "click 440 96", "frame Mode");
        assertEquals(List.of("text \"Mode: Custom\" 44,214 72x9 #FFB7C0CF", "text \"Mode: Vanilla\" 44,214 78x9 #FFB7C0CF",
                LOGO + "260,165 120x30 #26FFFFFF MISSING", "reload complete", "fill 0,0 640x360 #FFEF323D", LOGO + "260,165 120x30 #00FFFFFF MISSING",
                "text \"Singleplayer\" 284,144 72x9 #FFFFFFFF"), out.lines().toList(), out);
        assertTrue(Files.readString(config).contains("\"customEnabled\": false"));
    }

    /** On the LOADING tab, then a reload: fades in, is done after a second, fades out over two and the overlay goes. */
    private String reload(String... onTab) {
        List<String> commands = new ArrayList<>(List.of("click 16 16", "click 440 316", "click 380 28"));
        commands.addAll(List.of(onTab));
        // The 1.1 s wait sits between the two logo frames and the frames after the reload
        // completes; the 2.1 s wait lets the fade out finish before the last frames.
        commands.addAll(List.of("key esc", "key esc", "loading", "frame mojang", "wait 1100", "frame 0,0 640x360", "frame 358x1",
                "wait 2100", "frame mojang", "frame mojang", "frame Singleplayer"));
        return Session.run(gameDir, commands.toArray(String[]::new));
    }
}
