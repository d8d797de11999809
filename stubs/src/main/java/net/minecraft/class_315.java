// Stand-in for Minecraft's GameOptions: the HUD-hidden flag (F1), the third-person camera (F5)
// and the gamma option.
package net.minecraft;

public class class_315 {
    public boolean field_1842;
    /** The camera is behind the player (F5): the local player is drawn and the first-person hand is not. */
    public boolean thirdPerson;
    private final class_7172<Double> gamma = new class_7172<>(0.5);

    public class_7172<Double> method_42473() {
        return gamma;
    }
}
