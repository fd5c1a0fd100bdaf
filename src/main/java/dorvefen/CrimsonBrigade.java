/*
 * Defines one cultist entity whose behaviour splits into three roles by comparing its registered
 * type: paladin, archer, or ranger for anything else. The role checks steer goal setup, starting
 * gear, sounds, loot and timing, so one class serves all three registrations. Paladins pair a
 * distance-gated spell goal with a melee fallback. Archers and rangers share a strafing ranged
 * goal that fires primal arrows or shard powder. Both inner goals keep their own tick counters and
 * call back into the outer entity's attack helpers.
 */
package dorvefen;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.CultistEntity;
import tc4revival.content.CultistEquipment;
import tc4revival.content.MaterialType;
import tc4revival.content.PrimalArrowEntity;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

/** Crimson Brigade cultist: ranger, archer or paladin. */
public final class CrimsonBrigade extends CultistEntity {
    public CrimsonBrigade(EntityType<? extends CrimsonBrigade> type, Level level) {
        super(type, level);
    }
    /**
     * An entity matching neither PALADIN nor ARCHER falls through every branch below as a ranger.
     */
    public boolean paladin() { return m_6095_() == CrimsonContent.PALADIN.get(); }
    public boolean archer() { return m_6095_() == CrimsonContent.ARCHER.get(); }
    public static AttributeSupplier.Builder attributes(int health) {
        // Only the health value varies per caller; the other two overrides on the shared cultist
        // base are fixed at 0.28 and 8.0.
        return cultistAttributes().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22279_, 0.28).m_22268_(Attributes.f_22281_, 8.0);
    }
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // The goal selector prefers lower priority numbers. PaladinRangedGoal only starts with the
        // target at least 8 blocks away, so the priority 3 melee goal covers closer fights.
        if (paladin()) { f_21345_.m_25352_(2, new PaladinRangedGoal()); f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1.0, false)); }
        else f_21345_.m_25352_(2, new RangedGoal());
        f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 0.6));
        f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0)); f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this)); f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false, null));
        // Archers need line of sight to Thaumaturges; the others track them through walls
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Thaumaturge.class, 0, archer(), false, null) { { if (!CrimsonBrigade.this.archer()) f_26051_.m_148355_(); } });
    }
    @Override protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        m_8061_(EquipmentSlot.FEET, new ItemStack(TCEldritch.armor(CultistEquipment.Armor.BOOTS)));
        if (paladin()) {
            // When dyes are off or the coin flip fails, the empty stack sends the helmet to the
            // robe fallback on the next line. That same fallback also catches an empty stack
            // returned by the integration.
            ItemStack helmet = CrimsonContent.dyes() && random.m_188499_() ? ConciliumDyesIntegration.equipment("paladin", EquipmentSlot.HEAD) : ItemStack.f_41583_;
            m_8061_(EquipmentSlot.HEAD, helmet.m_41619_() ? new ItemStack(TCEldritch.armor(CultistEquipment.Armor.ROBE_HELMET)) : helmet);
            m_8061_(EquipmentSlot.CHEST, new ItemStack(TCEldritch.armor(CultistEquipment.Armor.PLATE_CHEST)));
            m_8061_(EquipmentSlot.LEGS, new ItemStack(TCEldritch.armor(CultistEquipment.Armor.ROBE_LEGS)));
            ItemStack wand = CrimsonContent.item("thaumcraft:casting_wand");
            // The wand's rod and cap are written as string tags on the stack, so the look comes
            // from the tag values and not from the item type.
            wand.m_41784_().m_128359_("rod", "greatwood_staff");
            wand.m_41784_().m_128359_("cap", "forbidden_magic:alchemical");
            m_8061_(EquipmentSlot.MAINHAND, wand);
        } else {
            String kind = archer() ? "archer" : "ranger";
            // Rangers get no main-hand item here, which leaves the enchant pass in the next method
            // nothing to work on for them.
            for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS)) m_8061_(slot, ConciliumDyesIntegration.equipment(kind, slot));
            if (archer()) m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        }
    }
    @Override protected void m_213946_(RandomSource random, DifficultyInstance difficulty) {
        // Paladins are skipped, and so is an empty hand. The chance is 0.25 times the difficulty
        // factor, and the level is 5 plus that factor times 0 to 17. With a factor of 1.0 that
        // gives a 25% chance and levels 5 to 22.
        if (!paladin() && !m_21205_().m_41619_() && random.m_188501_() < 0.25F * difficulty.m_19057_()) m_8061_(EquipmentSlot.MAINHAND, EnchantmentHelper.m_220292_(random, m_21205_(), (int) (5.0F + difficulty.m_19057_() * random.m_188503_(18)), false));
    }
    /**
     * The modulo limits the archer-only call to one tick in 40, which is about every two seconds
     * at 20 ticks per second.
     */
    @Override protected void m_8024_() { super.m_8024_(); if (archer() && f_19797_ % 40 == 0) m_5634_(1.0F); }
    @Override protected SoundEvent m_7515_() { return paladin() ? ConciliumSounds.CHANT.get() : super.m_7515_(); }
    @Override protected SoundEvent m_5592_() { return paladin() ? ConciliumSounds.GROWL.get() : super.m_5592_(); }
    @Override protected float m_6121_() { return paladin() ? 0.5F : super.m_6121_(); }
    @Override public int m_8100_() { return paladin() ? 450 : super.m_8100_(); }
    /**
     * The difference of two uniform floats lies between -1 and 1, so archers get 1.3 to 1.7,
     * clustered around 1.5.
     */
    @Override public float m_6100_() { return archer() ? 1.5F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F : super.m_6100_(); }
    @Override protected ResourceLocation m_7582_() { return TCEntities.CULTIST_KNIGHT.get().m_20677_(); }
    @Override protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        // The roll runs from 0 to 9. Roll 0 gives a fragment and roll 1 a void seed, each 10%.
        // Rolls from 2 up to 3 plus looting give coins or shards, which is 20% at looting 0; from
        // looting 6 on, every roll of 2 or more qualifies.
        int roll = f_19796_.m_188503_(10);
        if (roll == 0) m_5552_(new ItemStack(TCItems.KNOWLEDGE_FRAGMENT.get()), 1.5F);
        else if (roll == 1) m_5552_(new ItemStack(TCItems.material(MaterialType.VOID_SEED)), 1.5F);
        else if (roll <= 3 + looting) {
            // Archers drop 1 plus the roll in coins. For example, looting 1 with roll 4 gives 5
            // coins and, on the arrow flip, 5 arrows. Paladins get 1 to looting+3 coins. Rangers
            // flip between that many coins or shards of one of six powder types.
            if (archer() || paladin() || f_19796_.m_188499_()) m_5552_(new ItemStack(TCItems.material(MaterialType.GOLD_COIN), archer() ? 1 + roll : 1 + f_19796_.m_188503_(looting + 3)), 1.5F);
            else m_5552_(PowderType.byId(f_19796_.m_188503_(6)).shard().m_255036_(1 + f_19796_.m_188503_(looting + 3)), 1.5F);
            if (archer() && f_19796_.m_188499_()) m_5552_(new ItemStack(TCItems.PRIMAL_ARROWS.get(f_19796_.m_188503_(6)).get(), 1 + roll), 1.5F);
        }
        super.m_7472_(source, looting, recentlyHit);
    }
    private final class PaladinRangedGoal extends Goal {
        /**
         * target caches the last valid target, cooldown of -1 means no delay set yet, and seeTime
         * counts consecutive visible ticks.
         */
        private LivingEntity target; private int cooldown = -1; private int seeTime;
        PaladinRangedGoal() { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean m_183429_() { return true; }
        @Override public boolean m_8036_() {
            LivingEntity next = m_5448_();
            if (next == null || !next.m_6084_()) return false;
            target = next;
            // 64 is 8 squared, so the goal only starts with the target at least 8 blocks away.
            return m_20275_(next.m_20185_(), next.m_20191_().f_82289_, next.m_20189_()) >= 64.0;
        }
        /**
         * Inside 8 blocks the goal continues only while the cached target lives and the navigator
         * check fails, after which melee can take over.
         */
        @Override public boolean m_8045_() { return m_8036_() || target != null && target.m_6084_() && !m_21573_().m_26571_(); }
        @Override public void m_8041_() { target = null; seeTime = 0; cooldown = -1; }
        @Override public void m_8037_() {
            if (target == null || !target.m_6084_()) return;
            double dist = m_20275_(target.m_20185_(), target.m_20191_().f_82289_, target.m_20189_());
            boolean visible = m_21574_().m_148306_(target);
            seeTime = visible ? seeTime + 1 : 0;
            // 576 is 24 squared. The paladin holds still within 24 blocks after 20 straight
            // visible ticks, and otherwise paths toward the target.
            if (dist <= 576.0 && seeTime >= 20) m_21573_().m_26573_(); else m_21573_().m_5624_(target, 1.0);
            m_21563_().m_24960_(target, 30.0F, 30.0F);
            if (--cooldown == 0) {
                // A skipped shot leaves cooldown at 0. The next decrement makes it -1, which is
                // recomputed below, so a miss waits a full new delay.
                if (dist > 576.0 || !visible) return;
                paladinAttack(target);
                // The delay grows with distance: at 12 blocks it is 12/24·20+20 = 30 ticks, and at
                // 24 blocks it is 40.
                cooldown = Mth.m_14143_((float) Math.sqrt(dist) / 24.0F * 20.0F + 20.0F);
            } else if (cooldown < 0) cooldown = Mth.m_14143_((float) Math.sqrt(dist) / 24.0F * 20.0F + 20.0F);
        }
    }
    private void paladinAttack(LivingEntity target) {
        m_5496_(ConciliumSounds.SPELL.get(), 1.0F, 1.0F); m_6674_(InteractionHand.MAIN_HAND);
        // The sound and swing have already played, so a shackle roll against a non-player casts
        // nothing.
        if (f_19796_.m_188499_()) {
            if (target instanceof Player) {
                // The aim adds the target's current motion to its position to lead horizontal
                // movement. The vertical part is a plain height difference.
                EtherealShackles shot = new EtherealShackles(this); Vec3 aim = target.m_20182_().m_82549_(target.m_20184_()).m_82546_(m_20182_());
                shot.m_6686_(aim.f_82479_, target.m_20186_() - m_20186_(), aim.f_82481_, 2.0F, 2.0F); m_9236_().m_7967_(shot);
                m_5496_(ConciliumSounds.SHACKLES_THROW.get(), 0.5F, 1.0F);
            }
        } else { m_21391_(target, 100.0F, 100.0F); m_9236_().m_7967_(new CrimsonOrb(this)); }
    }
    private final class RangedGoal extends Goal {
        /**
         * cooldown climbs to 20 between shots, meleeCooldown counts down, strafeTime sets how long
         * a strafe side lasts, and direction (+1 or -1) picks the side.
         */
        private int cooldown; private int meleeCooldown; private int strafeTime; private int direction = 1;
        RangedGoal() { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean m_183429_() { return true; }
        @Override public boolean m_8036_() { LivingEntity next = m_5448_(); return next != null && next.m_6084_(); }
        /**
         * 1000 is about 31.6 blocks squared; past that the goal stops.
         */
        @Override public boolean m_8045_() { return m_8036_() && m_20280_(m_5448_()) <= 1000.0; }
        @Override public void m_8056_() { cooldown = 0; meleeCooldown = 0; }
        @Override public void m_8041_() { cooldown = 0; m_21573_().m_26573_(); }
        @Override public void m_8037_() {
            LivingEntity target = m_5448_(); if (target == null) return;
            double dx = m_20185_() - target.m_20185_(), dy = m_20186_() - target.m_20186_(), dz = m_20189_() - target.m_20189_();
            // atan2 gives the world angle toward the target, and the -90 shift converts it to
            // entity yaw. All four rotation fields are set so body and head snap to it each tick.
            float angle = Mth.m_14177_((float) (Math.atan2(-dz, -dx) * 180.0 / Math.PI) - 90.0F);
            m_146922_(angle); f_19859_ = angle; m_5616_(angle); f_20883_ = angle;
            boolean visible = m_21574_().m_148306_(target); double dist = dx * dx + dz * dz;
            // away is the horizontal unit vector from the target to this entity. fall keeps the
            // current vertical velocity while airborne, so pushes below don't cancel falling.
            Vec3 away = new Vec3(dx, 0.0, dz).m_82541_(); double fall = m_20096_() ? 0.0 : m_20184_().f_82480_;
            // Archers without a bow close in and fight in melee
            if (archer() && m_21205_().m_41619_()) {
                m_20334_(-away.f_82479_ * 0.25, fall, -away.f_82481_ * 0.25); m_21573_().m_5624_(target, 0.25);
                if (meleeCooldown > 0) meleeCooldown--;
                // The reach check is split: horizontal distance within 2 blocks (4 squared) and
                // height within 2. Hits are 20 ticks apart.
                if (dist <= 4.0 && dy * dy <= 4.0 && meleeCooldown <= 0) { m_6674_(InteractionHand.MAIN_HAND); m_7327_(target); meleeCooldown = 20; }
                return;
            }
            if (dist < 340.0) {
                // strafeTime resets to 40 and then counts down to 0, so the side is re-rolled
                // every 41 ticks.
                if (strafeTime <= 0) { strafeTime = 40; direction = f_19796_.m_188499_() ? 1 : -1; } else strafeTime--;
                m_20256_(away.m_82490_(0.25).m_82520_(-away.f_82481_ * 0.1 * direction, fall, away.f_82479_ * 0.1 * direction)); m_21573_().m_26573_();
            } else m_21573_().m_26519_(m_20185_() - away.f_82479_ * 6.0, m_20186_(), m_20189_() - away.f_82481_ * 6.0, 0.25);
            if (cooldown < 20) cooldown++;
            if (cooldown >= 20 && visible && dist <= 400.0) { if (archer()) arrow(target); else powder(target); cooldown = 0; }
        }
    }
    private void arrow(LivingEntity target) {
        PrimalArrowEntity arrow = PrimalArrowEntity.create(this, f_19796_.m_188503_(6));
        int power = EnchantmentHelper.m_44843_(Enchantments.f_44988_, m_21205_());
        // With the first enchantment at level n, n·0.5+0.5 is added to a random 2 to 9, so level 3
        // adds 2.0.
        arrow.m_36781_(2 + f_19796_.m_188503_(8) + (power > 0 ? power * 0.5 + 0.5 : 0.0));
        int punch = EnchantmentHelper.m_44843_(Enchantments.f_44989_, m_21205_());
        if (punch > 0) arrow.m_36735_(punch); if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, m_21205_()) > 0) arrow.m_20254_(5);
        Vec3 aim = target.m_20182_().m_82549_(target.m_20184_()).m_82546_(m_20182_()); arrow.m_6686_(aim.f_82479_, target.m_20186_() - m_20186_(), aim.f_82481_, 2.5F, 1.5F);
        // The pitch divisor spans 0.8 to 1.2, giving pitches of about 0.83 to 1.25.
        m_5496_(SoundEvents.f_12382_, 1.0F, 1.0F / (f_19796_.m_188501_() * 0.4F + 0.8F)); m_9236_().m_7967_(arrow);
    }
    private void powder(LivingEntity target) {
        m_5496_(TCSounds.ICE.get(), 0.3F, 0.8F + f_19796_.m_188501_() * 0.1F);
        // Each volley fires 4 to 9 shards. Only powder ids 0 and 1 are used here, while drops use
        // all six.
        Vec3 look = m_20154_(); int count = 4 + f_19796_.m_188503_(6);
        for (int i = 0; i < count; i++) {
            // Each shot spawns one look vector ahead of the eyes, 0.5 lower, and shifted 0.16
            // sideways by the yaw's cosine and sine.
            ShardPowder shot = new ShardPowder(this, PowderType.byId(f_19796_.m_188503_(2)), m_146892_().m_82549_(look).m_82520_(-Math.cos(Math.toRadians(m_146908_())) * 0.16, -0.5, -Math.sin(Math.toRadians(m_146908_())) * 0.16));
            // Each shot gets Gaussian jitter of 0.09 per axis added to the look vector, which fans
            // the shots out into a cone.
            shot.initialAge(20); shot.m_20256_(look.m_82520_(f_19796_.m_188583_() * 0.09, f_19796_.m_188583_() * 0.09, f_19796_.m_188583_() * 0.09)); m_9236_().m_7967_(shot);
        }
    }
}
