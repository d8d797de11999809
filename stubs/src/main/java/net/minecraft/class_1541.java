// Stand-in for Minecraft's TntEntity: primed TNT with its fuse in ticks.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse;

    public class_1541(class_1937 world, int fuse) {
        super(class_1299.field_6063, world);
        this.fuse = fuse;
    }

    public int method_6969() {
        return fuse;
    }

    @Override
    public void tick() {
        super.tick();
        if (fuse > 0) {
            fuse--;
        }
    }
}
