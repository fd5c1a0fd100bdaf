/*
 * Defines a hostile flying mob that needs the Witchery bridge to act. Each AI step it picks the
 * nearest eligible player, orbits eight blocks above them and throws a brew picked at random. With
 * no target it drifts between random waypoints. The orbit fields, the waypoint and the two
 * cooldowns carry state from one step to the next. The orbit and attack state is saved, while the
 * waypoint is reset to the mob's own position on load. On death it drops loot only while the
 * bridge is available.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.FlyingMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BurnedWitch extends FlyingMob implements Enemy {
    /**
     * Angle in radians, advanced by 0.06 each step while a target is held.
     */
    private double orbitAngle;
    /**
     * Radius in [4, 8), drawn again each time a target is acquired.
     */
    private double orbitRadius;
    private Vec3 waypoint = Vec3.f_82478_;
    /**
     * Steps until the next velocity push; both the steering code and the orbit branch read and
     * change it.
     */
    private int courseCooldown;
    private int aggroCooldown;
    /**
     * Ranges from -20 to 10: it counts up toward a throw at 10, and the -20 reset after a throw
     * enforces the pause that follows.
     */
    private int attackCounter;

    public BurnedWitch(EntityType<? extends BurnedWitch> type, Level level) {
        super(type, level);
        f_21364_ = 10;
        m_20242_(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22277_, 100.0D);
    }

    @Override
    protected boolean m_8028_() {
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float damageMultiplier, DamageSource source) {
        return false;
    }

    @Override
    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    @Override
    public boolean m_6090_() {
        return true;
    }

    @Override
    public int m_5792_() {
        return 1;
    }

    @Override
    protected void m_8024_() {
        // With the bridge absent the mob drops its target and stops moving, so nothing below ever
        // calls the host.
        if (!WitcheryBridge.available()) {
            m_6710_(null);
            m_20256_(Vec3.f_82478_);
            return;
        }
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL) {
            m_146870_();
            return;
        }
        // Safe to unwrap only because the availability check above returned early otherwise.
        WitcheryBridge.Host host = WitcheryBridge.host().orElseThrow();
        MobEffect gasMask = host.gasMask();
        if (gasMask != null && !m_21023_(gasMask)) {
            m_7292_(new MobEffectInstance(gasMask, 65536, 1));
        }
        if (m_5448_() != null && !m_5448_().m_6084_()) {
            m_6710_(null);
        }
        // The search runs when there is no target, or every 21 steps while holding one, so the mob
        // can switch to a closer player. The limit of 10000 is a squared distance, so only players
        // within 100 blocks count.
        if (m_5448_() == null || aggroCooldown-- <= 0) {
            Player nearest = null;
            double best = 10_000.0D;
            for (Player player : m_9236_().m_6907_()) {
                if (player.m_6084_()
                        && !player.m_7500_()
                        && !player.m_5833_()
                        && m_20280_(player) < best) {
                    nearest = player;
                    best = m_20280_(player);
                }
            }
            m_6710_(nearest);
            if (nearest != null) {
                aggroCooldown = 20;
                // For example, a random value of 0.5 gives a radius of 6.
                orbitRadius = 4.0D + f_19796_.m_188500_() * 4.0D;
                orbitAngle = f_19796_.m_188500_() * Math.PI * 2.0D;
            }
        }

        LivingEntity target = m_5448_();
        if (target != null) {
            // Circle above the target with a slight vertical bob
            orbitAngle += 0.06D;
            // The waypoint sits about eight blocks above the target and moves up and down by 0.6
            // at twice the orbit rate.
            waypoint = target.m_20182_().m_82520_(
                    Math.cos(orbitAngle) * orbitRadius,
                    8.0D + Math.sin(orbitAngle * 2.0D) * 0.6D,
                    Math.sin(orbitAngle) * orbitRadius);
            // Cuts a long pending cooldown short, so the mob turns toward the moving orbit point
            // within a few steps.
            if (courseCooldown > 3) {
                courseCooldown = 0;
            }
        } else {
            double distance = waypoint.m_82557_(m_20182_());
            // The value is a squared distance: a new wander point is chosen on arrival (under 1
            // block) or when the old one is more than 60 blocks away.
            if (distance < 1.0D || distance > 3_600.0D) {
                waypoint = m_20182_().m_82520_(
                        (f_19796_.m_188501_() * 2.0F - 1.0F) * 16.0F,
                        (f_19796_.m_188501_() * 2.0F - 1.0F) * 16.0F,
                        (f_19796_.m_188501_() * 2.0F - 1.0F) * 16.0F);
            }
        }

        Vec3 delta = waypoint.m_82546_(m_20182_());
        double length = delta.m_82553_();
        if (courseCooldown-- <= 0) {
            // Adds 2 to 6 steps. Each push adds 0.1 blocks per step toward the waypoint on top of
            // the current velocity.
            courseCooldown += f_19796_.m_188503_(5) + 2;
            if (length > 1.0E-8D && traversable(delta, length)) {
                m_20256_(m_20184_().m_82549_(delta.m_82490_(0.1D / length)));
            } else {
                // A blocked or zero-length path resets the waypoint to the mob's position. In
                // wander mode the next step then picks a new random point, because the distance is
                // now under 1.
                waypoint = m_20182_();
            }
        }

        // 4096 is 64 blocks squared. Within that range the mob faces the target; beyond it the mob
        // faces its direction of travel.
        if (target != null && m_20280_(target) < 4_096.0D) {
            m_146922_((float) -Math.toDegrees(Math.atan2(
                    target.m_20185_() - m_20185_(),
                    target.m_20189_() - m_20189_())));
            f_20883_ = m_146908_();
            if (m_142582_(target)) {
                // Fires once, on the first step of each wind-up.
                if (attackCounter == 0) {
                    m_9236_().m_46796_(1015, m_20183_(), 0);
                }
                // Ten steps in sight trigger a throw. The counter then restarts at -20, so the
                // wait between throws is 30 steps. Losing sight counts the wind-up back down, but
                // only when the counter is positive.
                if (++attackCounter >= 10) {
                    if (target instanceof Player player) {
                        // Each outcome has a one-in-three chance. A vampire check comes before a
                        // werewolf check, and "attack" is the fallback.
                        String brew = switch (f_19796_.m_188503_(3)) {
                            case 0 -> "ill_fitting";
                            case 1 -> host.vampire(player) ? "attack_vampire"
                                    : host.werewolfLevel(player) > 0 ? "attack_werewolf" : "attack";
                            default -> "attack";
                        };
                        throwBrew(brew, target);
                    }
                    attackCounter = -20;
                }
            } else if (attackCounter > 0) {
                attackCounter--;
            }
        } else {
            m_146922_((float) -Math.toDegrees(Math.atan2(
                    m_20184_().f_82479_,
                    m_20184_().f_82481_)));
            f_20883_ = m_146908_();
            if (attackCounter > 0) {
                attackCounter--;
            }
        }
    }

    /**
     * Moves the mob's bounding box one block at a time along the path and checks each position for
     * a loaded block, the world border and collisions. At most 127 steps are checked. For example,
     * a length of 5.5 checks steps 1 to 5.
     */
    private boolean traversable(Vec3 delta, double length) {
        Vec3 step = delta.m_82490_(1.0D / length);
        AABB bounds = m_20191_();
        for (int i = 1; i < Math.min(128.0D, length); i++) {
            bounds = bounds.m_82383_(step);
            if (!m_9236_().m_46805_(BlockPos.m_274446_(bounds.m_82399_()))
                    || !m_9236_().m_6857_().m_61935_(bounds)
                    || !m_9236_().m_45756_(this, bounds)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A failure from the host is raised as an exception, not skipped.
     */
    private void throwBrew(String name, LivingEntity target) {
        if (m_9236_() instanceof ServerLevel serverLevel) {
            WitcheryBridge.Host host = WitcheryBridge.host().orElseThrow();
            ItemStack stack = WitcheryBridge.brew(name);
            if (stack.m_41619_()) {
                throw new IllegalStateException("Witchery host returned empty brew " + name);
            }
            ThrowableProjectile projectile = host.brewProjectile(serverLevel, this, stack);
            if (projectile == null) {
                throw new IllegalStateException("Witchery host returned no brew projectile");
            }
            projectile.m_5602_(this);
            double x = target.m_20185_() - m_20185_();
            double z = target.m_20189_() - m_20189_();
            double y = target.m_20188_() - 1.1D - projectile.m_20186_();
            // Aims at 1.1 below the target's eyes and lifts the aim by a fifth of the horizontal
            // distance to make up for the arc. For example, a target 10 blocks away adds 2.
            projectile.m_6686_(x, y + Math.sqrt(x * x + z * z) * 0.2D, z, 0.75F, 8.0F);
            serverLevel.m_7967_(projectile);
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_11919_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11921_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11920_;
    }

    @Override
    public float m_6100_() {
        return 1.5F;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        if (WitcheryBridge.available()) {
            // Rolls 1 to 3 stacks. Each stack has 0 to 2 items plus 0 to looting extra, and stacks
            // with a count of zero are skipped.
            int total = 1 + f_19796_.m_188503_(3);
            for (int i = 0; i < total; i++) {
                int count = f_19796_.m_188503_(3) + (looting > 0 ? f_19796_.m_188503_(looting + 1) : 0);
                // Values 0 and 1 give vanilla items. Values 2 to 4 ask the bridge for "generic"
                // items 28, 30 or 35, which may come back empty.
                int which = f_19796_.m_188503_(5);
                ItemStack item = which == 0 ? new ItemStack(Items.f_42593_)
                        : which == 1 ? new ItemStack(Items.f_42586_)
                        : WitcheryBridge.item("generic", switch (which) {
                            case 2 -> 28;
                            case 3 -> 30;
                            default -> 35;
                        });
                if (!item.m_41619_() && count > 0) {
                    item = item.m_41777_();
                    item.m_41764_(count);
                    m_5552_(item, 1.5F);
                }
            }
        }
        super.m_7472_(source, looting, recentlyHit);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("OrbitAngle", orbitAngle);
        tag.m_128347_("OrbitRadius", orbitRadius);
        tag.m_128405_("AttackCounter", attackCounter);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Loaded values are sanitised. A non-finite angle becomes 0, the radius is clamped to [4,
        // 8] and the counter to [-20, 10], so a corrupt tag cannot cause a huge orbit or skip the
        // cooldown.
        double angle = tag.m_128459_("OrbitAngle");
        double radius = tag.m_128459_("OrbitRadius");
        orbitAngle = Double.isFinite(angle) ? angle : 0.0D;
        orbitRadius = Double.isFinite(radius) ? Mth.m_14008_(radius, 4.0D, 8.0D) : 4.0D;
        attackCounter = Mth.m_14045_(tag.m_128451_("AttackCounter"), -20, 10);
        // The waypoint is not saved; resetting it to the current position makes the mob recompute
        // a route.
        waypoint = m_20182_();
    }
}
