// Stand-in for Minecraft's ClientWorld: the client's copy of the world and the particles added
// to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_638 extends class_1937 {
    public final List<String> particles = new ArrayList<>();

    public class_638() {
        super(true);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // Only records the particle's string form; Minecraft's client world hands it to the
        // renderer to spawn.
        particles.add(particle.toString());
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return method_8390(type, box, e -> true);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && box.method_1008(entity.method_23317(), entity.method_23318(), entity.method_23321())
                    && filter.test((T) entity)) {
                found.add((T) entity);
            }
        }
        return found;
    }
}
