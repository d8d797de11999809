// Stand-in for Minecraft's PlayerListS2CPacket: adds players to the tab list and lists them there.
package net.minecraft;

import java.util.Collection;
import java.util.List;

import com.mojang.authlib.GameProfile;

public class class_2703 {
    public final class_5893 action;
    public final List<GameProfile> profiles;

    private class_2703(class_5893 action, List<GameProfile> profiles) {
        this.action = action;
        this.profiles = profiles;
    }

    /** Every entry update for the players, the listed flag among them, as sent when they join. */
    public static class_2703 method_43886(Collection<class_3222> players) {
        return new class_2703(class_5893.field_29136, players.stream().map(class_3222::method_7334).toList());
    }

    @Override
    public String toString() {
        return "PlayerList " + action + " listed " + String.join(", ", profiles.stream().map(GameProfile::name).toList());
    }

    public enum class_5893 {
        field_29136
    }
}
