// Stand-in for Minecraft's narration message builder; the stand-in narrates nothing.
package net.minecraft;

public interface class_6382 {
}
