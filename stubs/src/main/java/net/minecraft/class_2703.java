// Stand-in for Minecraft's PlayerListS2CPacket: adds a player to the tab list.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_2703 {
    public final class_5893 action;
    public final GameProfile profile;

    public class_2703(class_5893 action, class_3222 player) {
        this.action = action;
        this.profile = player.method_7334();
    }

    @Override
    public String toString() {
        return "PlayerList " + action + " " + profile.name();
    }

    public enum class_5893 {
        field_29136
    }
}
