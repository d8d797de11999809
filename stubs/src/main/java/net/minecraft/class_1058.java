// Stand-in for Minecraft's Sprite: a texture atlas region.
package net.minecraft;

public record class_1058(String name) {
}
