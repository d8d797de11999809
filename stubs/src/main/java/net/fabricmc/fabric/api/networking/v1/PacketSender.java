// Stand-in for the Fabric API's packet sender: hands a packet to one player's connection.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
    void sendPacket(Object packet);
}
