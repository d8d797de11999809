// Stand-in for Minecraft's StatusEffects: the effects the mod and the session name, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1294 {
    private static final Map<String, class_6880<class_1291>> REGISTRY = new HashMap<>();

    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5907 = register("resistance");
    public static final class_6880<class_1291> field_5918 = register("fire_resistance");
    public static final class_6880<class_1291> field_5919 = register("blindness");

    private class_1294() {
    }

    private static class_6880<class_1291> register(String id) {
        class_1291 effect = new class_1291(id);
        class_6880<class_1291> entry = () -> effect;
        REGISTRY.put(id, entry);
        return entry;
    }

    /** The effect with this id; an unknown id is registered as a plain effect. */
    public static class_6880<class_1291> byId(String id) {
        return REGISTRY.computeIfAbsent(id, k -> {
            class_1291 effect = new class_1291(k);
            return () -> effect;
        });
    }
}
