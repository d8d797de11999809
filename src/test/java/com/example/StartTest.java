/*
 * Checks that the title screen and, after joining and pressing Esc, the pause screen both draw the
 * PRO icon, and that clicking it opens the Pro menu with its AUTO CMDS entry.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path gameDir;

    @Test
    void titleAndPauseScreensCarryTheProButtonThatOpensTheProMenu() {
        // Esc from the menu returns to the title screen, which draws the icon again.
        String out = Session.run(gameDir, "frame pro.png", "click 16 16", "frame AUTO CMDS", "key esc", "frame pro.png",
                "join", "key esc", "frame pro.png", "frame Back to Game");
        assertEquals(List.of(
                "blit template-mod:textures/pro.png 6,6 20x20",
                "text \"AUTO CMDS\" 533,312 54x9 #FFFFFFFF",
                "blit template-mod:textures/pro.png 6,6 20x20",
                "blit template-mod:textures/pro.png 6,6 20x20"), out.lines().limit(4).toList(), out);
        assertTrue(out.contains("Back to Game"), out);
    }
}
