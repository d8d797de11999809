package com.example;

import static com.example.ProMenuTest.inOrder;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuBackgroundTest {
    @TempDir
    Path gameDir;

    private static final String PROMPT = "(esc+enter to cancel): ";

    /**
     * Upload and Upload set ask for a file on the terminal (lwjgl-tinyfd, no desktop); the path checks
     * keep the background and say why; a set cycles its faces; the choice survives a restart; Reset goes back.
     */
    @Test
    void uploadedImageAndPanoramaSetAreDrawnAndSurviveARestart() throws Exception {
        for (String face : new String[] {"set/panorama_0", "set/panorama_1", "set/panorama_2", "set/panorama_3", "set/panorama_4",
            "set/panorama_5", "half/panorama_0", "half/panorama_1", "half/panorama_2", "half/panorama_3", "half/panorama_4", "bg"}) {
            Files.createDirectories(gameDir.resolve(face).getParent());
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", gameDir.resolve(face + ".png").toFile());
        }
        String out = inTerminal(gameDir, "click 16 16", "click 440 316", "click 100 96",
                "click 320 140", "> ", "frame ,326 ",
                "click 320 140", "> " + gameDir.resolve("bg.png"), "frame ,326 ", "frame blit",
                "click 320 140", "> " + gameDir, "frame ,326 ",
                "click 320 164", "> " + gameDir.resolve("half/panorama_2.png"), "frame ,326 ",
                "click 320 164", "> " + gameDir.resolve("bg.png"), "frame ,326 ", "frame blit",
                "click 320 164", "> " + gameDir.resolve("set/panorama_3.png"), "frame ,326 ", "frame blit", "wait 3500", "frame blit",
                "click 320 212", "frame custom_set", "key esc", "frame custom_set");
        String bg = "blit template-mod:menu_background/custom 0,0 640x360\n";
        inOrder(out, "No file selected.", "Uploaded background applied.", bg, "Invalid image file path.",
                "Pick panorama_0..5 files in one folder.", "Pick panorama_0..5 files in one folder.", bg, "Panorama set applied.");
        Matcher face = Pattern.compile("blit template-mod:menu_background/custom_set_(\\d) 0,0 640x360\n").matcher(out);
        assertTrue(face.find(), out);
        int first = Integer.parseInt(face.group(1));
        assertTrue(face.find() && Integer.parseInt(face.group(1)) == (first + 1) % 6, out);
        // the Pro menu outside a world, then the title screen
        assertTrue(face.find() && face.find(), out);

        out = Session.run(gameDir, "frame custom_set", "click 16 16", "click 440 316", "click 100 96", "click 320 188", "frame ,326 ",
                "key esc", "key esc", "frame panorama");
        inOrder(out, "blit template-mod:menu_background/custom_set_", "Reset to vanilla background.",
                "blit minecraft:textures/gui/title/background/panorama_0.png 0,0 640x360 MISSING");
    }

    /** Runs a session in a terminal (script), where tinyfd asks; a command "> PATH" answers its next prompt. */
    static String inTerminal(Path dir, String... commands) throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java") + " -cp '" + System.getProperty("java.class.path")
                + "' net.fabricmc.loader.standin.Main 2>/dev/null";
        Process process = new ProcessBuilder("script", "-qec", java, "/dev/null").directory(dir.toFile()).start();
        StringBuffer out = new StringBuffer();
        Thread reader = new Thread(() -> {
            try {
                for (int b; (b = process.getInputStream().read()) >= 0; ) {
                    out.append((char) b);
                }
            } catch (IOException ignored) {
                // the session ended
            }
        });
        reader.start();
        OutputStream in = process.getOutputStream();
        int answered = 0;
        boolean entered = false;
        for (String command : commands) {
            if (command.startsWith("> ")) {
                long until = System.currentTimeMillis() + 60_000;
                while (out.toString().split(Pattern.quote(PROMPT), -1).length - 1 <= answered) {
                    if (!entered && out.indexOf("press enter to continue") >= 0) {
                        in.write('\n');
                        in.flush();
                        entered = true;
                    }
                    assertTrue(System.currentTimeMillis() < until, "no prompt:\n" + out);
                    Thread.sleep(200);
                }
                answered++;
                command = command.substring(2);
            }
            in.write((command + "\n").getBytes(StandardCharsets.UTF_8));
            in.flush();
        }
        in.write("quit\n".getBytes(StandardCharsets.UTF_8));
        in.flush();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), out.toString());
        reader.join();
        return out.toString().replace("\r", "");
    }
}
