// Stand-in for Minecraft's ClientPlayNetworkHandler: the client's connection: the tab list, chat
// packets in, chat and commands out to the integrated server.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;

public class class_634 {
    private final class_310 client;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();
    /** Where sent chat and commands go: the integrated server. */
    public Consumer<String> outgoing = text -> { };

    public class_634(class_310 client) {
        this.client = client;
    }

    public class_640 method_2871(UUID id) {
        return playerList.get(id);
    }

    public Collection<class_640> method_2880() {
        return playerList.values();
    }

    public void addPlayer(class_640 entry) {
        playerList.put(entry.method_2966().id(), entry);
    }

    public void removePlayer(UUID id) {
        playerList.remove(id);
    }

    /** A signed player chat message arrives: ALLOW_CHAT may hide it, else the chat shows it. */
    public void method_43595(class_7438 packet) {
        class_640 sender = playerList.get(packet.comp_1099());
        String name = sender == null ? "" : sender.method_2966().name();
        class_2561 message = class_2561.method_43470("<" + name + "> " + packet.content());
        if (ClientReceiveMessageEvents.ALLOW_CHAT.invoker().allowReceiveChatMessage(message, packet,
                sender == null ? null : sender.method_2966(), null, java.time.Instant.now())) {
            client.field_1705.method_1743().addSigned(message, packet.comp_1101());
        }
    }

    public void method_45729(String message) {
        outgoing.accept(message);
    }

    public void method_45730(String command) {
        outgoing.accept("/" + command);
    }
}
