// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: the flying check EtherealFloatingMixin targets.
package net.minecraft.server.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.PacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ServerGamePacketListenerImpl implements PacketListener {
    public final Connection f_9742_; // connection
    public ServerPlayer f_9743_; // player
    private final MinecraftServer server;
    private boolean clientIsFloating;
    private int aboveGroundTickCount;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.f_9743_ = player;
        player.f_8906_ = this;
    }

    /** tick: where flight is not allowed, a player floating with no block around for over 80 ticks is kicked. */
    public void m_9933_() {
        clientIsFloating = !server.m_129915_() && !f_9743_.m_150110_().f_35936_ && !f_9743_.m_20159_() && f_9743_.m_6084_()
                && m_9793_(f_9743_);
        if (!clientIsFloating) {
            aboveGroundTickCount = 0;
        } else if (++aboveGroundTickCount > 80) {
            f_9742_.m_129507_(Component.m_237115_("multiplayer.disconnect.flying"));
        }
    }

    /** noBlocksAround: only air in the box just around and half a block under the entity. */
    private boolean m_9793_(Entity entity) {
        AABB box = entity.m_20191_().m_82400_(0.0625).m_82363_(0.0, -0.55, 0.0);
        Level level = entity.m_9236_();
        for (int x = Mth.m_14107_(box.f_82288_); x <= Mth.m_14107_(box.f_82291_); x++) {
            for (int y = Mth.m_14107_(box.f_82289_); y <= Mth.m_14107_(box.f_82292_); y++) {
                for (int z = Mth.m_14107_(box.f_82290_); z <= Mth.m_14107_(box.f_82293_); z++) {
                    if (!level.m_8055_(new BlockPos(x, y, z)).m_60795_()) return false;
                }
            }
        }
        return true;
    }
}
