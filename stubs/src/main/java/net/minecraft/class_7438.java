// Stand-in for Minecraft's ChatMessageS2CPacket: a player chat message, its sender and signature.
package net.minecraft;

import java.util.UUID;

public record class_7438(UUID comp_1099, class_7469 comp_1101, String content) {
}
