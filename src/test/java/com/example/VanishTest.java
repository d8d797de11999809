/*
 * Drives a server /vanish command through scripted sessions. Session.run takes a fresh temporary
 * game directory and a list of steps, and returns the session's text output. Each test filters
 * that output by substring and compares the lines in order. Each assertion gets the whole output
 * as its message, so a failure shows the full log.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server's /vanish command, through the session. */
class VanishTest {
    /**
     * Id shown inside each class_7828 line a player is sent when Player is hidden from them.
     */
    private static final String ID = "636da1d3-5e80-3b00-aae0-fcd8333f9234";

    /**
     * JUnit gives each test method a new directory and removes it afterwards, so no saved state
     * carries from one test to the next.
     */
    @TempDir
    Path gameDir;

    /**
     * Keeps, in their order, the output lines that contain word anywhere, so a word can also match
     * lines of another kind.
     */
    private List<String> lines(String out, String word) {
        return out.lines().filter(l -> l.contains(word)).toList();
    }

    @Test
    void vanishHidesThePlayerFromOthersAndLaterJoinersUntilToggledBack() {
        String out = Session.run(gameDir, "join", "spawn player Bob 2 64 2", "op 2", "say /vanish",
                "as Bob attack Player", "as Bob use Player", "spawn player Carol 3 64 3", "say /vanish", "as Bob attack Player", "players");
        // Bob is told Player left and cannot attack or use Player. Carol, spawned meanwhile, is
        // sent the same class_7828 line. Only after the second /vanish do both see Player listed
        // and joined, and then Bob's attack passes.
        assertEquals(List.of(
                "[server] to Bob: class_7828[comp_1105=[" + ID + "]]",
                "[server] to Bob: Player left the game",
                "[server] attack Bob -> Player: FAIL",
                "[server] use Bob -> Player: FAIL",
                "[server] to Bob: PlayerList field_29136 listed Carol",
                "[server] to Carol: class_7828[comp_1105=[" + ID + "]]",
                "[server] to Bob: PlayerList field_29136 listed Player",
                "[server] to Carol: PlayerList field_29136 listed Player",
                "[server] to Bob: Player joined the game",
                "[server] to Carol: Player joined the game",
                "[server] attack Bob -> Player: PASS"),
                out.lines().filter(l -> l.contains(" to ") || l.contains("->")).toList(), out);
        // The server still counts Player among those online once it is shown again.
        assertEquals(List.of("players: Bob, Carol, Player"), lines(out, "players:"), out);
    }

    @Test
    void vanishNeedsPermissionLevelTwoAndAPlayerSource() {
        String out = Session.run(gameDir, "join", "spawn player Bob 2 64 2", "as Bob say /vanish", "op 1", "say /vanish",
                "console vanish");
        // Only Bob's attempt and the level-1 attempt are refused; the console run reaches the
        // command and yields result 0.
        assertEquals(2, lines(out, "refused: Unknown or incomplete command: vanish").size(), out);
        assertEquals(List.of("[server] result 0"), lines(out, "result"), out);
        // None of the three attempts hid anyone.
        assertEquals(List.of(), lines(out, "broadcast class_7828"), out);
    }

    @Test
    void aVanishedPlayerStaysHiddenAfterRejoining() {
        String out = Session.run(gameDir, "join", "op 2", "say /vanish", "leave", "join", "players",
                "spawn player Carol 3 64 3", "op 2", "say /vanish", "players");
        // While hidden, the rejoined player is left out of the listing; it shows again once its
        // second /vanish toggles it back.
        assertEquals(List.of("players: ", "players: Carol, Player"), lines(out, "players:"), out);
        // Joining again hides the player from everyone online, as its /vanish did.
        assertEquals(2, lines(out, "[server] broadcast message: Player left the game").size(), out);
        // Carol, spawned while Player is hidden, is sent the hiding line too.
        assertTrue(out.contains("[server] to Carol: class_7828[comp_1105=[" + ID + "]]"), out);
        assertTrue(out.contains("[server] to Carol: Player joined the game"), out);
    }
}
