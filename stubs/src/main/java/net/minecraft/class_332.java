// Stand-in for Minecraft's DrawContext (GuiGraphics): it draws nothing; each call is written to
// the frame's draw log, positions taken through the pose matrix and clipped by the scissor.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public final class_310 client;
    public final List<String> log;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Deque<int[]> scissors = new ArrayDeque<>();

    public class_332(class_310 client, List<String> log) {
        this.client = client;
        this.log = log;
    }

    public int method_51421() {
        return client.method_22683().method_4486();
    }

    public int method_51443() {
        return client.method_22683().method_4502();
    }

    public Matrix3x2fStack method_51448() {
        return pose;
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f b = pose.transformPosition(new Vector2f(x2, y2));
        // The new rectangle is pushed as is; the game intersects it with the enclosing scissor.
        scissors.push(new int[]{Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y)});
    }

    public void method_44380() {
        // An empty stack is ignored here, where the game throws on underflow.
        scissors.poll();
    }

    /** Starts a new layer drawn over what came before. */
    public void method_71048() {
    }

    /** Writes one drawn thing unless the scissor hides its whole rectangle; returns where it went. */
    private boolean record(String what, float x, float y, float w, float h, String tail) {
        Vector2f a = pose.transformPosition(new Vector2f(x, y));
        Vector2f b = pose.transformPosition(new Vector2f(x + w, y + h));
        int x1 = Math.round(Math.min(a.x, b.x));
        int y1 = Math.round(Math.min(a.y, b.y));
        int x2 = Math.round(Math.max(a.x, b.x));
        int y2 = Math.round(Math.max(a.y, b.y));
        int[] clip = scissors.peek();
        // A partly visible rectangle is logged whole; the game's scissor cuts it at the edge.
        if (clip != null && (x2 <= clip[0] || x1 >= clip[2] || y2 <= clip[1] || y1 >= clip[3])) {
            return false;
        }
        log.add(what + " " + x1 + "," + y1 + " " + (x2 - x1) + "x" + (y2 - y1) + tail);
        return true;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        if ((color >>> 24) != 0) {
            record("fill", Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), String.format(" #%08X", color));
        }
    }

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // The shadow argument is dropped, so the log doesn't show it.
        drawText(font, text, x, y, color, false);
    }

    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        drawText(font, text, x, y, color);
    }

    public void method_25303(class_327 font, String text, int x, int y, int color) {
        drawText(font, text, x, y, color, false);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        drawText(font, text, x, y, color);
    }

    public void method_25300(class_327 font, String text, int centerX, int y, int color) {
        drawText(font, text, centerX - font.method_1727(text) / 2, y, color, false);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        drawText(font, text, centerX - font.method_27525(text) / 2, y, color);
    }

    public void method_35720(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        drawText(font, text.text(), x, y, color);
    }

    private void drawText(class_327 font, class_2561 text, int x, int y, int color) {
        class_2583 style = text.method_10866();
        if (style.color != null) {
            color = (color & 0xFF000000) | style.color;
        }
        drawText(font, text.getString(), x, y, color, text instanceof class_5250 m && m.isObfuscated());
    }

    private void drawText(class_327 font, String text, int x, int y, int color, boolean obfuscated) {
        // As in the real host, text whose colour has zero alpha is not drawn.
        if ((color >>> 24) == 0 || text == null || text.isEmpty()) {
            return;
        }
        record("text \"" + text + "\"", x, y, font.method_1727(text), font.field_2000,
                String.format(" #%08X", color) + (obfuscated ? " obfuscated" : ""));
    }

    /** One texel to a pixel: a texture size other than the drawn size shows after the rectangle as " of TWxTH" (a larger one is cropped). */
    public void method_25290(Object pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // The u and v arguments are dropped, so the log can't tell which part of the texture is
        // drawn.
        blit(id, x, y, width, height, textureWidth == width && textureHeight == height ? "" : " of " + textureWidth + "x" + textureHeight);
    }

    public void method_25293(Object pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        blit(id, x, y, width, height, String.format(" #%08X", color));
    }

    public void method_52706(Object pipeline, class_2960 sprite, int x, int y, int width, int height) {
        // The game draws the sprite from the GUI atlas; here it becomes its texture path.
        blit(class_2960.method_60655(sprite.method_12836(), "textures/gui/sprites/" + sprite.method_12832() + ".png"), x, y, width, height, "");
    }

    /** A blit of a registered or classpath texture is written as is, one of neither as MISSING. */
    public void blit(class_2960 id, int x, int y, int width, int height, String tail) {
        boolean known = client.method_1531().isRegistered(id)
                || class_332.class.getClassLoader().getResource("assets/" + id.method_12836() + "/" + id.method_12832()) != null;
        record("blit " + id, x, y, width, height, tail + (known ? "" : " MISSING"));
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            record("item " + stack.method_7909() + " x" + stack.method_7947(), x, y, 16, 16, "");
        }
    }

    public void method_51431(class_327 font, class_1799 stack, int x, int y) {
        if (!stack.method_7960() && stack.method_7947() != 1) {
            String count = String.valueOf(stack.method_7947());
            // Only the count is drawn; the game also draws the durability bar and cooldown.
            drawText(font, count, x + 17 - font.method_1727(count), y + 9, 0xFFFFFFFF, false);
        }
    }
}
