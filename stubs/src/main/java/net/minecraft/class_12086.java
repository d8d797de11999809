// Stand-in for Minecraft's level-based permission set.
package net.minecraft;

public record class_12086(class_12094 method_75009) {
}
