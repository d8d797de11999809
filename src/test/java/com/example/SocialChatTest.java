/*
 * Checks the social features through Session runs: mute and block state from the social screen
 * saved in template-mod-social-players.json, how HIDE and BLUR mutes change chat, the head drawn
 * beside each chat line, and the AUTO CMDS page and its keys saved in template-mod-autocmds.json.
 * Config files are either written by the config helper before a run or produced by a first run and
 * read back by a second.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Muting and blocking players, chat heads and auto commands, through the session. */
class SocialChatTest {
    @TempDir
    Path gameDir;

    private List<String> lines(String out, String word) {
        return out.lines().filter(l -> l.contains(word)).toList();
    }

    private void config(String file, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config").resolve(file), json);
    }

    @Test
    void socialScreenMutesAndBlocksAPlayerKeptAcrossARestart() throws Exception {
        // Person icon beside PRO; a blank search, then search Bob; Mute, right click Mute (BLUR), Block.
        String out = Session.run(gameDir, "frame pro.png", "click 40 16", "click 560 59", "frame Target",
                "click 100 59", "type Bob", "click 560 59", "click 180 93", "click 180 93 right", "click 400 93",
                "frame Bob");
        // The search starts blank, so the target reads None until Bob is typed and searched again.
        assertEquals(List.of("blit template-mod:textures/pro.png 6,6 20x20", "text \"Target: None selected\" 36,29 126x9 #FFE7F0FF",
                "text \"Target: Bob\" 36,29 66x9 #FFE7F0FF"), out.lines().limit(3).toList(), out);
        String json = Files.readString(gameDir.resolve("config/template-mod-social-players.json")).replaceAll("\\s", "");
        // Entries are keyed by the lowercased name and keep the name as typed; the right click on
        // Mute set its mode to BLUR.
        assertEquals("{\"bob\":{\"playerName\":\"Bob\",\"muted\":true,\"muteMode\":\"BLUR\",\"blocked\":true}}", json);

        // A second session reads the file back: the buttons show BLUR and ON, and the blocked Bob
        // is drawn invisible.
        out = Session.run(gameDir, "click 40 16", "frame Mute BLUR", "frame Block ON", "key esc",
                "join", "spawn player Bob 2 64 2", "frame entity Bob");
        assertEquals(List.of("text \"Mute BLUR\" 454,127 54x9 #FFFFFFFF", "text \"Block ON\" 539,127 48x9 #FFFFFFFF",
                "entity Bob outline #00000000 red false invisible true"), lines(out, " #"), out);
    }

    @Test
    void muteModesHideOrMaskOnlyTheMutedSendersChat() throws Exception {
        config("template-mod-social-players.json", "{\"bob\":{\"playerName\":\"Bob\",\"muted\":true,\"muteMode\":\"HIDE\"},"
                + "\"carl\":{\"playerName\":\"Carl\",\"muted\":true,\"muteMode\":\"BLUR\"}}");
        String out = Session.run(gameDir, "join", "spawn player Bob 1 64 1", "spawn player Carl 2 64 2",
                "spawn player Dave 3 64 3", "chat Bob one", "chat Dave two", "chat Carl three", "frame text");
        assertEquals(List.of("text \"Carl: <Carl> three\" 14,311 108x9 #FFFFFFFF obfuscated",
                "text \"<Dave> two\" 14,302 60x9 #FFFFFFFF"), lines(out, "text \""), out);
    }

