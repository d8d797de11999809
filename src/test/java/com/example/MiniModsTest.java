/*
 * Drives the client through Session with scripted clicks, keys and world commands, then checks the
 * printed frame lines and the JSON files under config for fullbright, fire height, view bob
 * strength, TNT timer, hit particles, clear water, auto sprint, block outline, shulker tooltips
 * and motion blur. Some tests preset a mod through template-mod-minimods.json or its keybind file
 * before the run. Others set it on the MODS page and start a second session to show the setting
 * was saved. Two tests instead call the helper classes in-process to check how they clamp or
 * reject input.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.client.hud.HudLayoutStore;
import com.example.client.minimods.AutoSprintHelper;
import com.example.client.minimods.BlockOutlineHelper;
import com.example.client.minimods.MotionBlurHelper;
import com.mojang.authlib.GameProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_10185;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mini mods, set from the Pro menu's MODS page (title screen: PRO, then MODS) or from config files. */
class MiniModsTest {
    /**
     * Each test gets a fresh game directory, so config files written by one session are seen only
     * by later sessions of the same test.
     */
    @TempDir
    Path dir;

    private String run(String... commands) {
        return Session.run(dir, commands);
    }

    /**
     * Whitespace is stripped so the checks do not depend on how the saved JSON is indented.
     */
    private String config(String name) throws Exception {
        return Files.readString(dir.resolve("config").resolve(name)).replaceAll("\\s", "");
    }

