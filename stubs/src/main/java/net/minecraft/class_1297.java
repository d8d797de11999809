// Stand-in for Minecraft's Entity: id, uuid, name, type, world, position and last tick's position,
// rotation, and the flags the mod reads.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final class_1299<?> type;
    private UUID uuid = UUID.randomUUID();
    private String name;
    public class_1937 world;
    private double x;
    private double y;
    private double z;
    public double field_6038;
    public double field_5989;
    private float yaw;
    private float pitch;
    public double field_6017;
    public boolean field_5976;
    public boolean onGround = true;
    public boolean inWater;
    public boolean inLava;
    public int fireTicks;
    private boolean sprinting;
    private boolean invisible;
    private class_2561 customName;
    private boolean customNameVisible;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.name = type.name();
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public class_2561 method_5797() {
        return customName;
    }

    public void method_5665(class_2561 name) {
        this.customName = name;
    }

    public boolean method_5807() {
        return customNameVisible;
    }

    public void method_5880(boolean visible) {
        this.customNameVisible = visible;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_17681() {
        return type.width();
    }

    public float method_17682() {
        return type.height();
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5799() {
        return inWater;
    }

    public boolean method_5771() {
        return inLava;
    }

    /**
     * Always false here, whereas Minecraft's hasVehicle reports whether the entity rides another.
     */
    public boolean method_5765() {
        return false;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public void method_5728(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    /**
     * Only the tick count decides here; Minecraft also checks fire immunity and, on the client,
     * the synced burning flag.
     */
    public boolean method_5809() {
        return fireTicks > 0;
    }

    public int method_20802() {
        return fireTicks;
    }

    /** One tick of the host's world: remembers the last position. */
    public void tick() {
        // Only x and z are remembered here, and nothing else of Minecraft's base entity tick runs.
        field_6038 = x;
        field_5989 = z;
        if (fireTicks > 0) {
            fireTicks--;
        }
    }
}
