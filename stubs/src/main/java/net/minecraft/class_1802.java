// Stand-in for Minecraft's Items: the items the mod names, and a registry by id for the session.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
    static final Map<String, class_1792> REGISTRY = new HashMap<>();

    public static final class_1792 field_8162 = new class_1792("air", 0, null);
    public static final class_1792 field_8805 = new class_1792("diamond_helmet", 363, class_1304.field_6169);
    public static final class_1792 field_8058 = new class_1792("diamond_chestplate", 528, class_1304.field_6174);
    public static final class_1792 field_8348 = new class_1792("diamond_leggings", 495, class_1304.field_6172);
    public static final class_1792 field_8285 = new class_1792("diamond_boots", 429, class_1304.field_6166);
    public static final class_1792 field_8802 = new class_1792("diamond_sword", 1561, null);
    public static final class_1792 field_8255 = new class_1792("shield", 336, null);
    public static final class_1792 field_8557 = new class_1792("clock", 0, null);
    public static final class_1792 field_8634 = new class_1792("ender_pearl", 0, null);
    public static final class_1792 field_8725 = new class_1792("redstone", 0, null);
    public static final class_1792 field_8370 = new class_1792("sugar", 0, null);
    public static final class_1792 field_8371 = new class_1792("stone_button", 0, null);
    public static final class_1792 field_8251 = new class_1792("compass", 0, null);
    public static final class_1792 field_38747 = new class_1792("recovery_compass", 0, null);
    public static final class_1792 field_8574 = new class_1792("potion", 0, null);
    public static final class_1792 field_8801 = new class_1792("glowstone_dust", 0, null);
    public static final class_1792 field_8153 = new class_1792("feather", 0, null);
    public static final class_1792 field_8814 = new class_1792("fire_charge", 0, null);
    public static final class_1792 field_8626 = new class_1792("tnt", 0, null);
    public static final class_1792 field_8137 = new class_1792("blaze_powder", 0, null);
    public static final class_1792 field_8705 = new class_1792("water_bucket", 0, null);
    public static final class_1792 field_8280 = new class_1792("glass", 0, null);
    public static final class_1792 field_8545 = new class_1747("shulker_box", new class_2480());
    public static final class_1792 field_8397 = new class_1792("gold_ingot", 0, null);

    private class_1802() {
    }

    /** The item with this id; an id the stand-in does not know becomes a plain item. */
    public static class_1792 byId(String id) {
        class_1792 item = REGISTRY.get(id);
        // An unknown id makes a new item, which its constructor adds to the registry; Minecraft's
        // item registry returns air for an unknown id.
        return item != null ? item : new class_1792(id, 0, null);
    }
}