    @Test
    void signedChatLinesCarryTheSendersOwnSkinAndOtherLinesTheDefaultHead() {
        String out = Session.run(gameDir, "join", "spawn player Bob 2 64 2", "spawn player Carl 3 64 3", "op 2", "say /vanish",
                "chat Bob this message is long enough to be wrapped onto a second line of chat", "chat Carl hi", "frame");
        // Lines run newest first; Bob's long message wraps to two lines that both carry his head,
        // and the system line about the player leaving gets the default head.
        assertEquals(List.of(
                "blit minecraft:skins/carl -10,311 8x8 head #FFFFFFFF MISSING",
                "chat line x 14.0",
                "text \"<Carl> hi\" 14,311 54x9 #FFFFFFFF",
                "blit minecraft:skins/bob -10,302 8x8 head #FFFFFFFF MISSING",
                "chat line x 14.0",
                "text \"a second line of chat\" 14,302 126x9 #FFFFFFFF",
                "blit minecraft:skins/bob -10,293 8x8 head #FFFFFFFF MISSING",
                "chat line x 14.0",
                "text \"<Bob> this message is long enough to be wrapped onto\" 14,293 312x9 #FFFFFFFF",
                "blit minecraft:textures/entity/player/wide/steve.png -10,284 8x8 head #FFFFFFFF MISSING",
                "chat line x 14.0",
                "text \"Player left the game\" 14,284 120x9 #FFFFFFFF"),
                out.lines().dropWhile(l -> !l.contains("head")).toList(), out);
    }

    @Test
    void autoCmdsPageAddsRemovesAndScrollsEntriesKeptInConfig() throws Exception {
        // Six entries c0 to c5 are bound to codes 65 to 70, enough for the list to scroll by a
        // row.
        StringBuilder six = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            six.append(i == 0 ? "" : ",").append("{\"command\":\"c" + i + "\",\"key\":" + (65 + i) + "}");
        }
        config("template-mod-autocmds.json", "{\"entries\":[" + six + "]}");
        // Pro menu, AUTO CMDS; text with no key, then key Z (adds c6), then key Y with blank text;
        // scroll down one row, X on the first row shown (c1).
        String out = Session.run(gameDir, "click 16 16", "click 550 316", "click 100 96", "type c6", "click 200 120",
                "click 100 120", "key z", "click 200 120", "click 100 120", "key y", "click 200 120",
                "scroll 300 200 -1", "frame c", "click 584 148", "frame c");
        // Each row's text is its first quoted string; the first frame, scrolled by one, shows c1
        // to c6, and after X removes c1 the list shows c0 and c2 to c6.
        List<String> rows = lines(out, "text \"c");
        assertEquals(List.of("c1", "c2", "c3", "c4", "c5", "c6", "c0", "c2", "c3", "c4", "c5", "c6"),
                rows.stream().map(l -> l.split("\"")[1]).toList(), out);
        String json = Files.readString(gameDir.resolve("config/template-mod-autocmds.json")).replaceAll("\\s", "");
        // c6 was saved with 90, the code of the Z press; neither the text without a key nor key Y
        // with blank text became an entry.
        assertEquals("{\"entries\":[{\"command\":\"c0\",\"key\":65},{\"command\":\"c2\",\"key\":67},{\"command\":\"c3\",\"key\":68},"
                + "{\"command\":\"c4\",\"key\":69},{\"command\":\"c5\",\"key\":70},{\"command\":\"c6\",\"key\":90}]}", json);
    }

    @Test
    void autoCommandKeysSendSlashTextAsCommandsOtherTextAsChatOnlyWithNoScreen() throws Exception {
        // Binds /vanish to 71, a padded hello there to 72 and a bare slash to 74, matched by keys
        // g, h and j.
        config("template-mod-autocmds.json", "{\"entries\":[{\"command\":\"/vanish\",\"key\":71},"
                + "{\"command\":\" hello there \",\"key\":72},{\"command\":\"/\",\"key\":74}]}");
        // After key esc opens a screen, the repeated h and g send nothing more.
        String out = Session.run(gameDir, "join", "op 2", "key g", "key h", "key j", "key esc", "key h", "key g");
        // The slash entry goes as a command, the other text is trimmed and sent as chat, and the
        // bare slash sends nothing and prints no error.
        assertEquals(List.of("[server] command from Player: /vanish", "[server] chat from Player: hello there"),
                lines(out, "from Player"), out);
        assertFalse(out.contains("error"), out);
        assertTrue(out.contains("[server] result 1"), out);
    }
}
