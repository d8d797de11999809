// Stand-in for Minecraft's ResourceReload: a reload's progress, whether it is done, and its failure.
package net.minecraft;

public interface class_4011 {
    float method_18229();

    boolean method_18787();

    /** Throws what made the reload fail, if anything did. */
    void method_18849();
}
