// Stand-in for Minecraft's EntityType: a name and a hitbox size.
package net.minecraft;

public record class_1299<T>(String name, float width, float height) {
    public static final class_1299<class_1657> field_6097 = new class_1299<>("player", 0.6f, 1.8f);
    public static final class_1299<class_1309> field_6051 = new class_1299<>("zombie", 0.6f, 1.95f);
    public static final class_1299<class_1541> field_6063 = new class_1299<>("tnt", 0.98f, 0.98f);

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
