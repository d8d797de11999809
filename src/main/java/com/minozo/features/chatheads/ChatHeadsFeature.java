/*
 * Draws a skin face to the left of each chat line by linking the line back to the sender of its
 * message. ClientPlayNetworkHandlerMixin maps each message signature to a GameProfile. While
 * ChatHudMixin brackets method_1815, every line created is mapped to the current message's
 * signature through a thread-local. During rendering, ChatHudMixin stores a per-line context, and
 * renderHead follows line, then signature, then profile, then skin. Skins are cached per UUID for
 * 30 seconds.
 */
package com.minozo.features.chatheads;

import com.mojang.authlib.GameProfile;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1068;
import net.minecraft.class_2960;
import net.minecraft.class_303;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_7469;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

@Environment(EnvType.CLIENT)
public final class ChatHeadsFeature {

    public static final int HEAD_SIZE   = 8;
    public static final int PADDING     = 2;
    public static final int SHIFT       = HEAD_SIZE + PADDING; // 10 px

    /**
     * Skin lookups younger than this are reused. At the boundary, an entry cached at t is still
     * served at t+29999 ms and is fetched again at t+30000 ms.
     */
    private static final long SKIN_CACHE_TTL_MS = 30_000L;

    /**
     * Weak keys let entries go once a signature or line object is collected; the wrapper is needed
     * because WeakHashMap is not thread-safe.
     */
    private static final Map<class_7469, GameProfile> SIGNATURE_TO_PROFILE =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Filled by onLineCreated and read only by resolveSkin. A line with no entry renders the
     * fallback skin from class_1068.method_62620().
     */
    private static final Map<class_303.class_7590, class_7469> LINE_TO_SIGNATURE =
            Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * These two maps are always written together in resolveSkin and are only ever overwritten,
     * never cleared. A value is served only when both maps hold an entry for the UUID.
     */
    private static final Map<UUID, class_8685> SKIN_CACHE = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> SKIN_CACHE_TIME = new ConcurrentHashMap<>();

    /**
     * Thread-local, so only the thread running method_1815 sees the message being added.
     */
    private static final ThreadLocal<class_303> CURRENT_MESSAGE = new ThreadLocal<>();
    private static final ThreadLocal<RenderContext> RENDER_CONTEXT = new ThreadLocal<>();

    private ChatHeadsFeature() {}

    /**
     * Does nothing, but the call loads the class and runs its static field initializers at client
     * start.
     */
    public static void init() {}

    public static void beginAddVisibleMessage(class_303 message) {
        CURRENT_MESSAGE.set(message);
    }

    /**
     * Must follow every begin call. Otherwise lines created later, outside method_1815, would be
     * tagged with a stale message.
     */
    public static void endAddVisibleMessage() {
        CURRENT_MESSAGE.remove();
    }

    public static void onLineCreated(class_303.class_7590 line) {
        class_303 message = CURRENT_MESSAGE.get();
        // Without a message in progress, the line gets no mapping.
        if (message == null) return;

        class_7469 signature = message.comp_915();
        if (signature != null) {
            LINE_TO_SIGNATURE.put(line, signature);
        }
    }

    public static void registerSignatureProfile(class_7469 signature, GameProfile profile) {
        if (signature == null || profile == null) return;
        SIGNATURE_TO_PROFILE.put(signature, profile);
    }

    /**
     * The y argument is not stored. renderHead receives y again from the drawing mixins.
     */
    public static void beginRenderLine(class_303.class_7590 line, int y, int lineHeight, float opacity) {
        RENDER_CONTEXT.set(new RenderContext(line, lineHeight, opacity));
    }

    public static void endRenderLine() {
        RENDER_CONTEXT.remove();
    }

    public static void renderHead(class_332 graphics, int y) {
        RenderContext rc = RENDER_CONTEXT.get();
        // With no context set, the head is skipped, which covers calls made outside ChatHudMixin's
        // per-line bracket.
        if (rc == null || rc.opacity() <= 0f) return;

        class_8685 skin = resolveSkin(rc.line());
        if (skin == null) return;

        // Centres the head vertically using integer division. A line height of 9 gives (9-8)/2 =
        // 0, and 12 gives 2.
        int drawY = y + (rc.lineHeight() - HEAD_SIZE) / 2;
        // Puts the opacity into the top byte over white. For example, 0.5 gives 127, so the colour
        // is 0x7FFFFFFF.
        int color = ((int) (rc.opacity() * 255.0f) << 24) | 0xFFFFFF;

        class_2960 texture = skin.comp_1626().comp_3627();

        // x = -SHIFT places the head in the 10 px that ChatHudMixin opens by shifting the chat
        // text right.
        class_7532.method_44445(graphics, texture, -SHIFT, drawY, HEAD_SIZE, false, false, color);
    }

    private static class_8685 resolveSkin(class_303.class_7590 line) {
        class_7469 signature = LINE_TO_SIGNATURE.get(line);
        GameProfile profile = signature == null ? null : SIGNATURE_TO_PROFILE.get(signature);
        if (profile == null) {
            return class_1068.method_62620();
        }

        UUID uuid = profile.id();
        // A profile without a UUID is resolved through method_52854 every time, because the cache
        // is keyed by UUID.
        if (uuid == null) {
            return class_1068.method_52854(profile);
        }

        long now = System.currentTimeMillis();
        class_8685 cached = SKIN_CACHE.get(uuid);
        Long cachedAt = SKIN_CACHE_TIME.get(uuid);
        if (cached != null && cachedAt != null && (now - cachedAt) < SKIN_CACHE_TTL_MS) {
            return cached;
        }

        class_8685 skin = null;
        class_310 client = class_310.method_1551();
        class_634 connection = client.method_1562();
        // Skips the method_2871 lookup when method_1562 returns null.
        if (connection != null) {
            class_640 info = connection.method_2871(uuid);
            if (info != null) {
                skin = info.method_52810();
            }
        }

        if (skin == null) {
            skin = class_1068.method_52854(profile);
        }
        if (skin == null) {
            skin = class_1068.method_62620();
        }
        // Even a fallback result is cached. A sender who is missing from method_2871 therefore
        // keeps the fallback for up to 30 seconds before the lookup is retried.
        SKIN_CACHE.put(uuid, skin);
        SKIN_CACHE_TIME.put(uuid, now);
        return skin;
    }

    @Environment(EnvType.CLIENT)
    private record RenderContext(class_303.class_7590 line, int lineHeight, float opacity) {}
}
