/*
 * Implements a short-lived entity that follows an actor and belongs to one player, named by a
 * synced owner UUID. Callers keep it alive by calling refresh each tick they want it shown; the
 * server removes it once its lease runs out. It saves no data, and a loaded field is removed on
 * its next tick. Clients create it from the spawn packet built through NetworkHooks.
 */
package dorvefen;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class DistortionField extends Entity {
    /**
     * The owner UUID is synced, so clients can tell which player a field belongs to; it starts
     * empty from m_8097_.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
        SynchedEntityData.m_135353_(DistortionField.class, EntityDataSerializers.f_135041_);
    /**
     * Ticks left before removal; it is only counted down on the server.
     */
    private int lease;

    public DistortionField(EntityType<? extends DistortionField> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(OWNER, Optional.empty());
    }

    // Reuses the player's nearby field or spawns a new one, and keeps it alive for a few more ticks.
    static void refresh(Player player, LivingEntity actor) {
        // The search area is the actor's box grown by 4 blocks each way, and only fields whose
        // owner equals the player's UUID match; with several matches the first is reused.
        List<DistortionField> fields = actor.m_9236_().m_6443_(
            DistortionField.class,
            actor.m_20191_().m_82400_(4.0D),
            e -> e.f_19804_.m_135370_(OWNER).filter(player.m_20148_()::equals).isPresent()
        );
        DistortionField field = fields.isEmpty()
            ? new DistortionField(ConciliumEntities.DISTORTION_FIELD.get(), actor.m_9236_())
            : fields.get(0);
        field.f_19804_.m_135381_(OWNER, Optional.of(player.m_20148_()));
        // A lease of 3 lasts three server ticks: 2, 1, then 0 on the third, when the field is
        // removed unless refresh ran again in between.
        field.lease = 3;
        field.m_146884_(actor.m_20182_());
        // Only a newly built field is added to the level; a reused one is already there and only
        // moves to the actor's position.
        if (fields.isEmpty()) {
            actor.m_9236_().m_7967_(field);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The decrement happens only on the server, so the client copy disappears only when the
        // server removes the entity.
        if (!m_9236_().f_46443_ && --lease <= 0) {
            this.m_146870_();
        }
    }

    // A loaded field has no lease left and is removed on its next tick.
    @Override
    protected void m_7378_(CompoundTag tag) {
        lease = 0;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
