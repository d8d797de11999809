// Stand-in for Minecraft's integrated server: one world, the player list and the command
// dispatcher; it prints what it receives and broadcasts.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    private final class_3324 players = new class_3324(this);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public class_3324 method_3760() {
        return players;
    }
}
