/*
 * Checks the PVP features (shield tints and offsets, low fire, player highlight and hit flashes)
 * through Session runs and the saved config/minozo/pvp.json, plus one in-process timing check of
 * PvpHitFeedbackTracker. Settings come from the Pro menu PVP page, from the right shift settings
 * screen, or from a file written by configure before the run.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.minozo.config.PvpConfig;
import com.minozo.features.pvp.PvpHitFeedbackTracker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PvpTest {
    /**
     * Session joins commands with newlines, so this one string expands into nine backspace
     * commands, and a type command appended to it becomes a tenth.
     */
    private static final String CLEAR = "key backspace\n".repeat(9);

    @TempDir
    Path gameDir;

    private List<String> lines(String out, String word) {
        return out.lines().filter(l -> l.contains(word)).toList();
    }

    private void configure(String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config/minozo"));
        Files.writeString(gameDir.resolve("config/minozo/pvp.json"), json);
    }

    @Test
    void proMenuPvpPageSetsLowFireLowShieldAndShieldColorsKeptAcrossARestart() {
        // Pro menu, PVP; LOW FIRE and LOW SHIELD on; a right click on LOW FIRE opens FireConfigScreen;
        // PICK (disabled) Blue, Done; enabled field 80112233, disabled field made invalid; APPLY.
        String out = Session.run(gameDir, "click 16 16", "click 320 290", "click 100 96", "click 260 96",
                "click 100 96 right", "frame Choose your fire", "key esc", "click 300 156", "click 250 208", "click 260 240",
                "click 60 132", CLEAR + "type 80112233", "click 236 132", "type zz", "click 100 182", "frame LOW",
                "join", "give shield", "burn 5", "frame held", "frame fire");
        // The enabled tint is the typed 80112233 with the -0.22 offset from LOW SHIELD, and LOW
        // FIRE gives scale 0.50.
        assertEquals(List.of("text \"Choose your fire overlay height\" 227,34 186x9 #FFB6C0D0",
                "text \"LOW FIRE: ON\" 88,92 72x9 #FFFFFFFF", "text \"LOW SHIELD: ON\" 250,92 84x9 #FFFFFFFF",
                "held hand shield tint #80112233 offset -0.22", "fire overlay scale 0.50"), out.lines().toList(), out);

        // On cooldown the shield takes the disabled colour; the invalid zz was not applied, so the
        // Blue picked earlier, #FF40A0FF, is what was saved.
        out = Session.run(gameDir, "join", "give shield", "cooldown shield 40", "burn 5", "frame held", "frame fire");
        assertEquals(List.of("held hand shield tint #FF40A0FF offset -0.22", "fire overlay scale 0.50"), out.lines().toList(), out);
    }

    @Test
    void rightShiftSettingsScreenSavesOnDoneAndDiscardsOnCancelAndEsc() throws Exception {
        // The three top clicks toggle the first three settings and the typed colour is kept by
        // Done; the two later openings toggle again but leave by Esc and by Cancel, so only the
        // Done state reaches the file.
        String out = Session.run(gameDir, "join", "give shield", "key rshift", "frame 640x360", "frame Color\"",
                "click 320 50", "click 320 74", "click 320 98", "click 270 152", CLEAR + "type 11223344", "click 320 182",
                "key rshift", "click 320 50", "key esc", "key rshift", "click 320 50", "click 320 206", "frame held");
        // No held line is expected because shields were switched off by the saved settings.
        assertEquals(List.of("fill 0,0 640x360 #C0101010", "text \"Blocking Shield Color\" 194,108 126x9 #FFA0A0A0",
                "text \"Idle Shield Color\" 326,108 102x9 #FFA0A0A0",
                "text \"Highlight Color\" 260,132 90x9 #FFA0A0A0"), out.lines().toList(), out);
        PvpConfig saved = new Gson().fromJson(Files.readString(gameDir.resolve("config/minozo/pvp.json")), PvpConfig.class);
        assertFalse(saved.showShields);
        assertTrue(saved.playerHighlight);
        assertFalse(saved.hitFeedback);
        assertEquals(0x11223344, saved.playerHighlightColor);
    }

    @Test
    void shieldsAreTintedDisabledOnCooldownOrLoweredAndEnabledWhileRaised() {
        // Bob holds his shield lowered at first, so it is red while the player's own is green;
        // once Bob blocks and the player's shield is on cooldown, the two swap.
        String out = Session.run(gameDir, "join", "give shield", "spawn player Bob 2 64 2", "as Bob give shield",
                "frame held", "as Bob block", "cooldown shield 40", "frame held");
        assertEquals(List.of("held Bob shield tint #FFE53935 offset 0.00", "held hand shield tint #FF2ECC71 offset 0.00",
                "held Bob shield tint #FF2ECC71 offset 0.00", "held hand shield tint #FFE53935 offset 0.00"),
                lines(out, "held"), out);
    }

    @Test
    void hiddenShieldsAreDrawnNeitherInFirstNorThirdPerson() throws Exception {
        // With showShields off no held line appears, checked in first person and again after f5.
        configure("{\"showShields\": false}");
        String out = Session.run(gameDir, "join", "give shield", "spawn player Bob 2 64 2", "as Bob give shield",
                "frame held", "key f5", "frame held");
        assertEquals(List.of(), lines(out, "held"), out);
    }

    @Test
    void playerHighlightOutlinesOtherPlayersOnly() throws Exception {
        // Only Bob gets the opaque highlight #FF00E5FF; the player itself, the zombie and Cat, who
        // has the glowing effect, keep transparent colours.
        configure("{\"playerHighlight\": true}");
        String out = Session.run(gameDir, "join", "spawn player Bob 2 64 2", "spawn player Cat 3 64 3",
                "as Cat effect glowing 10", "spawn zombie Zed 4 64 4", "key f5", "frame entity");
        assertEquals(List.of("entity Player outline #00000000 red false invisible false",
                "entity Bob outline #FF00E5FF red false invisible false",
                "entity Cat outline #00FFFFFF red false invisible false",
                "entity Zed outline #00000000 red false invisible false"), lines(out, "entity"), out);
    }

    @Test
    void anAttackedEntityFlashesRedThenNoLonger() {
        // tick 10 lets the host's own hurt overlay run out first.
        String out = Session.run(gameDir, "join", "spawn player Bob 2 64 2", "attack Bob", "tick 10", "frame Bob outline",
                "wait 250", "frame Bob outline");
        // The 250 ms wait outlasts the flash, so the second frame is no longer red.
        assertEquals(List.of("entity Bob outline #00000000 red true invisible false",
                "entity Bob outline #00000000 red false invisible false"), lines(out, "entity"), out);
    }

    @Test
    void aHitFlashesForAtMost200MsAndARepeatedHitRestartsTheWindow() throws Exception {
        // The tracker is static; an id never hit, such as -1, is not flashing, 210 ms is past the
        // 200 ms window, and marking 41 again restarts it.
        assertFalse(PvpHitFeedbackTracker.isFlashing(-1));
        PvpHitFeedbackTracker.markHit(41);
        assertTrue(PvpHitFeedbackTracker.isFlashing(41));
        Thread.sleep(210);
        assertFalse(PvpHitFeedbackTracker.isFlashing(41));
        PvpHitFeedbackTracker.markHit(41);
        assertTrue(PvpHitFeedbackTracker.isFlashing(41));
    }
}
