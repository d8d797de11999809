// Stand-in for Minecraft's ModelPart: a named part of a model.
package net.minecraft;

public record class_630(String name) {
}
