// Stand-in for Minecraft's PlayerEntityRenderer (AvatarRenderer): a living entity renderer for
// players.
package net.minecraft;

import java.util.List;

public class class_1007 extends class_922<class_1309, class_10055> {
    public class_1007(List<String> log) {
        super(log);
    }

    public void method_62604(class_11890 avatar, class_10055 state, float tickDelta) {
        method_62355(avatar, state, tickDelta);
        state.field_53333 = false;
        state.raisingArm = avatar instanceof class_1657 player && player.blocking ? class_1306.field_6183 : null;
    }
}
