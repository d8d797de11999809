// Stand-in for Minecraft's ComponentType: the key of one data component of an item stack.
package net.minecraft;

public final class class_9331<T> {
}
