// Stand-in for Minecraft's ParticleType: a named particle kind; a simple one is its own effect.
package net.minecraft;

public class class_2396<T extends class_2394> implements class_2394 {
    private final String id;

    public class_2396(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
