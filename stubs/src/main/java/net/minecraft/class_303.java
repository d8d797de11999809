// Stand-in for Minecraft's ChatHudLine: one received message, and one visible (wrapped) line of it.
package net.minecraft;

public record class_303(int comp_892, class_2561 comp_893, class_7469 comp_915, class_7591 comp_916) {
    public static class class_7590 {
        public final int addedTime;
        public final class_5481 content;
        public final class_7591 indicator;
        public final boolean endOfEntry;

        public class_7590(int addedTime, class_5481 content, class_7591 indicator, boolean endOfEntry) {
            this.addedTime = addedTime;
            this.content = content;
            this.indicator = indicator;
            this.endOfEntry = endOfEntry;
        }
    }
}
