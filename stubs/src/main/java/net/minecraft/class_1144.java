// Stand-in for Minecraft's SoundManager: counts the sounds played.
package net.minecraft;

public class class_1144 {
    public int played;
}
