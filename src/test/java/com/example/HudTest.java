/*
 * Tests each HUD in a world through Session.run on a temporary game directory. write seeds a
 * config file, and on builds one enabled HUD entry with its settings. Each test compares the drawn
 * text, item or fill lines exactly, including position, size and colour. run keeps only text and
 * item lines, so the fill checks call Session.run directly.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each HUD drawn in a world through the session, from config/template-mod-hud.json. */
class HudTest {
    @TempDir
    Path dir;

    /** Writes the HUD file (single quotes for double) and runs the session; returns its text and item lines. */
    private List<String> run(String json, String... commands) throws IOException {
        write("template-mod-hud.json", json);
        return Session.run(dir, commands).lines().filter(l -> l.startsWith("text ") || l.startsWith("item ")).toList();
    }

    private void write(String name, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        // The content is wrapped in braces and each single quote becomes a double quote, so tests
        // can write JSON without escapes.
        Files.writeString(dir.resolve("config").resolve(name), "{" + json.replace('\'', '"') + "}");
    }

    private static String on(String id, String settings) {
        // For example, on("fps_hud", "'format':'prefix'") gives
        // 'fps_hud':{'enabled':true,'settings':{'format':'prefix'}}.
        return "'" + id + "':{'enabled':true,'settings':{" + settings + "}}";
    }

    @Test
    void hudsPageSwitchesAHudOnThatDrawsOutsideMenuAndF1AndAfterARestart() throws IOException {
        // The four fps frames are taken with the menu open, after leaving it, after F1 and after a
        // second F1; exactly two of them must show the fps line.
        String out = Session.run(dir, "join", "key esc", "click 16 16", "click 80 316", "click 284 158", "frame fps",
                "key esc", "key esc", "key esc", "frame fps", "key f1", "frame fps", "key f1", "frame fps");
        assertEquals(2, out.lines().filter(l -> l.matches("text \"\\d fps\" 12,38 30x9 #FFFFFFFF")).count(), out);
        Path file = dir.resolve("config/template-mod-hud.json");
        String saved = Files.readString(file).replaceAll("\\s", "");
        assertTrue(saved.contains("\"fps_hud\":{\"enabled\":true}"), saved);
        // The file is edited by hand, so the next session must read it back: at scale 2 the text's
        // 2,4 inset doubles, putting "0 ms" at 104,208 with an 18-pixel height.
        Files.writeString(file, saved.replace("\"ping_hud\":{\"enabled\":false}",
                "\"ping_hud\":{\"x\":100,\"y\":200,\"enabled\":true,\"settings\":{\"scale\":\"2.0\"}}"));
        out = Session.run(dir, "join", "frame");
        assertTrue(out.contains("text \"0 ms\" 104,208 48x18") && out.contains("text \"1 fps\" 12,38"), out);
    }

    @Test
    void armourShowsWornPiecesHeadToFeetWithTheirDurability() throws IOException {
        // Pieces are worn feet first but listed head to feet, and the empty chest slot leaves a
        // 40-pixel gap from 258 to 298. Damage of 100, 400 and none leaves 263, 95 and 429, drawn
        // yellow, red and green.
        assertEquals(List.of("item minecraft:diamond_helmet x1 416,258 16x16", "text \"263\" 436,263 18x9 #FFFFFF55",
                "item minecraft:diamond_leggings x1 416,298 16x16", "text \"95\" 436,303 12x9 #FFFF3333",
                "item minecraft:diamond_boots x1 416,318 16x16", "text \"429\" 436,323 18x9 #FF33CC55"),
                run(on("armor_hud", ""), "join", "wear feet diamond_boots", "wear legs diamond_leggings 400",
                        "wear head diamond_helmet 100", "frame"));
    }

    @Test
    void durabilityShowsAsVerticalBarOrHorizontalPercent() throws IOException {
        write("template-mod-hud.json", on("armor_hud", "'durability_mode':'bar'"));
        String out = Session.run(dir, "join", "wear head diamond_helmet 100", "wear legs diamond_leggings 400", "frame fill 433");
        // Each bar is a 2x16 track plus a fill of the remaining share, ending at the track's
        // bottom: 263/363 of 16 rounds to 12 (262 + 12 = 274), and 95/495 of 16 gives 3.
        assertEquals(List.of("fill 433,258 2x16 #66000000", "fill 433,262 2x12 #FF33CC55", "fill 433,298 2x16 #66000000",
                "fill 433,311 2x3 #FFFF3333"), out.lines().toList());
        // Percentages are rounded: 263/363 is 72%, and 29/429 is 7%. Horizontal slots are 20
        // pixels apart (416 + 3 * 20 = 476), and the text is centred under each icon.
        assertEquals(List.of("item minecraft:diamond_helmet x1 416,308 16x16", "text \"72%\" 415,326 18x9 #FFFFFF55",
                "item minecraft:diamond_boots x1 476,308 16x16", "text \"7%\" 478,326 12x9 #FFFF3333"),
                run(on("armor_hud", "'durability_mode':'percent','orientation':'horizontal'"), "join",
                        "wear head diamond_helmet 100", "wear feet diamond_boots 400", "frame"));
    }

