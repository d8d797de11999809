// Stand-in for Minecraft's TextureManager: registered dynamic textures by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        class_1043 old = textures.put(id, texture);
        if (old != null && old != texture) {
            old.close();
        }
    }

    public void method_4615(class_2960 id) {
        class_1043 old = textures.remove(id);
        if (old != null) {
            old.close();
        }
    }

    public boolean isRegistered(class_2960 id) {
        return textures.containsKey(id);
    }
}
