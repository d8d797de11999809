/*
 * Client entry point that initializes the chat-head feature and then the client side of the PvP
 * feature, in that order.
 */
package com.minozo;

import com.minozo.features.chatheads.ChatHeadsFeature;
import com.minozo.features.pvp.PvpFeature;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class MinoZoClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ChatHeadsFeature.init();
        PvpFeature.initClient();
    }
}
