package com.minozo;

import com.minozo.features.vanish.VanishCommand;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MinoZo implements ModInitializer {
    /**
     * Common entry point, run on client and server alike; the client-only features start in
     * MinoZoClient.
     */
    public static final String MOD_ID = "minozo";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        VanishCommand.register();
    }
}
