/*
 * Defines a hostile mob with a synced rank (TYPE, 0 to 2) rolled at random when it is first
 * spawned, and a synced ANGER flag; both are saved to and loaded from NBT. Rank sets the divisor
 * for incoming damage, the melee bonus, arc damage and the nugget dropped. Combat runs through the
 * inner Attack goal. Above one third health it chases and swings on a 20-tick cooldown. Below that
 * it backs away while strafing and fires an arc when charged and the target passes the m_21574_
 * check.
 */
package dorvefen;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.MundaneBaubleType;
import tc4revival.content.NuggetType;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

/**
 * Samurai of three ranks: fights in melee while healthy, then backs off
 * and strikes with arcs.
 */
public final class Samurai extends ConciliumHostile {

    /**
     * Synced data, so clients see rank and anger; both are registered with 0 in m_8097_.
     */
    private static final EntityDataAccessor<Integer> TYPE =
            SynchedEntityData.m_135353_(Samurai.class,
                    EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> ANGER =
            SynchedEntityData.m_135353_(Samurai.class,
                    EntityDataSerializers.f_135028_);

    public Samurai(final EntityType<? extends Samurai> type, final Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 32)
                .m_22268_(Attributes.f_22279_, 0.20)
                .m_22268_(Attributes.f_22276_, 50)
                .m_22268_(Attributes.f_22281_, 10);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(TYPE, 0);
        f_19804_.m_135372_(ANGER, 0);
    }

    public int samuraiType() { return f_19804_.m_135370_(TYPE); }
    public void setSamuraiType(final int value) {
        // Clamped to 0..2, so an out-of-range value from NBT or a caller still maps to a valid
        // rank.
        f_19804_.m_135381_(TYPE, Mth.m_14045_(value, 0, 2));
    }
    public int anger() { return f_19804_.m_135370_(ANGER); }
    /**
     * Private; only the Attack goal and NBT loading change anger.
     */
    private void anger(final int value) { f_19804_.m_135381_(ANGER, value); }

    @Override
    public SpawnGroupData m_6518_(final ServerLevelAccessor level,
                                  final DifficultyInstance difficulty,
                                  final MobSpawnType reason,
                                  final SpawnGroupData data,
                                  final CompoundTag tag) {
        final SpawnGroupData ret = super.m_6518_(level, difficulty, reason, data, tag);
        // Rank is chosen uniformly from 0, 1, 2 after the parent's setup has run.
        setSamuraiType(f_19796_.m_188503_(3));
        return ret;
    }

    @Override
    public boolean m_7307_(final Entity target) {
        return target instanceof Samurai || super.m_7307_(target);
    }

