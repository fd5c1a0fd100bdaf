/*
 * Runs a flying boss that normal damage cannot hurt: its health equals max health minus a count of
 * short circuits, which only shortCircuit adds, up to 15. On the server, each AI step keeps the
 * boss bar in step with health, picks and checks random waypoints for drifting flight, and chooses
 * or keeps a target. While a target is in range it runs an attack cycle of about 20 ticks that
 * hands off to BrightestAttacks and sometimes calls up wisps. The aspect tag is synced to clients,
 * where it sets the particle and sprite colour. It also sets the drop reward, and it is saved with
 * the rest of the state.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;
import tc4revival.content.WispEntity;
import tc4revival.network.FocusEffectPacket;

public final class BrightestOne extends FlyingMob implements Enemy {
    /**
     * Pool of aspect tags used for random re-rolls, for summoned wisps and to check saved values
     * on load.
     */
    private static final String[] ASPECTS = {"ignis", "aer", "vacuos", "tenebrae"};
    private static final EntityDataAccessor<String> ASPECT = SynchedEntityData.m_135353_(BrightestOne.class, EntityDataSerializers.f_135030_);

    private final ServerBossEvent bar = new ServerBossEvent(Component.m_237115_("entity.thaumicconcilium.brightest_one"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * circuits runs from 0 to 15, and health is derived from it; attackCounter drives the attack
     * cycle in the AI step; aggroCooldown counts ticks until the target is chosen again.
     */
    private int circuits, courseCooldown, aggroCooldown, attackCounter;
    /**
     * rewarded ensures the death loot is dropped only once; continuous marks that the last attack
     * asked for follow-up ticks.
     */
    private boolean continuous, rewarded;
    private Vec3 waypoint = Vec3.f_82478_;

    public BrightestOne(EntityType<? extends BrightestOne> type, Level level) {
        super(type, level);
        f_21364_ = 5;
        m_21530_();
    }

    public static AttributeSupplier.Builder attributes() {
        // A max health of 15 matches the 15-circuit cap, so each circuit removes exactly one
        // point.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 15.0).m_22268_(Attributes.f_22281_, 25.0);
    }

    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(ASPECT, "ignis"); }
    public String aspectTag() { return f_19804_.m_135370_(ASPECT); }
    @Override public void m_8119_() { super.m_8119_(); if (m_9236_().f_46443_) BrightestRenderer.effects(this); }
    /**
     * The requested value is ignored, so no outside code can change health; it always comes back
     * to max minus circuits.
     */
    @Override public void m_21153_(float health) { super.m_21153_(Math.max(0.0F, m_21233_() - circuits)); }

    /**
     * Refuses all damage, so health only falls through shortCircuit; an attack from another of its
     * kind is ignored outright.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7640_() instanceof BrightestOne || source.m_7639_() instanceof BrightestOne) return false;
        // A living attacker becomes the target for 200 ticks, which keeps the AI step from
        // switching to the nearest player.
        if (!m_9236_().f_46443_ && source.m_7639_() instanceof LivingEntity living && living != this) { m_6710_(living); aggroCooldown = 200; }
        return false;
    }

    /** Applies one short circuit; true when it was applied. */
    public boolean shortCircuit(Entity source) {
        // Clients, dead bosses, the first 20 ticks of life and a boss already at 15 circuits all
        // reject the circuit and return false.
        if (m_9236_().f_46443_ || !m_6084_() || f_19797_ <= 20 || circuits >= 15) return false;
        circuits++;
        // Each circuit re-rolls the aspect, which changes the colour and the aspect that the drop
        // will carry.
        f_19804_.m_135381_(ASPECT, ASPECTS[f_19796_.m_188503_(ASPECTS.length)]);
        super.m_21153_(Math.max(0.0F, m_21233_() - circuits));
        bar.m_142711_(m_21223_() / m_21233_());
        FocusEffectPacket.burst(m_9236_(), m_20182_().m_82520_(0, 1.5, 0), 1.0f);
        // The fifteenth circuit, which leaves health at 0, kills the boss; a projectile's owner
        // counts as the killer, so credit goes to whoever fired it.
        if (circuits >= 15) m_6667_(m_269291_().m_269104_(source, source instanceof Projectile p ? p.m_19749_() : source));
        return true;
    }

    @Override protected void m_7472_(DamageSource source, int looting, boolean killedByPlayer) {
        // The flag is saved to NBT, so a reloaded or repeated death cannot drop a second reward.
        if (rewarded) return;
        rewarded = true;
        var essence = new ItemStack(TCItems.WISP_ESSENCE.get());
        var stored = new AspectAmounts();
        // The essence holds 2 of whichever aspect was active at death; require is given a tag that
        // load and the re-roll both restrict to ASPECTS.
        stored.add(TCAspects.catalog().require(aspectTag()), 2);
        ((StoredAspectItem) essence.m_41720_()).setStoredAspects(essence, stored);
        m_19983_(essence);
        m_5552_(new ItemStack(ConciliumItems.PRIMORDIAL_LIFE.get()), 1.5f);
    }

    @Override public void m_6667_(DamageSource source) {
        // The dead-flag check makes a second call, such as one from a late short circuit, do
        // nothing.
        if (f_20890_) return;
        super.m_6667_(source);
        if (!m_9236_().f_46443_) {
            // Removes every player from the bar so it does not stay on screen after death.
            bar.m_7706_();
            FocusEffectPacket.burst(m_9236_(), m_20182_().m_82520_(0, 0.45, 0), 4.0f);
        }
    }

    @Override public void m_6457_(ServerPlayer player) { super.m_6457_(player); bar.m_6543_(player); }
    @Override public void m_6452_(ServerPlayer player) { super.m_6452_(player); bar.m_6539_(player); }
    /**
     * Returns the air value unchanged, so the air supply never runs down.
     */
    @Override protected int m_7302_(int air) { return air; }
    @Override protected MovementEmission m_142319_() { return MovementEmission.NONE; }
    @Override protected boolean m_8028_() { return true; }
    @Override public boolean m_6785_(double distance) { return false; }
    @Override public void m_7601_(BlockState state, Vec3 motion) {}
    @Override protected SoundEvent m_7515_() { return TCSounds.WISP_LIVE.get(); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12031_; }
    @Override protected SoundEvent m_5592_() { return TCSounds.WISP_DEAD.get(); }
    @Override protected float m_6121_() { return 0.25f; }

    @Override protected void m_8024_() {
        // Removes itself at once on peaceful difficulty.
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL) { m_146870_(); return; }
        bar.m_142711_(m_21223_() / m_21233_());
        BrightestHoles.tick(this);
        Vec3 course = waypoint.m_82546_(m_20182_());
        // A new waypoint is picked within ±16 on each axis when the current one is reached (under
        // 1 block away) or has drifted more than 60 blocks away.
        if (course.m_82553_() < 1 || course.m_82553_() > 60) waypoint = m_20182_().m_82520_((f_19796_.m_188501_() * 2 - 1) * 16, (f_19796_.m_188501_() * 2 - 1) * 16, (f_19796_.m_188501_() * 2 - 1) * 16);
        // The course is steered only when the cooldown passes zero; a reset of k (2 to 6) fires
        // again after k+1 ticks, so every 3 to 7 ticks.
        if (courseCooldown-- <= 0) {
            courseCooldown = f_19796_.m_188503_(5) + 2;
            course = waypoint.m_82546_(m_20182_());
            // Adds 0.1 blocks per tick toward the waypoint. On a blocked path the waypoint is set
            // to the current position, so the next step picks a new one.
            if (course.m_82553_() > 1.0E-8 && traversable(waypoint, course.m_82553_())) m_20256_(m_20184_().m_82549_(course.m_82490_(0.1 / course.m_82553_())));
            else waypoint = m_20182_();
        }
        if (m_5448_() != null && (!m_5448_().m_6084_() || m_5448_().m_5833_())) m_6710_(null);
        // When the cooldown runs out or there is no target, it targets the nearest player within
        // 64 blocks; a hit then holds that target for 50 ticks.
        if (--aggroCooldown <= 0 || m_5448_() == null) { m_6710_(m_9236_().m_45924_(m_20185_(), m_20186_(), m_20189_(), 64, true)); if (m_5448_() != null) aggroCooldown = 50; }
        var target = m_5448_();
        // A squared distance under 256 means the target is within 16 blocks; it must also be in
        // line of sight.
        if (target != null && m_20280_(target) < 256 && m_142582_(target)) {
            m_21563_().m_24960_(target, 100, 100);
            m_146922_((float) (-Math.atan2(target.m_20185_() - m_20185_(), target.m_20189_() - m_20189_()) * 180.0 / Math.PI));
            f_20883_ = m_146908_();
            attackCounter++;
            // After an attack that returns true, follow-up calls run every tick until the counter
            // reaches 10. A reset to -5, for example, gives about 15 follow-up ticks.
            if (continuous && attackCounter < 10) BrightestAttacks.continuous(this, target);
            else if (attackCounter > 10) continuous = false;
            // At 20 the main attack fires and the counter resets to between -20 and -1, so the
            // next main attack comes 21 to 40 engaged ticks later.
            if (attackCounter == 20) { continuous = BrightestAttacks.attack(this, target); summonWisps(); attackCounter = -20 + f_19796_.m_188503_(20); }
        } else if (attackCounter > 0) attackCounter--;
    }

    /** Path must be loaded and free of collisions, and the destination needs ground within 11 blocks below. */
    private boolean traversable(Vec3 destination, double distance) {
        // Moves the bounding box one unit step at a time for ceil(distance) steps; at distance 5.3
        // that is 6 checks, the last slightly past the destination.
        Vec3 step = destination.m_82546_(m_20182_()).m_82490_(1 / distance);
        AABB box = m_20191_();
        for (int i = 1; i <= Math.ceil(distance); i++) {
            box = box.m_82383_(step);
            if (!m_9236_().m_46805_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_)) || !m_9236_().m_46805_(BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_)) || !m_9236_().m_45756_(this, box)) return false;
        }
        BlockPos pos = BlockPos.m_274446_(destination);
        if (!m_9236_().m_6857_().m_61937_(pos) || !m_9236_().m_6425_(pos).m_76178_()) return false;
        // Checks the destination block and the 10 below it; any block that is not empty counts as
        // ground.
        for (int y = 0; y < 11; y++) if (!m_9236_().m_46859_(pos.m_6625_(y))) return true;
        return false;
    }

    private void summonWisps() {
        // Does nothing if 8 or more wisps are within 32 blocks, and otherwise goes ahead only on a
        // 1-in-3 roll.
        if (m_9236_().m_45976_(WispEntity.class, m_20191_().m_82400_(32)).size() >= 8 || f_19796_.m_188503_(3) != 2) return;
        // Spawns 3 to 5 wisps at its own position.
        for (int i = 0, n = 3 + f_19796_.m_188503_(3); i < n; i++) {
            var wisp = TCEntities.WISP.get().m_20615_(m_9236_());
            if (wisp == null) return;
            wisp.m_146884_(m_20182_());
            wisp.setAspectTag(ASPECTS[f_19796_.m_188503_(ASPECTS.length)]);
            m_9236_().m_7967_(wisp);
        }
    }

    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("ShortCircuits", circuits); tag.m_128359_("Type", aspectTag()); tag.m_128379_("Rewarded", rewarded); tag.m_128405_("AttackCounter", attackCounter); tag.m_128379_("Continuous", continuous); }
    /**
     * Values are clamped or checked against ASPECTS so a hand-edited tag cannot break the
     * invariants, and health is then derived from the loaded circuit count.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); circuits = Mth.m_14045_(tag.m_128451_("ShortCircuits"), 0, 15); String type = tag.m_128461_("Type"); f_19804_.m_135381_(ASPECT, List.of(ASPECTS).contains(type) ? type : "ignis"); rewarded = tag.m_128471_("Rewarded"); attackCounter = Mth.m_14045_(tag.m_128451_("AttackCounter"), -20, 20); continuous = tag.m_128471_("Continuous"); super.m_21153_(Math.max(0.0F, m_21233_() - circuits)); }
}
