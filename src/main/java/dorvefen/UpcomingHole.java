/*
 * This entity sparkles on the client for its first 29 ticks. Then, on the server, it opens one
 * hole layer per tick, starting one block below its own position and moving down, for at most 33
 * layers. Every layer but the last also opens the eight surrounding positions through
 * PortableHoleBlockEntity.open, with -1 in place of 1 as the first number. Digging stops and the
 * entity discards itself when mob griefing is denied, the front fails the level or border checks,
 * or the centre opening fails. Age, remaining count and front are saved and reloaded.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.PortableHoleBlockEntity;

import thaumcraft.api.fx.LegacyEffects;

/**
 * Delayed portable-hole activation: after a short sparkle phase it digs
 * temporary holes downward, one layer per tick.
 */
public final class UpcomingHole extends Entity {
    /**
     * Ticks lived. It is incremented before any check, so digging starts on the tick where it
     * reaches 30.
     */
    private int age;
    /**
     * Layers left to dig; clamped to 0..33 when loaded.
     */
    private int remaining = 33;
    /**
     * Next position to open. It stays null until the first digging tick, when it is set one block
     * below the entity.
     */
    private BlockPos front;

    public UpcomingHole(EntityType<? extends UpcomingHole> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    @Override protected void m_8097_() { }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        if (m_9236_().f_46443_) {
            if (age < 30) {
                LegacyEffects.sparkle(m_9236_(), m_20182_().m_82520_(0, 0.1, 0),
                        0xA020F0, 1, 2, 0.3f);
            }
            return;
        }
        if (age < 30) return;
        if (!(m_9236_() instanceof ServerLevel level)
                || !ForgeEventFactory.getMobGriefingEvent(level, this)) {
            m_146870_();
            return;
        }
        if (front == null) front = m_20183_().m_7495_();
        if (remaining <= 0 || !level.m_46805_(front)
                || !level.m_6857_().m_61937_(front)) {
            m_146870_();
            return;
        }

        FakePlayer actor = FakePlayerFactory.getMinecraft(level);
        // A failed centre opening ends the whole descent, while failed neighbour openings are
        // ignored.
        if (!PortableHoleBlockEntity.open(actor, front, 1, 1, 120)) {
            m_146870_();
            return;
        }
        // The ring is skipped when remaining is 1, so the last layer opens only the centre block.
        if (remaining > 1) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    if (x == 0 && z == 0) continue;
                    BlockPos neighbor = front.m_7918_(x, 0, z);
                    if (level.m_46805_(neighbor)
                            && level.m_6857_().m_61937_(neighbor)) {
                        PortableHoleBlockEntity.open(
                                actor, neighbor, -1, 1, 120);
                    }
                }
            }
        }
        front = front.m_7495_();
        // Pre-decrement: with remaining at 1 the layer is dug and the entity discards itself in
        // the same tick.
        if (--remaining <= 0) m_146870_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", age);
        tag.m_128405_("Remaining", remaining);
        if (front != null) tag.m_128356_("Front", front.m_121878_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Negative stored ages become 0. A missing Front tag leaves front null, so it is
        // recomputed from the entity's current position.
        age = Math.max(0, tag.m_128451_("Age"));
        remaining = Mth.m_14045_(tag.m_128451_("Remaining"), 0, 33);
        front = tag.m_128441_("Front")
                ? BlockPos.m_122022_(tag.m_128454_("Front")) : null;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
