// Stand-in for Minecraft 1.20.1's ServerBossEvent: only the members Thaumic Concilium calls.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) { // addPlayer
    }

    public void m_6539_(ServerPlayer player) { // removePlayer
    }

    public void m_7706_() { // removeAllPlayers
    }
}
