// Stand-in for Minecraft's ClientPlayerEntity: the local player, its movement input and its
// connection.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public final class_744 field_3913 = new class_744();
    public final class_634 field_3944;

    public class_746(class_638 world, GameProfile profile, class_634 connection) {
        super(world, profile);
        this.field_3944 = connection;
    }
}
