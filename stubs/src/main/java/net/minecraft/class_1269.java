// Stand-in for Minecraft's ActionResult.
package net.minecraft;

public interface class_1269 {
    class_1269 field_5811 = new class_1269() {
        @Override
        public String toString() {
            return "PASS";
        }
    };
    class_1269 field_5814 = new class_1269() {
        @Override
        public String toString() {
            return "FAIL";
        }
    };
    /**
     * A bare object here; in Minecraft SUCCESS is a Success record with swing data.
     */
    class_1269 field_5812 = new class_1269() {
        @Override
        public String toString() {
            return "SUCCESS";
        }
    };
}
