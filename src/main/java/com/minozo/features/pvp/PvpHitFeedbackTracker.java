/*
 * Records when the client's own player attacks an entity, and answers per entity ID whether that
 * hit is at most 200 ms old. The attack callback writes the map and isFlashing reads it. Expired
 * entries are removed only when they are read, so an ID that is never queried again stays in the
 * map.
 */
package com.minozo.features.pvp;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class PvpHitFeedbackTracker {

    private static final long FLASH_DURATION_MS = 200L;
    private static final Int2LongOpenHashMap HIT_TIMES = new Int2LongOpenHashMap();

    private PvpHitFeedbackTracker() {}

    public static void register() {
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            // Every branch returns field_5811, so the callback only records and never changes the
            // attack; it skips when method_8608 is false or the attacker is not the client's
            // field_1724.
            if (!world.method_8608()) return class_1269.field_5811;
            if (class_310.method_1551().field_1724 != player) return class_1269.field_5811;
            markHit(entity.method_5628());
            return class_1269.field_5811;
        });
    }

    public static void markHit(int entityId) {
        HIT_TIMES.put(entityId, System.currentTimeMillis());
    }

    public static boolean isFlashing(int entityId) {
        long now = System.currentTimeMillis();
        long time = HIT_TIMES.getOrDefault(entityId, 0L);
        // A missing ID reads as 0 and returns false; for example, a hit stored at 1000 ms reads
        // true up to 1200 ms, and from 1201 ms it reads false and is removed.
        if (time == 0L) return false;
        if (now - time > FLASH_DURATION_MS) {
            HIT_TIMES.remove(entityId);
            return false;
        }
        return true;
    }
}
