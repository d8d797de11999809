// Stand-in for Minecraft's InventoryScreen: the player's 36 slots, 9 a row, hand row last.
package net.minecraft;

public class class_490 extends class_465 {
    public class_490(class_1657 player) {
        super(class_2561.method_43470("Inventory"));
        int left = 640 / 2 - 81;
        int top = 360 / 2 - 10;
        for (int i = 0; i < 36; i++) {
            int row = i < 9 ? 3 : (i - 9) / 9;
            slots.add(new class_1735(player.method_31548(), i, left + (i % 9) * 18, top + row * 18 + (i < 9 ? 4 : 0)));
        }
    }
}
