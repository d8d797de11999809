/*
 * sendInvitation accepts a player name and does nothing with it.
 */
package com.example.client.data;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class InvitationManager {
    public static void sendInvitation(String playerName) {
        // no-op
    }
}
