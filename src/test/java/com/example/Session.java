package com.example;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the client the way a user does: the stand-in loader's main with the session commands on
 * standard input, in a game directory of the test's own. Returns what the session printed.
 */
public final class Session {
    private Session() {
    }

    public static String run(Path gameDir, String... commands) {
        return run(Map.of(), gameDir, commands);
    }

    /** As above, with env added to the session's environment (such as DISPLAY). */
    public static String run(Map<String, String> env, Path gameDir, String... commands) {
        try {
            List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.standin.Main"));
            Path err = Files.createTempFile("session", ".err");
            ProcessBuilder builder = new ProcessBuilder(command).directory(gameDir.toFile()).redirectError(err.toFile());
            builder.environment().putAll(env);
            Process process = builder.start();
            process.getOutputStream().write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
            process.getOutputStream().close();
            byte[] out = process.getInputStream().readAllBytes();
            if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroyForcibly();
                throw new AssertionError("session failed:\n" + new String(out, StandardCharsets.UTF_8) + Files.readString(err));
            }
            return new String(out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }
}
