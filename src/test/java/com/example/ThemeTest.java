package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThemeTest {
    @TempDir
    Path gameDir;

    /**
     * Typed text, trimmed and in any case, suggests the names it begins; Apply takes only a whole name, themes the
     * mod's screens and saves it; the theme is back after a restart.
     */
    @Test
    void appliedThemeDrawsTheModsScreensAndSurvivesARestart() throws Exception {
        String out = Session.run(gameDir, "click 16 16", "click 320 316", "type  YEL", "frame 100x16", "frame yellow",
                "click 320 200", "frame 220,190 200x20", "frame Apply", "click 320 260", "click 320 200", "frame 220,190 200x20", "frame Apply");
        assertEquals(List.of(
                "fill 270,255 100x16 #FF2C2C2C",
                "text \"yellow\" 302,258 36x9 #FFFFFFFF",
                "fill 220,190 200x20 #FF666666",
                "text \"Apply\" 305,196 30x9 #FFFFFFFF",
                "fill 220,190 200x20 #FFECCB54",
                "text \"Apply\" 305,196 30x9 #FF1F1F1F"), out.lines().toList(), out);
        assertTrue(Files.readString(gameDir.resolve("config/template-mod-ui.json")).contains("\"theme\": \"yellow\""));
        out = Session.run(gameDir, "click 16 16", "frame 266,307", "frame THEME");
        assertEquals(List.of("fill 266,307 108x18 #FFD8B33A", "text \"THEME\" 305,312 30x9 #FF1F1F1F"), out.lines().toList(), out);
    }
}
