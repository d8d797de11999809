/*
 * Adds a /vanish command, guarded by hasOpPermission, that toggles the caller's UUID in a shared
 * set, and hooks attack, use-entity and join events to enforce that set. The command runs toggle,
 * and toggle changes state only through setVanished, which edits the set and sends packets and
 * chat lines to everyone on the server's list. The set is static and private, so a UUID stays in
 * it after its player disconnects. When that UUID joins again, the join handler reapplies the
 * vanished state and sends every vanished UUID to the newcomer.
 */
package com.minozo.features.vanish;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_12086;
import net.minecraft.class_12094;
import net.minecraft.class_1269;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7828;
import net.minecraft.server.MinecraftServer;

public final class VanishCommand {
    /**
     * Keyed by UUID rather than by player object, so it still matches the new object a reconnect
     * produces; the concurrent backing map allows iterating while entries change without
     * ConcurrentModificationException.
     */
    private static final Set<UUID> VANISHED = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private VanishCommand() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("vanish")
                    .requires(VanishCommand::hasOpPermission)
                    .executes(ctx -> toggle(ctx.getSource())))
        );

        // Vanished players can't be attacked or interacted with.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (entity instanceof class_3222 target && isVanished(target)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (entity instanceof class_3222 target && isVanished(target)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Hide vanished players from the player list of anyone who joins, and a vanished player
        // who joins again from everyone already online.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (VANISHED.isEmpty()) {
                return;
            }
            // A returning vanished UUID re-runs setVanished(true): adding it again leaves the set
            // unchanged, but method_5648 is applied to the new object and the broadcast and "left
            // the game" line are sent again.
            if (isVanished(handler.field_14140)) {
                setVanished(handler.field_14140, true);
            }
            // One packet per UUID, each built from a single-element list; a vanished joiner also
            // receives its own UUID.
            for (UUID id : VANISHED) {
                sender.sendPacket(new class_7828(List.of(id)));
            }
        });
    }

    private static int toggle(class_2168 source) {
        // Sources without a class_3222 entity get 0 and nothing changes; a completed toggle
        // returns 1.
        if (!(source.method_9228() instanceof class_3222 player)) {
            return 0;
        }
        if (isVanished(player)) {
            setVanished(player, false);
        } else {
            setVanished(player, true);
        }
        return 1;
    }

    private static boolean isVanished(class_3222 player) {
        return VANISHED.contains(player.method_5667());
    }

    /**
     * Example: a player named Alex vanishing sends everyone on the list a class_7828 packet with
     * Alex's UUID and the line "Alex left the game"; unvanishing sends a class_2703 packet built
     * from the player and "Alex joined the game".
     */
    private static void setVanished(class_3222 player, boolean vanished) {
        MinecraftServer server = player.method_51469().method_8503();
        class_3324 list = server.method_3760();

        if (vanished) {
            VANISHED.add(player.method_5667());
            player.method_5648(true);
            list.method_14581(new class_7828(List.of(player.method_5667())));
            list.method_43514(class_2561.method_43470(
                player.method_5477().getString() + " left the game"), false);
        } else {
            VANISHED.remove(player.method_5667());
            player.method_5648(false);
            list.method_14581(class_2703.method_43886(List.of(player)));
            list.method_43514(class_2561.method_43470(
                player.method_5477().getString() + " joined the game"), false);
        }
    }

    private static boolean hasOpPermission(class_2168 source) {
        // Sources for which method_43737 is false pass with no further check.
        if (!source.method_43737()) {
            return true;
        }
        var perms = source.method_75037();
        // Only permissions of type class_12086 are compared, against the level built from 2; any
        // other kind is refused.
        if (perms instanceof class_12086 levelPerms) {
            return levelPerms.method_75009().method_75028(class_12094.method_75027(2));
        }
        return false;
    }
}
