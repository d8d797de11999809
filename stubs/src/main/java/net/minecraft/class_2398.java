// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2396<class_2394> field_11205 = new class_2396<>("crit");
    public static final class_2396<class_2394> field_11207 = new class_2396<>("end_rod");
    public static final class_2396<class_2394> field_11208 = new class_2396<>("enchanted_hit");
    public static final class_2396<class_2394> field_11209 = new class_2396<>("damage_indicator");
    public static final class_2396<class_2394> field_11214 = new class_2396<>("witch");
    public static final class_2396<class_2394> field_11215 = new class_2396<>("enchant");
    public static final class_2396<class_2392> field_11218 = new class_2396<>("item");
    public static final class_2396<class_2394> field_11227 = new class_2396<>("sweep_attack");

    private class_2398() {
    }
}
