// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: only the members Thaumic Concilium calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_108545_ = level;
    }

    public String m_108564_() {
        return (m_20148_().hashCode() & 1) == 1 ? "slim" : "default";
    }

    /**
     * The game uses the player's own skin once it is known; here only alex or steve is picked, by
     * the UUID's parity.
     */
    public ResourceLocation m_108560_() {
        return m_108564_().equals("slim")
                ? new ResourceLocation("textures/entity/player/slim/alex.png")
                : new ResourceLocation("textures/entity/player/wide/steve.png");
    }
}
