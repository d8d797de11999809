// Stand-in for Minecraft's PlayerManager: the players on the server; broadcasts reach each
// player's client.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    public final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public void method_14581(Object packet) {
        System.out.println("[server] broadcast " + packet);
        for (class_3222 player : players) {
            player.sendPacket(packet);
        }
    }

    public void method_43514(class_2561 message, boolean overlay) {
        System.out.println("[server] broadcast message: " + message.getString());
        for (class_3222 player : players) {
            // The overlay flag is dropped and the text itself is sent, not a game message packet.
            player.sendPacket(message);
        }
    }
}
