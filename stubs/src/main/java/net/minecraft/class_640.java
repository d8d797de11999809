// Stand-in for Minecraft's PlayerListEntry: one tab-list row.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    public int latency;
    public class_8685 skin;

    public class_640(GameProfile profile) {
        this.profile = profile;
        // Names the skin after the lowercased player name; Minecraft fetches skins.
        this.skin = new class_8685(new class_8685.Asset(class_2960.method_60656("skins/" + profile.name().toLowerCase())));
    }

    public GameProfile method_2966() {
        return profile;
    }

    public int method_2959() {
        return latency;
    }

    public class_8685 method_52810() {
        return skin;
    }
}
