// Stand-in for the world content a tester sets up: the session commands that give items, add
// effects, spawn players and mobs, chat, and act as a player (see the README's session table).
package net.minecraft.client.main;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2703;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_7438;
import net.minecraft.class_7469;
import net.minecraft.class_9288;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

final class World {
    /** Each named player or mob: its client copy and its server copy. */
    private static final Map<String, class_1297[]> NAMED = new LinkedHashMap<>();

    private World() {
    }

    static void joined(class_742 player, class_3222 serverPlayer) {
        NAMED.clear();
        NAMED.put("Player", new class_1297[]{player, serverPlayer});
    }

    private static class_1297[] named(String name) {
        class_1297[] pair = NAMED.get(name);
        if (pair == null) {
            throw new IllegalArgumentException("no such player or mob: " + name);
        }
        return pair;
    }

    private static class_1799 stack(String id, String count, String damage) {
        class_1799 stack = new class_1799(class_1802.byId(id), count == null ? 1 : Integer.parseInt(count));
        if (damage != null) {
            stack.method_7974(Integer.parseInt(damage));
        }
        return stack;
    }

    private static String arg(String[] a, int i) {
        return a.length > i ? a[i] : null;
    }

    /** A command done by the named player: give, shulker, wear, effect, block, cooldown, attack, use, say. */
    static void act(class_310 client, String name, String[] a, String line) {
        class_1297[] pair = named(name);
        class_1657 player = (class_1657) pair[0];
        class_3222 serverPlayer = (class_3222) pair[1];
        switch (a[0]) {
            case "give" -> player.method_31548().method_7394(stack(a[1], arg(a, 2), arg(a, 3)));
            case "shulker" -> {
                List<class_1799> contents = new ArrayList<>();
                for (String entry : a[1].split(",")) {
                    String[] parts = entry.split("\\*");
                    contents.add(stack(parts[0], parts.length > 1 ? parts[1] : null, null));
                }
                class_1799 box = new class_1799(class_1802.field_8545);
                box.method_57379(class_9334.field_49622, new class_9288(contents));
                player.method_31548().method_7394(box);
            }
            case "wear" -> {
                class_1304 slot = switch (a[1]) {
                    case "head" -> class_1304.field_6169;
                    case "chest" -> class_1304.field_6174;
                    case "legs" -> class_1304.field_6172;
                    default -> class_1304.field_6166;
                };
                player.method_5673(slot, stack(a[2], null, arg(a, 3)));
            }
            case "effect" -> player.method_6092(new class_1293(class_1294.byId(a[1]), Integer.parseInt(a[2]) * 20,
                    a.length > 3 ? Integer.parseInt(a[3]) : 0));
            case "block" -> {
                player.blocking = !player.blocking;
                player.usingItem = player.blocking;
            }
            case "cooldown" -> player.method_7357().method_62835(new class_1799(class_1802.byId(a[1])), Integer.parseInt(a[2]));
            case "attack", "use" -> {
                class_1297[] target = named(a[1]);
                boolean attack = a[0].equals("attack");
                class_1269 clientResult = attack
                        ? AttackEntityCallback.EVENT.invoker().interact(player, player.world, class_1268.field_5808, target[0], null)
                        : UseEntityCallback.EVENT.invoker().interact(player, player.world, class_1268.field_5808, target[0], null);
                class_1269 serverResult = attack
                        ? AttackEntityCallback.EVENT.invoker().interact(serverPlayer, serverPlayer.world, class_1268.field_5808, target[1], null)
                        : UseEntityCallback.EVENT.invoker().interact(serverPlayer, serverPlayer.world, class_1268.field_5808, target[1], null);
                System.out.println("[server] " + a[0] + " " + name + " -> " + a[1] + ": " + serverResult);
                // The hit only sets hurtTime to 10 on the client copy, and only when both
                // callbacks returned field_5811; unlike a Minecraft attack, no damage is dealt.
                if (attack && clientResult == class_1269.field_5811 && serverResult == class_1269.field_5811 && target[0] instanceof class_1309 living) {
                    living.hurtTime = 10;
                }
            }
            case "say" -> {
                String text = line.substring(4);
                if (player == client.field_1724) {
                    if (text.startsWith("/")) {
                        client.field_1724.field_3944.method_45730(text.substring(1));
                    } else {
                        client.field_1724.field_3944.method_45729(text);
                    }
                } else {
                    Main.serverReceives(client.server, serverPlayer, text);
                }
            }
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    /** World commands about the local player or the world itself. */
    static void run(class_310 client, String[] a, String line) {
        class_742 player = client.field_1724;
        MinecraftServer server = client.server;
        switch (a[0]) {
            case "effect" -> player.method_6092(new class_1293(class_1294.byId(a[1]), Integer.parseInt(a[2]) * 20,
                    a.length > 3 ? Integer.parseInt(a[3]) : 0));
            case "burn" -> player.fireTicks = Integer.parseInt(a[1]) * 20;
            case "ping" -> client.method_1562().method_2871(player.method_5667()).latency = Integer.parseInt(a[1]);
            case "pos" -> {
                player.method_5814(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                // Ground is a fixed height of 64 here: at or below it the player is on the ground,
                // above it the fall distance is the height over 64, where Minecraft derives both
                // from collisions; for example pos 0 70 0 gives fall distance 6.
                player.onGround = player.method_23318() <= 64.0;
                player.field_6017 = player.onGround ? 0.0 : player.method_23318() - 64.0;
            }
            case "look" -> {
                player.method_36456(Float.parseFloat(a[1]));
                player.method_36457(Float.parseFloat(a[2]));
            }
            case "tnt" -> {
                class_1541 tnt = new class_1541(client.field_1687, Integer.parseInt(a[4]));
                tnt.method_5814(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                client.field_1687.entities.add(tnt);
            }
            case "spawn" -> spawn(client, server, a);
            case "chat" -> {
                UUID sender = UUID.nameUUIDFromBytes(a[1].getBytes(StandardCharsets.UTF_8));
                // The signature is the UTF-8 text of a random UUID, 36 bytes, where Minecraft's
                // message signatures are 256 bytes.
                byte[] signature = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
                client.method_1562().method_43595(new class_7438(sender, new class_7469(signature), line.substring(6 + a[1].length())));
            }
            case "op" -> ((class_3222) named("Player")[1]).permissionLevel = Integer.parseInt(a[1]);
            case "players" -> {
                List<String> names = new ArrayList<>();
                for (class_640 entry : client.method_1562().method_2880()) {
                    names.add(entry.method_2966().name());
                }
                System.out.println("players: " + String.join(", ", names));
            }
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    private static void spawn(class_310 client, MinecraftServer server, String[] a) {
        String name = a[2];
        double x = Double.parseDouble(a[3]);
        double y = Double.parseDouble(a[4]);
        double z = Double.parseDouble(a[5]);
        class_1297 onClient;
        class_1297 onServer;
        if (a[1].equals("player")) {
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
            onClient = new class_742(client.field_1687, profile);
            class_3222 serverPlayer = new class_3222(server.world, profile);
            // A spawned player has no client, so packets sent to it are only printed.
            serverPlayer.connection = packet -> System.out.println("[server] to " + name + ": " + packet);
            onServer = serverPlayer;
            server.method_3760().method_14581(class_2703.method_43886(List.of(serverPlayer)));
            server.method_3760().players.add(serverPlayer);
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(serverPlayer), serverPlayer::sendPacket, server);
        } else {
            onClient = new class_1309(class_1299.field_6051, client.field_1687);
            onServer = new class_1309(class_1299.field_6051, server.world);
            onClient.setName(name);
            onServer.setName(name);
        }
        onClient.method_5814(x, y, z);
        onServer.method_5814(x, y, z);
        client.field_1687.entities.add(onClient);
        server.world.entities.add(onServer);
        NAMED.put(name, new class_1297[]{onClient, onServer});
    }
}