    @Test
    void itemShowsHeldDurabilityOrInventoryCountAndNothingWhenEmpty() throws IOException {
        // Nothing is held in the first frame, so only the sword is listed; damage of 10 leaves
        // 1561 - 10 = 1551.
        assertEquals(List.of("item minecraft:diamond_sword x1 296,298 16x16", "text \"1551\" 316,303 24x9 #FFFFFFFF"),
                run(on("item_hud", ""), "join", "frame", "give diamond_sword 1 10", "frame"));
        // In count mode the text totals every gold ingot, 64 + 32 = 96; the sword given in between
        // does not count.
        assertEquals(List.of("item minecraft:gold_ingot x64 296,298 16x16", "text \"x96\" 316,303 18x9 #FFFFFFFF"),
                run(on("item_hud", "'display_mode':'count'"), "join", "give gold_ingot 64", "give diamond_sword",
                        "give gold_ingot 32", "frame"));
    }

    @Test
    void fireShowsTheFireHeightWhileBurning() throws IOException {
        // The fire mini-mod is turned on in its own file; only the frame taken while burning may
        // draw the line.
        write("template-mod-minimods.json", "'fire':true");
        assertEquals(List.of("text \"Fire: 0.50\" 570,10 60x9 #FFFFFF00"),
                run(on("fire_hud", ""), "join", "frame", "burn 1", "frame", "tick 20", "frame"));
    }

