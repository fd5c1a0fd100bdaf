// Stand-in for Minecraft 1.20.1's ServerPlayer: only the members Thaumic Concilium calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_; // server
    public final ServerPlayerGameMode f_8941_; // gameMode
    public ServerGamePacketListenerImpl f_8906_; // connection: set by the host when the player joins
    /** What the client would have shown: system and action-bar messages, in order (the host's record). */
    private final List<Component> shownMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    public ServerLevel m_284548_() { // serverLevel
        return (ServerLevel) m_9236_();
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }

    @Override
    public void m_213846_(Component message) {
        // Recorded in shownMessages instead of being sent to a client.
        shownMessages.add(message);
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        shownMessages.add(message);
    }

    public List<Component> shownMessages() {
        return shownMessages;
    }

    public void m_9015_(ServerPlayer that, boolean keepEverything) { // restoreFrom
        f_8941_.m_143473_(that.f_8941_.m_9290_());
        // Without keepEverything, inventory and experience are not copied even when the
        // keepInventory game rule is on, which Minecraft honours.
        if (keepEverything) {
            m_150109_().m_36035_(that.m_150109_().m_36026_(new ListTag()));
            m_21153_(that.m_21223_());
            f_36097_ = that.f_36097_;
            f_36078_ = that.f_36078_;
            f_36079_ = that.f_36079_;
            f_36080_ = that.f_36080_;
        }
        CompoundTag old = that.getPersistentData();
        if (old.m_128441_(PERSISTED_NBT_TAG)) getPersistentData().m_128365_(PERSISTED_NBT_TAG, old.m_128423_(PERSISTED_NBT_TAG).m_6426_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
        m_8127_();
        if (level == m_9236_()) {
            m_7678_(x, y, z, yRot, xRot);
            return;
        }
        if (!ForgeHooks.onTravelToDimension(this, level.m_46472_())) return;
        ServerLevel from = m_284548_();
        ResourceKey<Level> fromKey = from.m_46472_();
        from.m_143261_(this, RemovalReason.CHANGED_DIMENSION);
        m_146912_();
        m_284535_(level);
        m_7678_(x, y, z, yRot, xRot);
        level.m_7967_(this);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, fromKey, level.m_46472_()));
    }
}
