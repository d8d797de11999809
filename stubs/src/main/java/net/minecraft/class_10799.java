// Stand-in for Minecraft's RenderPipelines.
package net.minecraft;

public final class class_10799 {
    /**
     * Plain strings here, not RenderPipeline objects as in Minecraft.
     */
    public static final Object field_56883 = "gui_textured";
    public static final Object field_56839 = "mojang_logo";

    private class_10799() {
    }
}
