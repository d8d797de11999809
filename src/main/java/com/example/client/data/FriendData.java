/*
 * Placeholder social data: init does nothing, isAdmin always returns false, and getCurrentPlayer
 * always returns null.
 */
package com.example.client.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class FriendData {
    public static void init() {
        // no-op
    }

    public static boolean isAdmin(String ign) {
        return false;
    }

    public static String getCurrentPlayer() {
        return null;
    }
}
