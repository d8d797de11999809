// Stand-in for Minecraft's NativeImageBackedTexture: a texture made from a decoded image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 implements AutoCloseable {
    private final Supplier<String> name;
    private class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    @Override
    public void close() {
        if (image != null) {
            image.close();
            image = null;
        }
    }
}
