// Stand-in for Minecraft's ParticleEffect: what a particle looks like.
package net.minecraft;

public interface class_2394 {
}
