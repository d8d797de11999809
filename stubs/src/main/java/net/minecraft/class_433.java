// Stand-in for Minecraft's GameMenuScreen (PauseScreen): Back to Game closes it.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43470("Game Menu"));
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43470("Back to Game"), b -> field_22787.method_1507(null))
                .method_46434(field_22789 / 2 - 100, field_22790 / 4 + 24, 200, 20).method_46431());
    }
}