    private void write(String name, String json) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), json);
    }

    /**
     * Counts matching lines, not occurrences, so a line naming the word twice counts once.
     */
    private static long count(String out, String word) {
        return out.lines().filter(line -> line.contains(word)).count();
    }

    @Test
    void modsPageStatesAndKeyBindsPersistAndTheKeyTogglesInAWorld() throws Exception {
        // The first two clicks reach the MODS page; the expected frames show the bind reading None
        // after the first listening sequence and J after the second, and the fire height starting
        // at 0.50.
        String out = run("click 16 16", "click 200 314", "click 283 96", "click 60 126 right", "click 320 138",
                "click 320 164", "key j", "click 320 164", "key esc", "frame Keybind", "click 320 164", "key j",
                "frame Keybind", "click 320 190", "frame Current Height");
        assertEquals(List.of("text \"Keybind: None\" 281,160 78x9 #FFFFFFFF", "text \"Keybind: J\" 290,160 60x9 #FFFFFFFF",
                "text \"Current Height: 0.50\" 260,120 120x9 #FFFFFFFF"), out.lines().toList(), out);
        assertTrue(config("template-mod-minimods.json").matches(".*\"fullbright\":true.*\"fire\":true.*"));
        // Only fire is bound, saved as 74, the code that the J press produced.
        assertEquals("{\"fire\":74}", config("template-mod-minimod-keybinds.json"));

        // A second session starts from the saved files: both rows read ON, burning shows the 0.50
        // height, J turns fire off so the overlay reads 1.00, and after key e a further J leaves
        // it off, which the saved false confirms.
        out = run("click 16 16", "click 200 314", "frame \"ON\"", "join", "burn 5", "frame fire", "key j", "frame fire",
                "key e", "key j", "key esc", "frame fire");
        assertEquals(List.of("text \"ON\" 278,94 12x9 #FFFFFFFF", "text \"ON\" 278,124 12x9 #FFFFFFFF",
                "fire overlay scale 0.50", "fire overlay scale 1.00", "fire overlay scale 1.00"), out.lines().toList(), out);
        assertTrue(config("template-mod-minimods.json").contains("\"fire\":false"));
    }

    @Test
    void fullbrightForcesGammaEveryFrame() throws Exception {
        // Binds fullbright to 70, the code the later key f matches; fullbright itself starts off,
        // so the first reading is the unforced 0.5.
        write("template-mod-minimod-keybinds.json", "{\"fullbright\":70}");
        String out = run("join", "frame gamma", "key f", "frame gamma", "tick", "frame gamma", "key f", "frame gamma");
        // Gamma stays at 1.0 across a tick while on and falls back to 0.5 once toggled off.
        assertEquals(List.of("gamma 0.5", "gamma 1.0", "gamma 1.0", "gamma 0.5"), out.lines().toList());
    }

    @Test
    void bobingStrengthScalesTheViewBobAndZeroRemovesIt() {
        // The four steps that open the strength page are kept in an array so the same page can be
        // reopened later in the same session.
        String[] open = {"click 16 16", "click 200 314", "click 330 96 right", "click 320 190"};
        String out = run(open[0], open[1], "click 565 96", open[2], open[3], "click 400 140", "frame Current",
                "click 320 200", "join", "hold w", "tick", "frame view", "key esc", open[0], open[1], open[2], open[3],
                "click 267 175", "frame Current", "key esc", "key esc", "key esc", "key esc", "tick", "frame view");
        // At strength 1.50 the bob reads 0.216; after setting 0.00 and closing every screen it
        // reads exactly 0.000.
        assertEquals(List.of("text \"Current Strength: 1.50\" 254,120 132x9 #FFFFFFFF", "view bob 0.216",
                "text \"Current Strength: 0.00\" 254,120 132x9 #FFFFFFFF", "view bob 0.000"), out.lines().toList(), out);
    }

    @Test
    void fireHeightScalesTheOverlayAndOutOfRangeInputIsIgnored() {
        // Four backspaces empty the default 0.50, then 7 is applied and rejected, so the label
        // stays 0.50; one backspace removes the 7 and 2.5 is accepted.
        String out = run("click 16 16", "click 200 314", "click 283 126", "click 60 126 right", "click 320 190",
                "click 320 138", "key backspace", "key backspace", "key backspace", "key backspace", "type 7",
                "click 267 168", "frame Current", "click 320 138", "key backspace", "type 2.5", "click 267 168",
                "frame Current", "join", "frame fire", "burn 3", "frame fire");
        // Only three lines are expected: the frame fire before burn 3 prints nothing, and the
        // burning player then sees scale 2.50.
        assertEquals(List.of("text \"Current Height: 0.50\" 260,120 120x9 #FFFFFFFF",
                "text \"Current Height: 2.50\" 260,120 120x9 #FFFFFFFF", "fire overlay scale 2.50"), out.lines().toList(), out);
    }

    @Test
    void tntTimerNamesPrimedTntInRangeWithItsFuseInColourBands() throws Exception {
        // Turns the timer on and binds it to 75, the code the later key k matches.
        write("template-mod-minimods.json", "{\"tnt_timer\":true}");
        write("template-mod-minimod-keybinds.json", "{\"tnt_timer\":75}");
        // Fuses are given in ticks and shown in seconds after one tick: 42 becomes 41, shown as 41
        // / 20 = 2.050. The TNT at x 200 stays unnamed until the player moves to x 150, when its
        // 80-tick fuse is down to 78, shown as 3.900.
        String out = run("join", "tnt 1 64 0 42", "tnt 2 64 0 41", "tnt 3 64 0 22", "tnt 4 64 0 21", "tnt 5 64 0 7",
                "tnt 6 64 0 6", "tnt 200 64 0 80", "tick", "frame entity", "pos 150 64 0", "tick", "frame entity",
                "key k", "tick", "frame entity");
        // Bands as checked: 2.050 green, 2.000 and 1.050 yellow, 1.000 and 0.300 red, 0.250
        // #101010, so each boundary value falls into the lower band.
        assertEquals(List.of("entity 2.050 nametag \"2.050\" #00FF00", "entity 2.000 nametag \"2.000\" #FFFF00",
                "entity 1.050 nametag \"1.050\" #FFFF00", "entity 1.000 nametag \"1.000\" #FF0000",
                "entity 0.300 nametag \"0.300\" #FF0000", "entity 0.250 nametag \"0.250\" #101010", "entity tnt"),
                out.lines().limit(7).toList(), out);
        // After the move the first six TNT entities print unnamed at indices 7 to 12 and the far
        // one is named at index 13.
        assertEquals(List.of("entity tnt", "entity 3.900 nametag \"3.900\" #00FF00"), out.lines().skip(12).limit(2).toList(), out);
        // Once key k turns the timer off, every remaining line is a bare entity.
        assertEquals(List.of("entity tnt"), out.lines().skip(14).distinct().toList(), out);
    }

    @Test
    void hitParticlesSpawnTheChosenStyleAndMoreOnACriticalHit() {
        // The second attack is made from position 0 66 0 and is expected to count as a critical
        // hit.
        String out = run("click 16 16", "click 200 314", "click 60 156 right", "click 320 138", "click 320 190",
                "click 260 200", "join", "spawn zombie Z 2 64 0", "attack Z", "frame particle", "pos 0 66 0", "attack Z",
                "frame particle");
        // Splitting on PASS puts the particle lines of the first hit in frames[1] and those of the
        // second in frames[2].
        String[] frames = out.split("PASS");
        // A normal hit spawns 14 gold-ingot item particles and the critical one 22.
        assertEquals(14, count(frames[1], "particle minecraft:item(minecraft:gold_ingot)"), out);
        assertEquals(22, count(frames[2], "particle minecraft:item(minecraft:gold_ingot)"), out);
    }

    @Test
    void clearWaterPushesTheFogOut() throws Exception {
        write("template-mod-minimods.json", "{\"clear_water\":true}");
        assertEquals("fog start -8.0 end 768.0", run("join", "frame fog").strip());
    }

    @Test
    void autoSprintStartsWhenWalkingForwardButNotWhileSneakingOrUsingAnItem() throws Exception {
        write("template-mod-minimods.json", "{\"auto_sprint\":true}");
        // Each case releases its keys and ticks before the next, so each starts from a stop:
        // walking alone sprints, walking while sneaking does not, and walking while blocking with
        // a shield does not.
        String out = run("join", "frame sprint", "hold w", "tick", "frame sprint", "release w", "tick", "hold lshift",
                "hold w", "tick", "frame sprint", "release lshift", "release w", "tick", "give shield", "block", "hold w",
                "tick", "frame sprint");
        assertEquals(List.of("player sprinting false", "player sprinting true", "player sprinting false",
                "player sprinting false"), out.lines().toList());
    }

    @Test
    void autoSprintConditions() {
        class_310 client = new class_310(dir.toFile(), null);
        // Cases 0 to 3 each set one condition, food level 6, water, lava or field_5976; case 4
        // changes nothing and is the only one expected to sprint.
        List<Consumer<class_746>> blockers = List.of(p -> p.method_7344().foodLevel = 6, p -> p.inWater = true,
                p -> p.inLava = true, p -> p.field_5976 = true, p -> { });
        AutoSprintHelper.setActive(true);
        for (int i = 0; i < blockers.size(); i++) {
            // A fresh player per case keeps one case's condition from leaking into the next, and
            // its input has only the first flag true before the condition is applied.
            client.field_1724 = new class_746(new class_638(), new GameProfile(UUID.randomUUID(), "P"), null);
            client.field_1724.field_3913.field_54155 = new class_10185(true, false, false, false, false, false, false);
            blockers.get(i).accept(client.field_1724);
            AutoSprintHelper.tick(client);
            assertEquals(i == 4, client.field_1724.method_5624(), "case " + i);
        }
        // The helper's active flag is static, so it is switched off again to leave other tests
        // unaffected.
        AutoSprintHelper.setActive(false);
    }

    @Test
    void blockOutlineColourAndThicknessFromTheScreenSurviveARestart() throws Exception {
        // Typing GG into the colour field and abc into the thickness field puts invalid text
        // through before 2.5 is applied; a second session then shows the saved colour #FFFF4040
        // and thickness 2.5.
        run("click 16 16", "click 200 314", "click 565 186", "click 330 186 right", "click 320 190", "click 320 138",
                "key backspace", "key backspace", "key backspace", "key backspace", "key backspace", "key backspace",
                "type GG", "click 320 166", "click 320 220", "click 260 194", "key backspace", "key backspace",
                "key backspace", "key backspace", "type abc", "click 370 194", "click 260 194", "key backspace",
                "key backspace", "key backspace", "type 2.5", "click 370 194");
        assertEquals("block outline #FFFF4040 thickness 2.5", run("join", "frame outline").strip());
    }

    @Test
    void shulkerTooltipShowsTheSlotsWithShiftAndTheNormalTooltipWithout() throws Exception {
        write("template-mod-minimods.json", "{\"shulker_tooltips\":true}");
        // The box holds five diamonds and 64 stone, and the mouse hovers it after key e.
        String out = run("join", "shulker diamond*5,stone*64", "key e", "mouse 245 234", "frame Shulker Box", "hold lshift",
                "frame", "release lshift", "frame Shulker Box");
        // Without shift the first tooltip frame is the plain name; with shift 27 slot cells are
        // drawn and items sit 18 pixels apart, x 263 then 281; after releasing shift the plain
        // name returns as the last line.
        assertEquals("text \"Shulker Box\" 257,222 66x9 #FFFFFFFF", out.lines().findFirst().get(), out);
        assertEquals(27, count(out, "x16 #88252A36"), out);
        assertTrue(out.contains("item minecraft:diamond x5 263,238") && out.contains("item minecraft:stone x64 281,238"), out);
        assertTrue(out.strip().endsWith("text \"Shulker Box\" 257,222 66x9 #FFFFFFFF"), out);
    }

    @Test
    void motionBlurFollowsTheStrengthWhileWalkingWithNoScreen() throws Exception {
        // Typing 9 into the strength field shows 5 once applied; the effect is on only while
        // walking with no screen, off with a screen after key e, and off two ticks after w is
        // released.
        String out = run("click 16 16", "click 200 314", "click 330 216 right", "click 320 138", "click 320 190",
                "click 320 140", "key backspace", "type 9", "click 320 168", "frame \"5\"", "click 370 196", "join",
                "hold w", "tick", "frame post", "key e", "frame post", "key esc", "tick", "frame post", "release w",
                "tick 2", "frame post");
        assertEquals(List.of("text \"5\" 224,136 6x9 #FFE0E0E0", "post effect template-mod:motion_blur_4",
                "post effect none", "post effect template-mod:motion_blur_4", "post effect none"), out.lines().toList(), out);
        // A new session walking again selects the same effect, so the strength was saved.
        assertEquals("post effect template-mod:motion_blur_4", run("join", "hold w", "tick", "frame post").strip());
    }

    @Test
    void outlineAndBlurInputChecks() {
        // The client is built on the temp directory before any setting is written; the object
        // itself is not used.
        new class_310(dir.toFile(), null);
        // A colour that is not hex falls back to white, and seven digits keep the low six, so
        // 1FF0000 gives FF0000.
        String[][] outline = {{"zz", "FFFFFF"}, {"1FF0000", "FF0000"}};
        for (String[] c : outline) {
            HudLayoutStore.setSetting("block_outline_mod", "color", c[0]);
            assertEquals(Integer.parseInt(c[1], 16), BlockOutlineHelper.getColorRgb(), c[0]);
        }
        // Thickness is clamped: 20 becomes 8 and 0.1 becomes 0.5; text that is not a number gives
        // 1.0.
        float[][] thickness = {{20, 8}, {0.1f, 0.5f}};
        for (float[] t : thickness) {
            HudLayoutStore.setSetting("block_outline_mod", "thickness", Float.toString(t[0]));
            assertEquals(t[1], BlockOutlineHelper.getThickness());
        }
        HudLayoutStore.setSetting("block_outline_mod", "thickness", "x");
        assertEquals(1.0f, BlockOutlineHelper.getThickness());
        // Strength is clamped, 9 to 5 and 0 to 1, and unreadable text gives 3; the last value
        // written, 2, picks the effect id ending in _2.
        String[][] blur = {{"9", "5"}, {"0", "1"}, {"x", "3"}, {"2", "2"}};
        for (String[] b : blur) {
            HudLayoutStore.setSetting("motion_blur_mod", "strength", b[0]);
            assertEquals(Integer.parseInt(b[1]), MotionBlurHelper.getStrength(), b[0]);
        }
        assertEquals("template-mod:motion_blur_2", MotionBlurHelper.effectIdForCurrentStrength().toString());
    }
}
