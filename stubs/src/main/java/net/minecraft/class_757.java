// Stand-in for Minecraft's GameRenderer: ticks, post effects and the frame (method_3192): the
// level, the view bob, the hand and the fire overlay when in a world, then the HUD, and the open
// screen or, while one is set, the overlay (which draws the screen behind it). Everything drawn
// goes to the frame's log.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A GameRenderer that draws nothing on screen: each frame only appends text lines to a log, read
 * back through lastFrame, where Minecraft's renders to the GPU.
 */
public class class_757 {
    private final class_310 client;
    private final class_759 heldItemRenderer = new class_759();
    private final class_989 heldItemLayer = new class_989();
    private final class_11403 fogRenderer = new class_11403();
    private final class_765 lightmap = new class_765();
    private class_2960 postEffect;
    private List<String> log = new ArrayList<>();
    private String drawing = "";

    public class_757(class_310 client) {
        this.client = client;
    }

    public class_310 method_35772() {
        return client;
    }

    public void method_62904(class_2960 id) {
        postEffect = id;
    }

    public void method_62905() {
        postEffect = null;
    }

    public class_2960 method_62906() {
        return postEffect;
    }

    /**
     * Empty here, unlike Minecraft's tick, which updates per-tick render state such as the
     * lightmap.
     */
    public void method_3182() {
    }

    /** The log of the last frame. */
    public List<String> lastFrame() {
        return log;
    }

    /** Tilts the view while walking; writes how far it moved the view. */
    public void method_3186(class_4587 matrices, float tickDelta) {
        class_746 player = client.field_1724;
        double dx = player.method_23317() - player.field_6038;
        double dz = player.method_23321() - player.field_5989;
        float distance = (float) Math.sqrt(dx * dx + dz * dz);
        matrices.method_46416(0.0f, -Math.abs(distance * 0.5f), 0.0f);
        Vector3f offset = matrices.pose().getTranslation(new Vector3f());
        log.add(String.format("view bob %.3f", -offset.y));
    }

    public void method_3192(class_9779 tickCounter, boolean tick) {
        log = new ArrayList<>();
        client.method_1522().method_30277().log.clear();
        float delta = tickCounter.method_60637(false);
        class_332 guiGraphics = new class_332(client, log);
        if (client.field_1687 != null && client.field_1724 != null) {
            renderWorld(tickCounter, delta);
            client.field_1705.method_1753(guiGraphics, tickCounter);
        }
        int mouseX = (int) client.mouseX;
        int mouseY = (int) client.mouseY;
        if (client.field_1755 != null && client.method_18506() == null) {
            client.field_1755.method_47413(guiGraphics, mouseX, mouseY, delta);
        }
        if (client.method_18506() != null) {
            client.method_18506().method_25394(guiGraphics, mouseX, mouseY, delta);
        }
        log.addAll(0, client.method_1522().method_30277().log);
    }

    private void renderWorld(class_9779 tickCounter, float delta) {
        class_4184 camera = new class_4184();
        class_7285 fog = new class_7285();
        // The fog distance is fixed at 192, where Minecraft takes it from the render distance
        // option.
        fogRenderer.method_42591(fog, camera, client.field_1687, 192.0f, tickCounter);
        log.add(String.format("fog start %.1f end %.1f", fog.field_60582, fog.field_60584));
        client.field_1769.log = log;
        client.field_1769.method_22710(new class_4587(), delta, System.nanoTime(), true, camera, this, lightmap, new Matrix4f(), new Matrix4f());
        class_746 player = client.field_1724;
        class_4587 matrices = new class_4587();
        if (player.field_3913.method_20622()) {
            method_3186(matrices, delta);
        }
        drawing = "hand";
        if (!client.field_1690.thirdPerson) heldItemRenderer.method_3228(player, delta, 0.0f, class_1268.field_5808, 0.0f, player.method_6047(), 0.0f, matrices, queue, 0xF000F0);
        if (player.method_5809()) {
            class_4603.log = log;
            class_4603.method_23070(new class_4587(), queue, new class_1058("fire_1"));
        }
        log.add("post effect " + (postEffect == null ? "none" : postEffect));
        log.add("player sprinting " + player.method_5624());
    }

    /** Draws the entities of the world: living ones through their renderer, others by name tag. */
    void renderEntities(class_4587 matrices, float delta) {
        class_1007 avatarRenderer = new class_1007(log);
        class_922<class_1309, class_10042> livingRenderer = new class_922<>(log);
        for (class_1297 entity : new ArrayList<>(client.field_1687.entities)) {
            if (entity instanceof class_11890 avatar) {
                if (entity == client.field_1724 && !client.field_1690.thirdPerson) {
                    continue;
                }
                class_10055 state = new class_10055();
                avatarRenderer.method_62604(avatar, state, delta);
                avatarRenderer.method_4054(state, matrices, queue, new class_12075());
                class_10444 itemState = new class_10444();
                itemState.stack = avatar.method_6047();
                drawing = state.name;
                heldItemLayer.method_4192(state, itemState, itemState.stack, class_1306.field_6183, matrices, queue, 0xF000F0);
            } else if (entity instanceof class_1309 living) {
                class_10042 state = new class_10042();
                livingRenderer.method_62355(living, state, delta);
                livingRenderer.method_4054(state, matrices, queue, new class_12075());
            } else {
                log.add("entity " + entity.method_5477().getString()
                        + (entity.method_5807() && entity.method_5797() != null ? " nametag \"" + entity.method_5797().getString() + "\""
                        + (entity.method_5797().method_10866().color == null ? "" : String.format(" #%06X", entity.method_5797().method_10866().color)) : ""));
            }
        }
    }

    /** Model draws of held items: the item, its tint and its vertical offset. */
    private final class_11659 queue = (part, matrices, layer, light, overlay, sprite, sheeted, hasFoil, tint, crumbling, outline) -> {
        Vector3f offset = matrices.pose().getTranslation(new Vector3f());
        log.add(String.format("held %s %s tint #%08X offset %.2f", drawing, part.name(), tint, offset.y));
    };
}
