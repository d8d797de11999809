// Stand-in for Minecraft's PlayerRemoveS2CPacket: removes players from the tab list.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public record class_7828(List<UUID> comp_1105) {
}
