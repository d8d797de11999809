// Stand-in for Minecraft's LivingEntity: equipment, active effects and item use.
package net.minecraft;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    public boolean usingItem;
    public int hurtTime;

    public class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    public Collection<class_1293> method_6026() {
        return effects.values();
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public void method_6092(class_1293 effect) {
        // Replaces a same-kind effect; Minecraft's addStatusEffect merges into the existing one
        // instead.
        effects.put(effect.method_5579(), effect);
    }

    public boolean method_6115() {
        return usingItem;
    }

    /**
     * Always false; Minecraft's isClimbing checks the block at the entity.
     */
    public boolean method_6101() {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(effect -> !effect.tick());
        if (hurtTime > 0) {
            hurtTime--;
        }
    }
}
