// Stand-in for Minecraft's Style: a text colour (or none) and the obfuscated flag.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, false);

    public final Integer color;
    public final boolean obfuscated;

    private class_2583(Integer color, boolean obfuscated) {
        this.color = color;
        this.obfuscated = obfuscated;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF, obfuscated);
    }

    public class_2583 method_36141(boolean obfuscated) {
        return new class_2583(color, obfuscated);
    }
}
