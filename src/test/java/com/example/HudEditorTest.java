/*
 * Drives the HUD editor end to end through Session.run in a temporary game directory. A scripted
 * list of clicks, drags and frames turns every HUD on and then off, then moves, scales and
 * reformats the fps HUD; the test checks the drawn text and config/template-mod-hud.json.
 */
package com.example;

import static com.example.ProMenuTest.inOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HudEditorTest {
    @TempDir
    Path gameDir;

    /** What each of the ten HUDs draws in the editor, in the plus menu's order (the time HUD by its place). */
    private static final String[] HUDS = {"diamond_helmet", "diamond_sword", " 585,16 ", "\"10 ms\"", "\"100 fps\" 12,38",
        "m/s", "L 10 | R 8", "X: 0 Y: 64", "\"NE\"", "Speed II"};

    /** The plus menu shows and hides each HUD; drag moves, a corner scales (0.5..2.5), a right click opens the settings. */
    @Test
    void plusMenuDragCornerAndSettingsEditAndSaveTheLayout() throws Exception {
        List<String> commands = new ArrayList<>(List.of("click 16 16", "click 50 24"));
        // There are two identical passes: the first turns each HUD on and the second turns it off,
        // so frames[1] must hold all ten HUDs and frames[2] none of them.
        for (int pass = 0; pass < 2; pass++) {
            commands.add("click 18 18");
            for (int row = 0; row < 10; row++) {
                // Rows are 28 pixels apart starting at y 72, so row 9 is at 324.
                commands.add("click 50 " + (72 + 28 * row));
            }
            commands.addAll(List.of("click 18 18", "frame"));
        }
        // y 184 is row (184 - 72) / 28 = 4, which is the fps HUD in HUDS, so that is the only HUD
        // on for the drags.
        commands.addAll(List.of("click 18 18", "click 50 184", "click 18 18", "drag 40 44 240 144", "frame 100 fps",
                "drag 284 154 100 100", "frame 100 fps", "drag 247 144 600 300", "frame 100 fps",
                "click 250 150 right", "click 450 145", "frame Format", "key esc"));
        String out = Session.run(gameDir, commands.toArray(String[]::new));
        // outside a world the preview is fitted to the screen
        String[] frames = out.split("blit template-mod:textures/gui/hud_editor_preview.png 0,0 640x360\n");
        assertEquals(3, frames.length, out);
        for (String hud : HUDS) {
            assertTrue(frames[1].contains(hud), hud + "\n" + out);
            assertFalse(frames[2].contains(hud), hud + "\n" + out);
        }
        // Traced through the drags: a move of 200,100 takes the text from 12,38 to 212,138, and
        // the corner drags shrink its 42x9 box to 21x5 (scale 0.5) and then grow it to 105x23
        // (scale 2.5).
        inOrder(frames[2], "text \"100 fps\" 212,138 42x9", "text \"100 fps\" 211,136 21x5", "text \"100 fps\" 215,144 105x23",
                "text \"Format: fps 100\" 409,140");
        String saved = Files.readString(gameDir.resolve("config/template-mod-hud.json")).replaceAll("\\s", "");
        String fps = saved.substring(saved.indexOf("\"fps_hud\""));
        assertTrue(fps.startsWith("\"fps_hud\":{\"x\":210,\"y\":134,\"enabled\":true"), saved);
        assertTrue(fps.contains("\"format\":\"prefix\"") && fps.contains("\"scale\":\"2.500\""), saved);
        // Exactly one HUD, the fps HUD, may be left on.
        assertEquals(1, saved.split("\"enabled\":true").length - 1, saved);
    }
}
