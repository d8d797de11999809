// Stand-in for Minecraft's Item: an id and the durability a stack of it starts with.
package net.minecraft;

public class class_1792 {
    private final String id;
    private final int maxDamage;
    public final class_1304 equipmentSlot;

    public class_1792(String id, int maxDamage, class_1304 equipmentSlot) {
        this.id = id;
        this.maxDamage = maxDamage;
        this.equipmentSlot = equipmentSlot;
        class_1802.REGISTRY.put(id, this);
    }

    public int maxDamage() {
        return maxDamage;
    }

    /**
     * A literal title-cased id here, so diamond_sword gives Diamond Sword; Minecraft returns a
     * translatable text.
     */
    public class_2561 method_63680() {
        return class_2561.method_43470(displayName(id));
    }

    static String displayName(String id) {
        StringBuilder out = new StringBuilder();
        for (String word : id.split("_")) {
            out.append(out.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
