// Stand-in for Minecraft's client main and the client session: opens the window, creates the
// client, runs the mod's entrypoints through the stand-in loader, opens the title screen, then
// reads one session command a line from standard input until end of input or "quit".
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_10185;
import net.minecraft.class_1041;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_490;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_7828;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

/**
 * Unlike Minecraft's client main, which parses many launch options and runs a render loop, this
 * reads only --gameDir and drives the client by commands on standard input, one per line.
 */
public final class Main {
    /**
     * Every frame gets a partial tick of 1.0, where Minecraft's moves from 0 toward 1 between
     * ticks.
     */
    private static final class_9779 TICK_COUNTER = ignoreFreeze -> 1.0f;
    private static class_310 client;
    private static final Deque<Long> frameTimes = new ArrayDeque<>();

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        File gameDir = new File(System.getProperty("user.dir"));
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) {
                gameDir = new File(args[i + 1]);
            }
        }
        client = new class_310(gameDir, new class_1041());
        net.fabricmc.loader.standin.Main.invokeEntrypoints();
        client.method_1507(new class_442());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.flush();
        }
        System.out.flush();
        System.exit(0);
    }

    private static void run(String line) throws Exception {
        String[] a = line.split(" ");
        switch (a[0]) {
            case "join" -> join();
            case "leave" -> leave();
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick();
                }
            }
            case "frame" -> frame(a.length > 1 ? line.substring(6) : null);
            case "wait" -> Thread.sleep(Long.parseLong(a[1]));
            case "key" -> {
                int key = keyCode(a[1]);
                press(key);
                class_3675.HELD.add(key);
                tick();
                class_3675.HELD.remove(key);
            }
            case "hold" -> class_3675.HELD.add(keyCode(a[1]));
            case "release" -> class_3675.HELD.remove(keyCode(a[1]));
            case "mouse" -> {
                client.mouseX = Double.parseDouble(a[1]);
                client.mouseY = Double.parseDouble(a[2]);
            }
            case "click" -> {
                double x = Double.parseDouble(a[1]);
                double y = Double.parseDouble(a[2]);
                int button = a.length > 3 && a[3].equals("right") ? 1 : 0;
                client.mouseX = x;
                client.mouseY = y;
                class_437 screen = client.field_1755;
                if (screen != null) {
                    screen.method_25402(new class_11909(x, y, button), false);
                    if (client.field_1755 == screen) {
                        screen.method_25406(new class_11909(x, y, button));
                    }
                }
                client.runTasks();
            }
            case "drag" -> {
                double x1 = Double.parseDouble(a[1]);
                double y1 = Double.parseDouble(a[2]);
                double x2 = Double.parseDouble(a[3]);
                double y2 = Double.parseDouble(a[4]);
                class_437 screen = client.field_1755;
                if (screen != null) {
                    screen.method_25402(new class_11909(x1, y1, 0), false);
                    screen.method_25403(new class_11909(x2, y2, 0), x2 - x1, y2 - y1);
                    screen.method_25406(new class_11909(x2, y2, 0));
                }
                client.mouseX = x2;
                client.mouseY = y2;
            }
            case "scroll" -> {
                if (client.field_1755 != null) {
                    client.field_1755.method_25401(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0.0, Double.parseDouble(a[3]));
                }
            }
            case "type" -> {
                String text = line.substring(5);
                text.codePoints().forEach(cp -> {
                    if (client.field_1755 != null) {
                        client.field_1755.method_25400(new class_11905(cp, 0));
                    }
                });
            }
            case "give", "shulker", "wear", "block", "cooldown", "attack", "use", "say" -> World.act(client, "Player", a, line);
            case "as" -> World.act(client, a[1], java.util.Arrays.copyOfRange(a, 2, a.length), line.substring(4 + a[1].length()));
            case "effect", "burn", "ping", "tnt", "spawn", "chat", "op", "players", "pos", "look" -> World.run(client, a, line);
            // A command typed at the server console: a source with no player, at level 4.
            case "console" -> System.out.println("[server] result "
                    + client.server.dispatcher.execute(line.substring(8), new class_2168(client.server, null, 4)));
            case "loading" -> {
                // A resource reload whose progress rises with the clock and is done after a second.
                long start = net.minecraft.class_156.method_658();
                client.method_18502(new net.minecraft.class_425(client, new net.minecraft.class_4011() {
                    public float method_18229() {
                        return Math.min(1.0f, (net.minecraft.class_156.method_658() - start) / 1000.0f);
                    }

                    public boolean method_18787() {
                        return method_18229() >= 1.0f;
                    }

                    public void method_18849() {
                    }
                }, done -> System.out.println(done.map(e -> "reload failed: " + e.getMessage()).orElse("reload complete")), true));
            }
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    /** A key press: to the open screen, else to the key mappings (and Esc, E, F1 and F5 in a world). */
    private static void press(int key) {
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_25404(new class_11908(key, 0, 0));
            return;
        }
        class_304.onKeyPressed(key);
        if (client.field_1687 != null) {
            if (key == 256) {
                client.method_1507(new class_433());
            } else if (key == 69) {
                client.method_1507(new class_490(client.field_1724));
            } else if (key == 290) {
                client.field_1690.field_1842 = !client.field_1690.field_1842;
            } else if (key == 294) {
                // F5 only flips between first and third person, where Minecraft's cycles three
                // views, one of them facing the player.
                client.field_1690.thirdPerson = !client.field_1690.thirdPerson;
            }
        }
    }

    static int keyCode(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        return switch (key) {
            case "esc", "escape" -> 256;
            case "enter" -> 257;
            case "tab" -> 258;
            case "backspace" -> 259;
            case "space" -> 32;
            case "lshift" -> 340;
            case "rshift" -> 344;
            case "f1" -> 290;
            case "f5" -> 294;
            default -> key.length() == 1 ? Character.toUpperCase(key.charAt(0)) : Integer.parseInt(key);
        };
    }

    /** One client tick (and one server tick). */
    private static void tick() {
        client.method_22683().pollEvents();
        client.runTasks();
        if (client.field_1755 != null) {
            client.field_1755.method_25393();
        }
        class_746 player = client.field_1724;
        if (player != null) {
            // Only W and left shift feed the movement input, where Minecraft reads every movement
            // key through its key bindings.
            boolean forward = class_3675.HELD.contains(87);
            boolean sneak = class_3675.HELD.contains(340);
            player.field_3913.field_54155 = new class_10185(forward, false, false, false, false, sneak, false);
            for (class_1297 entity : new java.util.ArrayList<>(client.field_1687.entities)) {
                entity.tick();
            }
            if (forward && client.field_1755 == null) {
                // The player is moved straight ahead at fixed walk and sprint speeds in blocks per
                // tick, without Minecraft's acceleration, friction or collision.
                double speed = player.method_5624() ? 0.2806 : 0.2158;
                double yaw = Math.toRadians(player.method_36454());
                player.method_5814(player.method_23317() - Math.sin(yaw) * speed, player.method_23318(), player.method_23321() + Math.cos(yaw) * speed);
            } else if (!forward) {
                player.method_5728(false);
            }
            // Server copies tick here in step with the client, where Minecraft's integrated server
            // ticks on its own thread.
            for (class_1297 entity : new java.util.ArrayList<>(client.server.world.entities)) {
                entity.tick();
            }
        }
        client.field_1773.method_3182();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static void frame(String word) {
        client.runTasks();
        long now = System.nanoTime();
        frameTimes.addLast(now);
        while (now - frameTimes.peekFirst() > 1_000_000_000L) {
            frameTimes.removeFirst();
        }
        client.currentFps = frameTimes.size();
        client.field_1773.method_3192(TICK_COUNTER, true);
        for (String drawn : client.field_1773.lastFrame()) {
            if (word == null || drawn.contains(word)) {
                System.out.println(drawn);
            }
        }
    }

    private static void join() {
        MinecraftServer server = new MinecraftServer();
        client.server = server;
        class_638 world = new class_638();
        class_634 connection = new class_634(client);
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        class_746 player = new class_746(world, profile, connection);
        player.method_5814(0.0, 64.0, 0.0);
        player.field_6038 = 0.0;
        player.field_5989 = 0.0;
        world.entities.add(player);
        client.field_1687 = world;
        client.field_1724 = player;
        class_3222 serverPlayer = new class_3222(server.world, profile);
        serverPlayer.method_5814(0.0, 64.0, 0.0);
        // Client and server connection are joined by direct calls instead of a network channel, so
        // a sent line reaches serverReceives at once.
        connection.outgoing = text -> serverReceives(server, serverPlayer, text);
        serverPlayer.connection = packet -> clientReceives(connection, packet);
        server.world.entities.add(serverPlayer);
        server.method_3760().players.add(serverPlayer);
        connection.addPlayer(new class_640(profile));
        World.joined(player, serverPlayer);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(serverPlayer), serverPlayer::sendPacket, server);
        client.method_1507(null);
    }

    private static void leave() {
        client.field_1687 = null;
        client.field_1724 = null;
        client.server = null;
        client.method_1507(null);
    }

    /** The server side of a chat line or command sent by a player. */
    static void serverReceives(MinecraftServer server, class_3222 sender, String text) {
        if (text.startsWith("/")) {
            System.out.println("[server] command from " + sender.method_7334().name() + ": " + text);
            try {
                int result = server.dispatcher.execute(text.substring(1), new class_2168(server, sender, sender.permissionLevel));
                System.out.println("[server] result " + result);
            } catch (IllegalArgumentException e) {
                System.out.println("[server] refused: " + e.getMessage());
            }
        } else {
            System.out.println("[server] chat from " + sender.method_7334().name() + ": " + text);
        }
    }

    /** A packet from the server arrives at the client's connection. */
    static void clientReceives(class_634 connection, Object packet) {
        // Only these three packet kinds are handled; any other packet is ignored, unlike
        // Minecraft's client connection.
        if (packet instanceof class_7828 remove) {
            remove.comp_1105().forEach(connection::removePlayer);
        } else if (packet instanceof class_2703 add) {
            for (GameProfile profile : add.profiles) {
                connection.addPlayer(new class_640(profile));
            }
        } else if (packet instanceof class_2561 message) {
            client.field_1705.method_1743().method_1812(message);
        }
    }
}
