// Stand-in for Minecraft's SkinTextures: the body texture of a skin.
package net.minecraft;

public record class_8685(Asset comp_1626) {
    public record Asset(class_2960 comp_3627) {
    }
}