    @Test
    void timeShowsTheClockIn24Or12HourFormat() throws IOException {
        // scale 1 and 2: the clock is drawn at the scale, centred in its 60x20 or 120x40 box at 570,10
        for (String[] f : new String[][]{{"false", "HH:mm", "1", "16", "9"}, {"true", "h:mm a", "2", "21", "18"}}) {
            DateTimeFormatter format = DateTimeFormatter.ofPattern(f[1], Locale.ENGLISH);
            String before = LocalTime.now().format(format);
            List<String> out = run(on("time_hud", "'12hour':'" + f[0] + "','scale':'" + f[2] + "'"), "join", "frame");
            // f[3] and f[4] are the expected y and height: 16 and 21 put the 9- and 18-pixel lines
            // in the middle of the 20- and 40-pixel boxes.
            Matcher m = Pattern.compile("text \"(.+)\" (\\d+)," + f[3] + " (\\d+)x" + f[4] + " ").matcher(out.get(0));
            // The clock is read both before and after the run, so a minute turning over during the
            // session still matches.
            assertTrue(m.find() && List.of(before, LocalTime.now().format(format)).contains(m.group(1)), out.get(0));
            int scale = Integer.parseInt(f[2]);
            // For example, "14:05" at scale 2 is 5 * 6 * 2 = 60 pixels wide.
            assertEquals(m.group(1).length() * 6 * scale, Integer.parseInt(m.group(3)), out.get(0));
            assertEquals(570 + 30 * scale, Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)) / 2, out.get(0));
        }
    }

    @Test
    void pingShowsTabListLatencyInTheChosenFormat() throws IOException {
        assertEquals(List.of("text \"42 ping\" 12,14 42x9 #FFFFFFFF"),
                run(on("ping_hud", "'format':'value_ping'"), "join", "ping 42", "frame"));
    }

    @Test
    void fpsCountsTheFramesOfTheLastSecond() throws IOException {
        // Three frames fall within one second, giving 3; after 1100 ms only the newest frame
        // counts, giving 1.
        assertEquals(List.of("text \"fps 3\" 12,38 30x9 #FFFFFFFF", "text \"fps 1\" 12,38 30x9 #FFFFFFFF"),
                run(on("fps_hud", "'format':'prefix'"), "join", "frame -", "frame -", "frame fps", "wait 1100", "frame fps"));
    }

    @Test
    void cpsCountsRealClicksOnTheWindowWithinOneSecond() throws Exception {
        // The test is skipped unless both Xvfb and xdotool are executables on PATH.
        boolean tools = Stream.of("Xvfb", "xdotool").allMatch(t -> Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
               .anyMatch(p -> Files.isExecutable(Path.of(p, t))));
        assumeTrue(tools, "Xvfb and xdotool are needed");
        // -displayfd 1 makes Xvfb print the display number it picked, which the next line reads.
        Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-screen", "0", "800x600x24")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try {
            String display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine().trim();
            // In the window named Minecraft, xdotool presses button 3 once and button 1 three
            // times, each held and spaced 0.15 s, so expect "L 3 | R 1".
            ProcessBuilder clicker = new ProcessBuilder("sh", "-c", "w=$(xdotool search --sync --name Minecraft | head -1); sleep 1;"
                    + " xdotool mousemove --window $w 50 50; for b in 3 1 1 1; do xdotool mousedown $b; sleep .15;"
                    + " xdotool mouseup $b; sleep .15; done");
            clicker.environment().put("DISPLAY", display);
            clicker.start();
            // The array holds join, 100 rounds of tick, 30 ms and frame, and a final group after
            // 1100 ms: 1 + 300 + 3 = 304 entries.
            String[] commands = new String[100 * 3 + 4];
            commands[0] = "join";
            for (int i = 0; i < 100; i++) {
                System.arraycopy(new String[]{"tick", "wait 30", "frame L "}, 0, commands, 1 + i * 3, 3);
            }
            System.arraycopy(new String[]{"wait 1100", "tick", "frame L "}, 0, commands, 301, 3);
            write("template-mod-hud.json", on("cps_hud", ""));
            List<String> out = Session.run(Map.of("DISPLAY", display), dir, commands).lines().toList();
            assertTrue(out.stream().anyMatch(l -> l.startsWith("text \"L 3 | R")), String.join("\n", out));
            assertTrue(out.stream().anyMatch(l -> l.contains("| R 1\"")), String.join("\n", out));
            assertEquals("text \"L 0 | R 0\" 12,62 54x9 #FFFFFFFF", out.get(out.size() - 1));
        } finally {
            xvfb.destroy();
        }
    }

    @Test
    void coordinatesShowTheBlockPosition() throws IOException {
        // Coordinates are floored: 10.5 gives 10, -3.2 gives -4 and -0.5 gives -1.
        assertEquals(List.of("text \"X: 10 Y: 64 Z: -4\" 12,86 102x9 #FFFFFFFF", "text \"X: -1 Y: 70 Z: 2\" 12,86 96x9 #FFFFFFFF"),
                run(on("coordinates_hud", ""), "join", "pos 10.5 64 -3.2", "frame", "pos -0.5 70.9 2", "frame"));
    }

    @Test
    void bpsShowsTheSpeedOfTheLastTickInTheChosenUnit() throws IOException {
        assertEquals(List.of("text \"4.32 b/s\" 12,110 48x9 #FFFFFFFF", "text \"0.00 b/s\" 12,110 48x9 #FFFFFFFF"),
                run(on("bps_hud", "'unit':'bps'"), "join", "hold w", "tick", "frame", "release w", "tick", "frame"));
    }

    @Test
    void directionStripFollowsTheYawIn45DegreeSectors() throws IOException {
        // 22.4 and 22.5 lie on either side of the 22.5 boundary, and -22.6 lies just past -22.5,
        // so both edges of one 45-degree sector are tested.
        List<String> out = run(on("direction_hud", ""), "join", "frame", "look 22.4 0", "frame #FFFFFFFF", "look 22.5 0",
                "frame #FFFFFFFF", "look -22.6 0", "frame #FFFFFFFF", "look 180 0", "frame #FFFFFFFF", "look 270 0", "frame #FFFFFFFF");
        assertEquals("^ E E SE SE SE S S S SW SW SW W W S SW SE N E",
                String.join(" ", out.stream().map(l -> l.split("\"")[1]).toList()));
        assertEquals("text \"S\" 317,46 6x9 #FFFFFFFF", out.get(7));
    }

    @Test
    void potionEffectsListLongestFirstWithTimeLeft() throws IOException {
        // Effects are listed by time left: 3600 s as 1:00:00, 200 s as 3:20 and 30 s as 0:30. Each
        // time sits 8 pixels under its name, and entries are 20 pixels apart.
        assertEquals(List.of("text \"No effects\" 16,128 60x9 #FFBFC8D8", "text \"Regeneration\" 36,127 72x9 #FFFFFFFF",
                "text \"1:00:00\" 36,135 42x9 #FFB8C2D3", "text \"Strength\" 36,147 48x9 #FFFFFFFF",
                "text \"3:20\" 36,155 24x9 #FFB8C2D3", "text \"Speed\" 36,167 30x9 #FFFFFFFF", "text \"0:30\" 36,175 24x9 #FFB8C2D3"),
                run(on("potion_effects_hud", ""), "join", "frame", "effect speed 30", "effect regeneration 3600",
                        "effect strength 200", "frame"));
    }

    @Test
    void labelsTitleEachEnabledHudWhoseLabelIsOn() throws IOException {
        // time_hud uses the key label and is still titled, ping_hud has no label setting, and the
        // armour label appears only once a helmet is worn.
        List<String> out = run(on("armor_hud", "'show_label':'true'") + "," + on("fps_hud", "'show_label':'true'") + ","
                + on("time_hud", "'label':'true'") + "," + on("ping_hud", ""), "join", "frame HUD", "wear head diamond_helmet", "frame HUD");
        assertEquals(List.of("text \"FPS HUD\" 26,23 42x9 #FFFFFFFF", "text \"Time HUD\" 576,-1 48x9 #FFFFFFFF",
                "text \"Armor HUD\" 418,247 54x9 #FFFFFFFF", "text \"FPS HUD\" 26,23 42x9 #FFFFFFFF",
                "text \"Time HUD\" 576,-1 48x9 #FFFFFFFF"), out);
    }
}
