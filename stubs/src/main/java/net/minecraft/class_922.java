// Stand-in for Minecraft's LivingEntityRenderer: fills a render state from an entity, then draws
// it (writes its outline colour, red overlay, invisibility and name tag to the frame's log).
package net.minecraft;

import java.util.List;

public class class_922<T extends class_1309, S extends class_10042> {
    protected final List<String> log;

    public class_922(List<String> log) {
        this.log = log;
    }

    public void method_62355(T entity, S state, float tickDelta) {
        state.name = entity.method_5477().getString();
        state.field_58171 = entity.method_5864();
        state.field_53460 = entity.hurtTime > 0;
        // A glowing entity (no team) is outlined in white.
        state.field_61821 = entity.method_6059(class_1294.byId("glowing")) ? 0xFFFFFF : 0;
        state.nameTag = entity.method_5807() ? entity.method_5797() : null;
    }

    public void method_4054(S state, class_4587 matrices, class_11659 queue, class_12075 camera) {
        boolean invisible = state instanceof class_10055 player && player.field_53333;
        log.add(String.format("entity %s outline #%08X red %s invisible %s%s", state.name, state.field_61821,
                state.field_53460, invisible, state.nameTag == null ? "" : " nametag \"" + state.nameTag.getString() + "\""));
    }
}
