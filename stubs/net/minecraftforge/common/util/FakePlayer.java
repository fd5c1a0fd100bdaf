// Stand-in for Forge 1.20.1's FakePlayer: a server player with no client, acting for a machine or mob.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends ServerPlayer {
    /**
     * Sets no connection, unlike Forge's, which gives the player a fake network handler.
     */
    public FakePlayer(ServerLevel level, GameProfile name) {
        super(level.m_7654_(), level, name);
    }
}
