/*
 * Spawns client-side particle bursts around a hit target in one of four styles, gated by a static
 * active flag that HitParticlesMod sets. spawnHitParticles checks the flag and client.field_1687,
 * then switches on the shared static style. Two styles delegate to spawnAroundTarget, while the
 * banana and PvP styles run their own loops. Every burst is centered at the target's mid-height,
 * and its spread comes from method_17681 and method_17682. The counts rise when criticalHit is
 * true, a flag callers can compute with isCriticalHit.
 */
package com.example.client.minimods;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2392;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class HitParticlesHelper {
    /**
     * The label is a display string separate from the constant name. Declaration order matters
     * because cycleStyle steps through values() by ordinal.
     */
    @Environment(EnvType.CLIENT)
    public enum Style {
        CHINESE_SYMBOLS("Chinese Symbols"),
        JAPANESE_SYMBOLS("Japanese Symbols"),
        BANANAS("Bananas"),
        PVP("PvP");

        private final String label;

        Style(String label) {
            this.label = label;
        }

        public String label() {
            return label;
        }
    }

    private static boolean active = false;
    /**
     * This default is also what setStyle falls back to when given null.
     */
    private static Style style = Style.CHINESE_SYMBOLS;

    private HitParticlesHelper() {
    }

    public static void setActive(boolean enabled) {
        active = enabled;
    }

    public static boolean isActive() {
        return active;
    }

    public static Style getStyle() {
        return style;
    }

    public static void setStyle(Style nextStyle) {
        // Null is replaced by CHINESE_SYMBOLS because a null style would make the switch in
        // spawnHitParticles throw.
        style = nextStyle == null ? Style.CHINESE_SYMBOLS : nextStyle;
    }

    public static void cycleStyle() {
        Style[] values = Style.values();
        // Wraps around at the end: from PVP, ordinal 3, (3 + 1) % 4 = 0 gives CHINESE_SYMBOLS.
        style = values[(style.ordinal() + 1) % values.length];
    }

    public static boolean isCriticalHit(class_1657 player) {
        // Returns false for a null player. Otherwise field_6017 must be strictly above zero and
        // all seven negated checks must pass, including the absence of effect
        // class_1294.field_5919.
        return player != null
            && player.field_6017 > 0.0
            && !player.method_24828()
            && !player.method_6101()
            && !player.method_5799()
            && !player.method_6059(class_1294.field_5919)
            && !player.method_5765()
            && !player.method_5624();
    }

    public static void spawnHitParticles(class_310 client, class_1309 target, boolean criticalHit) {
        // Only field_1687 is checked here, so client and target must be non-null when passed in.
        if (!active || client.field_1687 == null) {
            return;
        }

        switch (style) {
            case CHINESE_SYMBOLS -> spawnChineseStyle(client, target, criticalHit);
            case JAPANESE_SYMBOLS -> spawnJapaneseStyle(client, target, criticalHit);
            case BANANAS -> spawnBananaStyle(client, target, criticalHit);
            case PVP -> spawnPvpBurst(client, target, criticalHit);
        }
    }

    public static void tick() {
    }

    private static void spawnChineseStyle(class_310 client, class_1309 target, boolean criticalHit) {
        // Two layered bursts, the second with smaller speeds: 12 + 6 = 18 particles on a normal
        // hit, 18 + 10 = 28 on a crit.
        spawnAroundTarget(client, target, class_2398.field_11215, criticalHit ? 18 : 12, 0.16, 0.12);
        spawnAroundTarget(client, target, class_2398.field_11207, criticalHit ? 10 : 6, 0.10, 0.08);
    }

    private static void spawnJapaneseStyle(class_310 client, class_1309 target, boolean criticalHit) {
        // Same layering with other particle types: 10 + 7 = 17 normally, 16 + 12 = 28 on a crit.
        spawnAroundTarget(client, target, class_2398.field_11214, criticalHit ? 16 : 10, 0.14, 0.10);
        spawnAroundTarget(client, target, class_2398.field_11215, criticalHit ? 12 : 7, 0.10, 0.08);
    }

    private static void spawnBananaStyle(class_310 client, class_1309 target, boolean criticalHit) {
        if (client.field_1687 == null) {
            return;
        }

        int count = criticalHit ? 22 : 14;
        double cx = target.method_23317();
        double cy = target.method_23318() + target.method_17682() * 0.5;
        double cz = target.method_23321();
        // The horizontal spread has a floor of 0.35. For example, method_17681 of 0.6 gives 0.36,
        // and offsets of (r - 0.5) * 0.36 * 1.7 span ±0.306.
        double width = Math.max(0.35, target.method_17681() * 0.6);
        // One item particle built from class_1802.field_8397 is created once and reused for every
        // spawn in the loop.
        class_2392 bananaLike = new class_2392(class_2398.field_11218, new class_1799(class_1802.field_8397));
        for (int i = 0; i < count; i++) {
            double ox = (Math.random() - 0.5) * width * 1.7;
            double oy = (Math.random() - 0.5) * target.method_17682() * 0.9;
            double oz = (Math.random() - 0.5) * width * 1.7;
            double vx = (Math.random() - 0.5) * 0.18;
            // Vertical velocity falls between 0.03 and 0.16, so every banana drifts upward.
            double vy = Math.random() * 0.13 + 0.03;
            double vz = (Math.random() - 0.5) * 0.18;
            client.field_1687.method_8406(bananaLike, cx + ox, cy + oy, cz + oz, vx, vy, vz);
        }
    }

    /**
     * Reads field_1687 without its own check, relying on spawnHitParticles having checked it.
     */
    private static void spawnPvpBurst(class_310 client, class_1309 target, boolean criticalHit) {
        double cx = target.method_23317();
        double cy = target.method_23318() + target.method_17682() * 0.5;
        double cz = target.method_23321();
        double width = Math.max(0.35, target.method_17681() * 0.6);

        // The field_11205 layer appears only on crits. A normal hit spawns 12 + 6 + 4 = 22
        // particles, a crit 20 + 10 + 8 + 24 = 62.
        int critBurst = criticalHit ? 24 : 0;
        int sharpBurst = criticalHit ? 20 : 12;
        int indicatorBurst = criticalHit ? 10 : 6;
        int sweepBurst = criticalHit ? 8 : 4;

        for (int i = 0; i < sharpBurst; i++) {
            double ox = (Math.random() - 0.5) * width * 1.8;
            double oy = (Math.random() - 0.5) * target.method_17682() * 0.9;
            double oz = (Math.random() - 0.5) * width * 1.8;
            double vx = (Math.random() - 0.5) * 0.16;
            double vy = Math.random() * 0.12 + 0.02;
            double vz = (Math.random() - 0.5) * 0.16;
            client.field_1687.method_8406(class_2398.field_11208, cx + ox, cy + oy, cz + oz, vx, vy, vz);
        }

        for (int i = 0; i < indicatorBurst; i++) {
            double ox = (Math.random() - 0.5) * width;
            // Unlike the other loops, these start between cy and 0.8 of the height above it and
            // all share a fixed 0.02 upward drift.
            double oy = Math.random() * target.method_17682() * 0.8;
            double oz = (Math.random() - 0.5) * width;
            client.field_1687.method_8406(class_2398.field_11209, cx + ox, cy + oy, cz + oz, 0.0, 0.02, 0.0);
        }

        for (int i = 0; i < sweepBurst; i++) {
            double ox = (Math.random() - 0.5) * width * 1.4;
            double oy = (Math.random() - 0.5) * target.method_17682() * 0.7;
            double oz = (Math.random() - 0.5) * width * 1.4;
            double vx = (Math.random() - 0.5) * 0.08;
            double vy = Math.random() * 0.06 + 0.02;
            double vz = (Math.random() - 0.5) * 0.08;
            client.field_1687.method_8406(class_2398.field_11227, cx + ox, cy + oy, cz + oz, vx, vy, vz);
        }

        for (int i = 0; i < critBurst; i++) {
            double ox = (Math.random() - 0.5) * width * 1.5;
            double oy = (Math.random() - 0.5) * target.method_17682() * 0.8;
            double oz = (Math.random() - 0.5) * width * 1.5;
            double vx = (Math.random() - 0.5) * 0.14;
            double vy = Math.random() * 0.10 + 0.03;
            double vz = (Math.random() - 0.5) * 0.14;
            client.field_1687.method_8406(class_2398.field_11205, cx + ox, cy + oy, cz + oz, vx, vy, vz);
        }
    }

    /**
     * Horizontal velocity lies within ±speedXZ/2 and vertical velocity runs from 0.02 to speedY +
     * 0.02. The Chinese first layer (0.16, 0.12) gives vx in ±0.08 and vy in 0.02..0.14.
     */
    private static void spawnAroundTarget(class_310 client, class_1309 target, class_2394 options, int count, double speedXZ, double speedY) {
        if (client.field_1687 == null) {
            return;
        }

        double cx = target.method_23317();
        // Centering at half the height above method_23318, with vertical offsets of ±0.45 of the
        // height, keeps the particles around the body.
        double cy = target.method_23318() + target.method_17682() * 0.5;
        double cz = target.method_23321();
        double width = Math.max(0.35, target.method_17681() * 0.6);
        for (int i = 0; i < count; i++) {
            double ox = (Math.random() - 0.5) * width * 1.7;
            double oy = (Math.random() - 0.5) * target.method_17682() * 0.9;
            double oz = (Math.random() - 0.5) * width * 1.7;
            double vx = (Math.random() - 0.5) * speedXZ;
            double vy = Math.random() * speedY + 0.02;
            double vz = (Math.random() - 0.5) * speedXZ;
            client.field_1687.method_8406(options, cx + ox, cy + oy, cz + oz, vx, vy, vz);
        }
    }
}
