/*
 * Tests the menu background picker with its file prompts. inTerminal runs the game under script so
 * that tinyfd prompts on a terminal, and it answers each "> " command at the next prompt. The test
 * tries cancelling, one image, a folder, an incomplete set and a full panorama set. It then checks
 * the messages, the drawn background, the cycling faces and that a restart keeps the set until
 * Reset.
 */
package com.example;

import static com.example.ProMenuTest.inOrder;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuBackgroundTest {
    @TempDir
    Path dir;

    /** Upload and Upload set ask on the terminal; the path checks keep the background; a set cycles; Reset goes back. */
    @Test
    void uploadedImageAndPanoramaSetAreDrawnAndSurviveARestart() throws Exception {
        // half holds only panorama_2, making an incomplete set; set holds all six faces.
        for (String face : "bg half/panorama_2 set/panorama_0 set/panorama_1 set/panorama_2 set/panorama_3 set/panorama_4 set/panorama_5".split(" ")) {
            Files.createDirectories(dir.resolve(face).getParent());
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", dir.resolve(face + ".png").toFile());
        }
        String out = inTerminal("click 16 16", "click 440 316", "click 100 96", "click 320 140", "> \u001b", "frame ,326 ",
                "click 320 140", "> " + dir.resolve("bg.png"), "frame ,326 ", "frame blit", "click 320 140", "> " + dir, "frame ,326 ",
                "click 320 164", "> " + dir.resolve("half/panorama_2.png"), "frame ,326 ", "click 320 164", "> " + dir.resolve("bg.png"),
                "frame ,326 ", "frame blit", "click 320 164", "> " + dir.resolve("set/panorama_3.png"), "frame ,326 ", "frame blit",
                "wait 3500", "frame blit", "click 320 212", "frame custom_set", "key esc", "frame custom_set");
        String bg = "blit template-mod:menu_background/custom 0,0 640x360\n";
        inOrder(out, "No file selected.", "Uploaded background applied.", bg, "Invalid image file path.",
                "Pick panorama_0..5 files in one folder.", "Pick panorama_0..5 files in one folder.", bg, "Panorama set applied.");
        String set = "blit template-mod:menu_background/custom_set_";
        // The starting face is read from the digit after custom_set_, so the check works whichever
        // face the cycle began on.
        int first = out.charAt(out.indexOf(set) + set.length()) - '0';
        // the next face 3.5 s later, then the Pro menu outside a world and the title screen
        inOrder(out, set + first + " 0,0 640x360\n", set + (first + 1) % 6 + " 0,0 640x360\n", set, set);

        // A plain session afterwards must still draw the set before Reset is clicked, proving the
        // set survived the restart.
        out = Session.run(dir, "frame custom_set", "click 16 16", "click 440 316", "click 100 96", "click 320 188", "frame ,326 ",
                "key esc", "key esc", "frame panorama");
        inOrder(out, set, "Reset to vanilla background.",
                "blit minecraft:textures/gui/title/background/panorama_0.png 0,0 640x360 MISSING");
    }

    /** A session in a terminal (script), where tinyfd asks: "> ANSWER" waits for its next prompt and answers it. */
    private String inTerminal(String... commands) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java -cp '" + System.getProperty("java.class.path")
                + "' net.fabricmc.loader.standin.Main 2>/dev/null";
        // script -q -e -c runs the command on a pseudo-terminal; /dev/null throws away its
        // typescript.
        Process process = new ProcessBuilder("script", "-qec", java, "/dev/null").directory(dir.toFile()).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is drained on its own thread so the pipe never fills while the loop waits for
        // prompts.
        Thread reader = new Thread(() -> {
            try {
                process.getInputStream().transferTo(out);
            } catch (IOException ignored) {
                // the session ended
            }
        });
        reader.start();
        OutputStream in = process.getOutputStream();
        int answered = 0;
        boolean entered = false;
        for (String command : commands) {
            // A "> " command waits, polling every 100 ms for up to 60 s, until the output holds
            // one more "(esc+enter to cancel): " prompt than have been answered; the split limit
            // of -1 also counts a prompt at the very end.
            for (long until = System.currentTimeMillis() + 60_000; command.startsWith("> ")
                    && out.toString().split(Pattern.quote("(esc+enter to cancel): "), -1).length <= answered + 1; Thread.sleep(100)) {
                if (!entered && out.toString().contains("press enter to continue")) {
                    in.write('\n');
                    in.flush();
                    entered = true;
                }
                assertTrue(System.currentTimeMillis() < until, "no prompt:\n" + out);
            }
            answered += command.startsWith("> ") ? 1 : 0;
            // The "> " marker is stripped, so only the answer is typed.
            in.write((command.replaceFirst("^> ", "") + "\n").getBytes());
            in.flush();
        }
        in.write("quit\n".getBytes());
        in.flush();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out.toString());
        reader.join();
        // Carriage returns from the terminal are removed so the expected strings can use plain
        // newlines.
        return out.toString().replace("\r", "");
    }
}