    @Override public int m_21230_() { return 20; }
    @Override protected float m_21161_(final DamageSource source,
                                       final float amount) {
        // Divides the amount by 3.5, 5 or 10 by rank: a 20-point hit becomes about 5.7, 4 or 2.
        return amount / (samuraiType() == 2 ? 10F : samuraiType() == 1 ? 5F : 3.5F);
    }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new Attack());
        f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 1.0));
        f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        targets();
    }

    @Override
    public boolean m_7327_(final Entity target) {
        // Attribute value (10 from attributes()) plus 7, 10 or 15 by rank, so a rank 2 hit deals
        // 25 before the enchantment bonus.
        float damage = (float) m_21133_(Attributes.f_22281_)
                + (samuraiType() == 2 ? 15 : samuraiType() == 1 ? 10 : 7);
        final int knockback = EnchantmentHelper.m_44894_(this);
        if (target instanceof LivingEntity living) {
            damage += EnchantmentHelper.m_44833_(m_21205_(), living.m_6336_());
        }
        final boolean hit = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hit) {
            // Pushes the target along the mob's yaw at 0.5 per knockback level and cuts the mob's
            // own horizontal motion to 60%.
            if (knockback > 0) {
                target.m_5997_(-Math.sin(Math.toRadians(m_146908_())) * knockback * 0.5,
                        0.1, Math.cos(Math.toRadians(m_146908_())) * knockback * 0.5);
                m_20256_(m_20184_().m_82542_(0.6, 1, 0.6));
            }
            final int fire = EnchantmentHelper.m_44914_(this);
            if (fire > 0) target.m_20254_(fire * 4);
            m_19970_(this, target);
            m_21335_(target);
        }
        return hit;
    }

    @Override protected SoundEvent m_7515_() { return RemainingMobs.SPEECH.get(); }
    @Override protected SoundEvent m_5592_() { return RemainingMobs.UAGH.get(); }
    @Override protected float m_6121_() { return 0.5F; }
    @Override public int m_8100_() { return 450; }

    @Override
    protected void m_7472_(final DamageSource source, final int looting,
                           final boolean recentlyHit) {
        // m_188503_(10) % 3 == 0 holds for 0, 3, 6 and 9, a 4 in 10 chance; one of the first three
        // bauble types is then picked.
        if (f_19796_.m_188503_(10) % 3 == 0) {
            m_5552_(new ItemStack(TCItems.bauble(MundaneBaubleType.values()[f_19796_.m_188503_(3)])), 1.5F);
        }
        // Rank 2's nugget comes from a registry lookup by name; when that gives null or f_41852_
        // the check below skips the drop. The count is 4 to 13.
        final Item nugget = samuraiType() == 0 ? TCItems.nugget(NuggetType.THAUMIUM)
                : samuraiType() == 1 ? TCItems.nugget(NuggetType.VOID)
                : ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("taintedmagic:shadowmetal_nugget"));
        if (nugget != null && nugget != Items.f_41852_) {
            m_5552_(new ItemStack(nugget, 4 + f_19796_.m_188503_(10)), 1.5F);
        }
        super.m_7472_(source, looting, recentlyHit);
    }

    @Override
    public void m_7380_(final CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Type", samuraiType());
        tag.m_128405_("Anger", anger());
    }

    @Override
    public void m_7378_(final CompoundTag tag) {
        super.m_7378_(tag);
        setSamuraiType(tag.m_128451_("Type"));
        // Anger is clamped to 0 or 1, and type goes through setSamuraiType's clamp.
        anger(Mth.m_14045_(tag.m_128451_("Anger"), 0, 1));
    }

    /**
     * Holds MOVE and LOOK, and runs while the target is alive and within a squared distance of
     * 1000, about 31.6 blocks.
     */
    private final class Attack extends Goal {
        /**
         * melee counts down the 20-tick swing cooldown, ranged counts up to 40 before an arc, and
         * strafe counts down to the next side change.
         */
        private int melee;
        private int ranged;
        private int strafe;
        private int direction = 1;

        Attack() { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }

        @Override public boolean m_8036_() {
            return m_5448_() != null && m_5448_().m_6084_()
                    && m_20280_(m_5448_()) <= 1000;
        }
        @Override public boolean m_8045_() { return m_8036_(); }
        @Override public boolean m_183429_() { return true; }

        @Override
        public void m_8056_() {
            ranged = 0;
            melee = 0;
            // Sets anger only when starting in the melee phase; m_8041_ clears it and stops
            // navigation when the goal ends.
            if (m_21223_() > m_21233_() / 3F) anger(1);
        }
        @Override public void m_8041_() { anger(0); m_21573_().m_26573_(); }

        @Override
        public void m_8037_() {
            final var target = m_5448_();
            if (target == null) return;
            final var delta = target.m_20182_().m_82546_(m_20182_());
            // Squared horizontal distance: the limits 4, 64, 340 and 400 mean 2, 8, about 18.4 and
            // 20 blocks.
            final double distance = delta.m_165925_();
            final var horizontal = new Vec3(delta.f_82479_, 0, delta.f_82481_).m_82541_();
            // atan2(z, x) in degrees minus 90 gives the yaw facing the target; body and head get
            // the same angle.
            final float yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0);
            Samurai.this.m_146922_(yaw);
            f_20883_ = f_20885_ = yaw;
            // Melee phase. With 50 max health it lasts while health is above about 16.67.
            if (m_21223_() > m_21233_() / 3F) {
                anger(1);
                // m_188503_(10) > 7 holds for 8 or 9, so above half health and beyond 8 blocks the
                // effect has a 1 in 5 chance each tick.
                if (m_21223_() > m_21233_() / 2F && distance > 64
                        && f_19796_.m_188503_(10) > 7) {
                    m_7292_(new MobEffectInstance(MobEffects.f_19596_, 10, 3));
                }
                // Vertical speed is kept in the air and zeroed on the ground.
                m_20334_(horizontal.f_82479_ * 0.25, m_20096_() ? 0 : m_20184_().f_82480_,
                        horizontal.f_82481_ * 0.25);
                m_21573_().m_5624_(target, 0.25);
                if (melee > 0) melee--;
                // A swing needs 2 blocks of horizontal reach, at most 2 blocks of height
                // difference and an expired cooldown.
                if (distance <= 4 && delta.f_82480_ * delta.f_82480_ <= 4 && melee <= 0) {
                    m_6674_(InteractionHand.MAIN_HAND);
                    m_7327_(target);
                    melee = 20;
                }
                return;
            }
            anger(1);
            // Under about 18.4 blocks it retreats at 0.25 and sidesteps at 0.1; farther out it
            // paths to a point 6 blocks further from the target.
            if (distance < 340) {
                // Every 40 ticks the sidestep direction is re-rolled at random.
                if (strafe-- <= 0) {
                    strafe = 40;
                    direction = f_19796_.m_188499_() ? 1 : -1;
                }
                m_20334_(-horizontal.f_82479_ * 0.25 + horizontal.f_82481_ * 0.1 * direction,
                        m_20096_() ? 0 : m_20184_().f_82480_,
                        -horizontal.f_82481_ * 0.25 - horizontal.f_82479_ * 0.1 * direction);
                m_21573_().m_26573_();
            } else {
                m_21573_().m_26519_(m_20185_() - horizontal.f_82479_ * 6,
                        m_20186_(), m_20189_() - horizontal.f_82481_ * 6, 0.25);
            }
            // ranged stops at 40, so once charged the arc fires on the first tick the target is
            // within 20 blocks and passes the check. It deals 2, 4 or 6 by rank.
            if (ranged < 40) ranged++;
            if (ranged >= 40 && distance <= 400 && m_21574_().m_148306_(target)) {
                m_5496_(TCSounds.SHOCK.get(), 0.25F, 1);
                target.m_6469_(m_269291_().m_269333_(Samurai.this), 2 * (samuraiType() + 1));
                // The arc runs from 0.5 below the mob's top to the target's mid-height.
                ConciliumArcNetwork.emit(m_9236_(), m_20182_().m_82520_(0, m_20206_() - 0.5, 0),
                        target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0),
                        0x6666DD, 0.02F);
                ranged = 0;
            }
        }
    }
}
