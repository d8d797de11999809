package com.example;

import static com.example.ProMenuTest.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ThemeTest {
    @TempDir
    Path gameDir;

    /** Typing suggests, an unknown name changes nothing, Apply themes and saves; the theme is back after a restart. */
    @Test
    void appliedThemeDrawsTheModsScreensAndSurvivesARestart() throws Exception {
        String out = Session.run(gameDir, "click 16 16", "click 320 316", "type yel", "frame yel",
                "click 320 200", "frame 220,190 200x20", "frame Apply", "click 320 260", "click 320 200", "frame 220,190 200x20", "frame Apply");
        assertEquals(List.of(
                "text \"yellow\" 302,258 36x9 #FFFFFFFF",
                "text \"yel\" 224,146 18x9 #FFE0E0E0",
                "fill 220,190 200x20 #FF666666",
                "text \"Apply\" 305,196 30x9 #FFFFFFFF",
                "fill 220,190 200x20 #FFECCB54",
                "text \"Apply\" 305,196 30x9 #FF1F1F1F"), out.lines().toList(), out);
        assertTrue(Files.readString(gameDir.resolve("config/template-mod-ui.json")).contains("\"theme\": \"yellow\""));
        out = Session.run(gameDir, "click 16 16", "frame 266,307", "frame THEME");
        assertEquals(List.of("fill 266,307 108x18 #FFD8B33A", "text \"THEME\" 305,312 30x9 #FF1F1F1F"), out.lines().toList(), out);
    }

    /** Names match trimmed and in any case: suggestions by prefix, Apply only on a whole name. */
    @Test
    void namesMatchTrimmedInAnyCase() throws Exception {
        String out = Session.run(gameDir, "click 16 16", "click 320 316", "type  BL", "frame \"b", "type ACK ", "click 320 200");
        inOrder(out, "text \"blue\" 308,258", "text \"black\" 305,278");
        assertFalse(out.contains("purple"), out);
        assertTrue(Files.readString(gameDir.resolve("config/template-mod-ui.json")).contains("\"theme\": \"black\""));
    }
}
