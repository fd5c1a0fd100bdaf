/*
 * Flying hostile mob with a synced limb type from 0 to 5. On the server it steers toward a random
 * wander point. The nearest non-spectator player within 16 blocks pushes that point away when
 * closer than 4 blocks horizontally. After each tick, the first non-spectator server player
 * touching it absorbs it. Absorbing adds a limb through EtherealState, removes this entity and
 * plays a sound. The type is saved, but the wander point is not.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCSounds;

/** Wandering limb that is absorbed by the first non-spectator player it touches. */
public class Protolimb extends FlyingMob implements Enemy {
    /**
     * Synced int, 0 by default; setLimbType clamps every value into 0..5.
     */
    private static final EntityDataAccessor<Integer> TYPE =
            SynchedEntityData.m_135353_(Protolimb.class, EntityDataSerializers.f_135028_);
    private Vec3 destination;

    public Protolimb(EntityType<? extends Protolimb> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(TYPE, 0);
    }

    public int limbType() {
        return this.f_19804_.m_135370_(TYPE);
    }

    public void setLimbType(int type) {
        this.f_19804_.m_135381_(TYPE, Mth.m_14045_(type, 0, 5));
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_ && m_6084_()) {
            // A new point is picked when there is none, on a 1-in-100 chance each tick, or when
            // within sqrt(3) of it (squared distance under 3). Offsets reach up to 8 blocks either
            // way horizontally and 4 blocks vertically.
            if (destination == null || f_19796_.m_188503_(100) == 0 || destination.m_82557_(m_20182_()) < 3D) {
                destination = m_20182_().m_82520_((f_19796_.m_188500_() - .5) * 16, (f_19796_.m_188500_() - .5) * 8,
                        (f_19796_.m_188500_() - .5) * 16);
            }
            Player player = m_9236_().m_45930_(this, 16D);
            if (player != null && !player.m_5833_()) {
                double dx = m_20185_() - player.m_20185_(), dz = m_20189_() - player.m_20189_();
                double d = Math.sqrt(dx * dx + dz * dz);
                // The point moves 4 blocks further from the player horizontally, plus half the
                // height difference. The lower bound on d avoids dividing by zero when the player
                // is straight above or below.
                if (d < 4 && d > 0.000001D) {
                    destination = destination.m_82520_(dx / d * 4, (m_20186_() - player.m_20186_()) * .5, dz / d * 4);
                }
            }
            Vec3 delta = destination.m_82546_(m_20182_()), old = m_20184_();
            // Each axis moves 10% toward 0.1 in the point's direction: from a velocity of 0 with
            // the point ahead on x, x becomes 0.01. Repeated ticks approach 0.1 per axis.
            m_20256_(old.m_82520_((Math.signum(delta.f_82479_) * .1 - old.f_82479_) * .1,
                    (Math.signum(delta.f_82480_) * .1 - old.f_82480_) * .1,
                    (Math.signum(delta.f_82481_) * .1 - old.f_82481_) * .1));
        }
        // Touch checks run after the normal tick, against the bounding box grown by 0.1; only the
        // first non-spectator player found absorbs the limb.
        super.m_8119_();
        if (!m_9236_().f_46443_ && m_6084_()) {
            for (ServerPlayer player : m_9236_().m_45976_(ServerPlayer.class, m_20191_().m_82400_(.1D))) {
                if (!player.m_5833_()) {
                    m_6123_(player);
                    break;
                }
            }
        }
    }

    @Override
    public void m_7023_(Vec3 input) {
        // Applies the stored velocity directly through m_6478_ and nothing else, so the steering
        // in the tick alone decides how it moves.
        m_6478_(MoverType.SELF, m_20184_());
    }

    @Override
    public void m_6123_(Player player) {
        // Only a living limb touched by a non-spectator server player is absorbed. It is removed
        // right after, so one limb adds at most one.
        if (!(player instanceof ServerPlayer serverPlayer) || !m_6084_() || player.m_5833_()) return;
        EtherealState.addLimb(serverPlayer);
        m_146870_();
        m_9236_().m_5594_(null, m_20183_(), TCSounds.CRAFT_FAIL.get(), SoundSource.PLAYERS, 1F, 1F);
    }

    @Override
    public boolean m_21531_() {
        return false;
    }

    @Override
    public boolean m_6090_() {
        return true;
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Type", limbType());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setLimbType(tag.m_128451_("Type"));
        // The wander point is not saved; clearing it makes the next tick pick a new one.
        destination = null;
    }
}
