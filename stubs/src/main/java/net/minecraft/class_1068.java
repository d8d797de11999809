// Stand-in for Minecraft's DefaultSkinHelper: the default skins.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public final class class_1068 {
    private static final class_8685 STEVE = new class_8685(new class_8685.Asset(class_2960.method_60656("textures/entity/player/wide/steve.png")));
    private static final class_8685 ALEX = new class_8685(new class_8685.Asset(class_2960.method_60656("textures/entity/player/slim/alex.png")));

    private class_1068() {
    }

    public static class_8685 method_62620() {
        return STEVE;
    }

    public static class_8685 method_52854(GameProfile profile) {
        // Picks only Steve or Alex here; Minecraft chooses among more default skins.
        return (profile.id().hashCode() & 1) == 0 ? STEVE : ALEX;
    }
}
