// Stand-in for Minecraft's OrderedText: one visible line of text ready to draw.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    class_2561 text();
}
