// Stand-in for Minecraft's MessageSignatureData: a signed message's signature.
package net.minecraft;

public record class_7469(byte[] comp_925) {
}
