// Stand-in for Minecraft's PlayerEntity: a profile, an inventory (slot 0 is the main hand),
// item cooldowns and hunger.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_11890 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();
    private final class_1702 hunger = new class_1702();
    public boolean blocking;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        setUuid(profile.id());
        setName(profile.name());
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        // Always slot 0 here; Minecraft uses the selected hotbar slot.
        if (slot == class_1304.field_6173) {
            return inventory.method_5438(0);
        }
        return super.method_6118(slot);
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public class_1702 method_7344() {
        return hunger;
    }

    public boolean method_7325() {
        return false;
    }

    /**
     * Empty; Minecraft shows the message in chat or the action bar.
     */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
