/*
 * Checks that a config handed to PvpConfigManager.set comes back through load as a separate object
 * with the same values. It also checks that a pvp.json that is not valid JSON makes load fall back
 * to the defaults.
 */
package com.minozo.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PvpConfigManagerTest {
    @Test
    void savedConfigLoadsBackAndABrokenFileGivesTheDefaults(@TempDir Path gameDir) throws Exception {
        // The stand-in client holds the game directory the manager resolves config/minozo in; no
        // window is needed for that.
        new class_310(gameDir.toFile(), null);
        PvpConfig config = new PvpConfig();
        config.playerHighlight = true;
        // 0x80123456 has its top bit set, so as an int it is -2146290602, and the round trip must
        // keep that negative value exact.
        config.shieldColorDisabled = 0x80123456;
        config.lowShieldOffset = 0.5F;
        PvpConfigManager.set(config);

        PvpConfigManager.load();
        PvpConfig loaded = PvpConfigManager.get();
        // A different instance shows load built the values from the file, not from the object
        // given to set.
        assertNotSame(config, loaded);
        assertTrue(loaded.playerHighlight);
        assertEquals(0x80123456, loaded.shieldColorDisabled);
        assertEquals(0.5F, loaded.lowShieldOffset);

        // Files.writeString needs config/minozo to exist already, so this step relies on the
        // manager having created it.
        Files.writeString(gameDir.resolve("config/minozo/pvp.json"), "{ broken");
        PvpConfigManager.load();
        // Compared against a fresh PvpConfig, since the saved value differs from the default.
        assertEquals(new PvpConfig().shieldColorDisabled, PvpConfigManager.get().shieldColorDisabled);
    }
}
