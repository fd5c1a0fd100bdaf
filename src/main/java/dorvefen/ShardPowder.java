/*
 * Short-lived entity that drifts on its velocity and loses a tenth of its speed each tick. On the
 * server, it deals 1 damage to the first living entity other than its owner that takes the hit
 * inside its box. For fire powder it also applies m_20254_(3) to that entity, and then the powder
 * is removed. Type and starting age are synced entity data, and age is that start plus the ticks
 * lived; at 40 the powder is removed. The owner is kept only as a UUID and looked up on the server
 * when needed. Saving stores owner, type and total age.
 */
package dorvefen;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/** A puff of ground shard, sprayed by the Shard Mill or a Crimson ranger; it stings what it touches and settles after 40 ticks. */
public class ShardPowder extends Entity {
    private static final EntityDataAccessor<Integer> TYPE = SynchedEntityData.m_135353_(ShardPowder.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> START = SynchedEntityData.m_135353_(ShardPowder.class, EntityDataSerializers.f_135028_);
    private UUID ownerId;

    public ShardPowder(EntityType<? extends ShardPowder> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    public ShardPowder(LivingEntity owner, PowderType type, Vec3 position) {
        this(ConciliumEntities.SHARD_POWDER.get(), owner.m_9236_());
        setOwner(owner);
        powderType(type);
        m_146884_(position);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(TYPE, PowderType.AIR.ordinal());
        f_19804_.m_135372_(START, 0);
    }

    public void setOwner(Entity owner) { this.ownerId = owner == null ? null : owner.m_20148_(); }

    /**
     * This returns null on the client, when no owner was set, or when the UUID does not match a
     * loaded living entity in this level.
     */
    public LivingEntity owner() {
        return ownerId != null && m_9236_() instanceof ServerLevel server
                && server.m_8791_(ownerId) instanceof LivingEntity entity ? entity : null;
    }

    public void powderType(PowderType type) { f_19804_.m_135381_(TYPE, type.ordinal()); }

    public PowderType powderType() { return PowderType.byId(f_19804_.m_135370_(TYPE)); }

    /** Ticks since it was sprayed, counted from the age it was given. */
    public int age() { return f_19804_.m_135370_(START) + f_19797_; }

    public void initialAge(int age) { f_19804_.m_135381_(START, age); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.9));
        // Movement runs on both sides; ageing out and damage happen only on the server.
        if (!(m_9236_() instanceof ServerLevel level)) return;
        if (age() >= 40) {
            m_146870_();
            return;
        }
        LivingEntity owner = owner();
        // Only a target that accepts the hurt ends the powder. One that refuses the damage is
        // skipped and the next is tried. With no owner, the powder itself is credited as the
        // attacker.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, m_20191_(), e -> e.m_6084_() && e != owner)) {
            if (!target.m_6469_(m_269291_().m_269104_(this, owner == null ? this : owner), 1F)) continue;
            if (powderType() == PowderType.FIRE) target.m_20254_(3);
            m_146870_();
            return;
        }
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerId != null) tag.m_128362_("Owner", ownerId);
        tag.m_128405_("Type", powderType().ordinal());
        // The combined age is saved and loaded back as the new start, so the 40-tick limit resumes
        // where it stopped rather than restarting.
        tag.m_128405_("Age", age());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        powderType(PowderType.byId(tag.m_128451_("Type")));
        // A negative saved age is raised to 0.
        initialAge(Math.max(0, tag.m_128451_("Age")));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
