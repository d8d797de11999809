// Stand-in for Minecraft's ServerPlayerEntity: a player on the integrated server, with its
// connection to one client.
package net.minecraft;

import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

public class class_3222 extends class_1657 {
    public int permissionLevel;
    /** The client at the other end of this player's connection, if any. */
    public Consumer<Object> connection = packet -> { };

    public class_3222(class_3218 world, GameProfile profile) {
        super(world, profile);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public void sendPacket(Object packet) {
        connection.accept(packet);
    }
}
