// Stand-in for Minecraft's ServerCommandSource: who runs a command and with which permissions.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;

    public class_2168(MinecraftServer server, class_1297 entity, int level) {
        this.server = server;
        this.entity = entity;
        this.level = level;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public boolean method_43737() {
        return entity instanceof class_3222;
    }

    public Object method_75037() {
        return new class_12086(class_12094.method_75027(level));
    }

}
