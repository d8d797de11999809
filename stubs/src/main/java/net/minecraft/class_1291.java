// Stand-in for Minecraft's StatusEffect: an id and its display name.
package net.minecraft;

public class class_1291 {
    public final String id;

    public class_1291(String id) {
        this.id = id;
    }

    public class_2561 method_5560() {
        return class_2561.method_43470(class_1792.displayName(id));
    }
}
