/*
 * Implements a hostile mob that can carry a Chort rider and is treated as captive while that rider
 * is present. At initial spawn it may create and mount a Chort. Each server tick it re-derives the
 * synced CAPTIVE flag from its passengers and takes over the rider's target. While captive, the
 * Charge goal strafes around the target and rams it. Once free, a player's interaction makes it
 * speak, hand over a random reward if it ever carried a rider, and remove itself. Everything stops
 * when WitcheryBridge reports the alchemist unavailable.
 */
package dorvefen;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class SloppyAlchemist extends Monster {
    /**
     * Synced to clients so both sides agree on captive state and hitbox size.
     */
    private static final EntityDataAccessor<Boolean> CAPTIVE = SynchedEntityData.m_135353_(SloppyAlchemist.class, EntityDataSerializers.f_135035_);
    /**
     * Set once the mob has had a Chort passenger; it decides between a thank-you line with a
     * reward and the confused line without one.
     */
    private boolean wasFreed;
    /**
     * Persisted so the spawn-time rider is created at most once.
     */
    private boolean spawnedRider;

    public SloppyAlchemist(EntityType<? extends SloppyAlchemist> type, Level world) {
        super(type, world);

        m_274367_(1f);
        m_21553_(false);
    }

    public static AttributeSupplier.Builder attributes() {
        // Reuses Chort's attribute set.
        return Chort.attributes();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults to not captive until a Chort is actually mounted.
        f_19804_.m_135372_(CAPTIVE, false);
    }

    public boolean captive() {
        return f_19804_.m_135370_(CAPTIVE);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Captive uses a wide, low 1 × 0.8 box; free uses a 0.5 × 1.8 standing box.
        return captive() ? EntityDimensions.m_20395_(1f, 0.8f) : EntityDimensions.m_20395_(0.5f, 1.8f);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        // Recomputes the bounding box whenever CAPTIVE changes on either side, so the size from
        // m_6972_ follows the flag.
        if (accessor == CAPTIVE) {
            m_6210_();
        }
    }

    @Override
    public double m_6048_() {
        // Passenger height offset for the mounted Chort.
        return 0.3;
    }

    @Override
    protected void m_8099_() {
        // Charge at priority 3 outranks wandering and looking, and needs MOVE and LOOK, so it
        // suppresses them while captive.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(3, new Charge());
        f_21345_.m_25352_(4, new RandomStrollGoal(this, 1));
        f_21345_.m_25352_(5, new LookAtPlayerGoal(this, Player.class, 8));
        f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false,
            entity -> Chort.target(this, entity)));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        var ret = super.m_6518_(world, difficulty, reason, data, tag);
        // The spawned Chort mounts this mob; all three fields are set only if the Chort was
        // actually added to the world.
        if (!spawnedRider && WitcheryBridge.alchemistAvailable()) {
            var chort = RemainingMobs.CHORT.get().m_20615_(world.m_6018_());
            if (chort != null) {
                chort.m_20219_(m_20182_());
                chort.m_6518_(world, difficulty, reason, null, null);

                if (world.m_6018_().m_7967_(chort)) {
                    // The Chort becomes the passenger, forced onto this mob.
                    chort.m_7998_(this, true);

                    spawnedRider = true;
                    wasFreed = true;
                    f_19804_.m_135381_(CAPTIVE, true);
                }
            }
        }
        return ret;
    }

    @Override
    public void m_8119_() {
        // When the integration is unavailable, AI is switched off and the target cleared on the
        // server before the normal tick.
        if (!m_9236_().f_46443_ && !WitcheryBridge.alchemistAvailable()) {
            m_21557_(true);
            m_6710_(null);
        }

        super.m_8119_();

        if (!m_9236_().f_46443_) {
            // Server-only: the first Chort passenger, if any, decides captivity, so dismounting
            // clears CAPTIVE on the next tick.
            var rider = m_20197_().stream().filter(Chort.class::isInstance).map(Chort.class::cast).findFirst();
            // Adopting the rider's target is what gives Charge a victim.
            f_19804_.m_135381_(CAPTIVE, rider.isPresent());
            rider.ifPresent(chort -> {
                wasFreed = true;
                if (chort.m_5448_() != null) {
                    m_6710_(chort.m_5448_());
                }
            });
        }
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Captive or disabled mobs ignore interaction but still report the sided result.
        if (captive() || !WitcheryBridge.alchemistAvailable()) {
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }

        if (!m_9236_().f_46443_ && m_6084_()) {
            // Thank-you keys are numbered 1 to 3, chosen uniformly.
            var line = wasFreed ? "tc.sloppy_alchemist.thanks" + (1 + f_19796_.m_188503_(3)) : "tc.sloppy_alchemist.confused";
            player.m_5661_(Component.m_237115_(line).m_130940_(ChatFormatting.DARK_RED), false);
            m_5496_(ConciliumSounds.BREATH.get(), 1, 1);
            ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123744_, m_20185_(), m_20186_() + 0.5, m_20189_(), 20, 0.5, 0.5, 0.5, 0.02);

            if (wasFreed) {
                // Roll 0 gives infernal_blood, roll 1 warm_blood; roll 2 gives blood_money if that
                // item is registered and otherwise also infernal_blood.
                int roll = f_19796_.m_188503_(3);
                var reward = roll == 1 ? WitcheryBridge.item("warm_blood", 0) : WitcheryBridge.item("infernal_blood", 0);
                if (roll == 2) {
                    var id = ResourceLocation.parse("bloodarsenal:blood_money");
                    if (ForgeRegistries.ITEMS.containsKey(id)) {
                        reward = new ItemStack(ForgeRegistries.ITEMS.getValue(id));
                    }
                }

                // Copied before the count is set, so the stack from WitcheryBridge is not
                // modified; the count is 1 to 3.
                reward = reward.m_41777_();
                reward.m_41764_(1 + f_19796_.m_188503_(3));

                // If the inventory can't take it, the stack drops half a block up with a 40-tick
                // pickup delay and a 0.3 upward push.
                if (!reward.m_41619_() && !player.m_150109_().m_36054_(reward)) {
                    var item = m_5552_(reward, 0.5f);
                    if (item != null) {
                        item.m_32010_(40);
                        item.m_20256_(item.m_20184_().m_82520_(0, 0.3, 0));
                    }
                }
            }

            // The mob is removed after any successful interaction, with or without a reward.
            m_146870_();
        }

        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    // While carried, strafes around the target and then winds up and rams it.
    private final class Charge extends Goal {
        /**
         * Captured in m_8036_ and kept until stop; the tick reads it instead of re-querying the
         * target.
         */
        private LivingEntity victim;
        /**
         * Consecutive ticks with line of sight; 60 (three seconds at 20 ticks per second) starts
         * the wind-up.
         */
        private int charge;
        /**
         * Ticks spent winding; the ram starts at 12.
         */
        private int windup;
        /**
         * Ticks left before the strafe direction is re-rolled.
         */
        private int strafe;
        private int direction = 1;
        private boolean winding;
        private boolean ramming;
        private boolean hit;
        /**
         * The ram aim point, refreshed each time a wind-up ends.
         */
        private Vec3 destination = Vec3.f_82478_;

        Charge() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            victim = m_5448_();
            return captive() && victim != null && victim.m_6084_() && WitcheryBridge.alchemistAvailable();
        }

        @Override
        public boolean m_8045_() {
            return captive() && victim != null && victim.m_6084_() && WitcheryBridge.alchemistAvailable();
        }

        @Override
        public boolean m_183429_() {
            // Runs every tick so the velocity-driven movement doesn't stutter.
            return true;
        }

        @Override
        public void m_8041_() {
            victim = null;
            hit = false;
            ramming = false;
            winding = false;
            windup = 0;
            charge = 0;
            // Stopping pathing here keeps an old path from driving the mob after the goal ends.
            m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            if (victim == null) {
                return;
            }

            var delta = victim.m_20182_().m_82546_(m_20182_());
            var horizontal = new Vec3(delta.f_82479_, 0, delta.f_82481_).m_82541_();
            // Yaw from atan2(dz, dx) minus 90 degrees faces the victim; body and head are set too
            // so the whole model turns.
            var yaw = (float) (Math.toDegrees(Math.atan2(delta.f_82481_, delta.f_82479_)) - 90.0);
            m_146922_(yaw);
            f_20883_ = yaw;
            f_20885_ = yaw;

            if (winding) {
                windup++;
                // Horizontal motion is frozen; on the first wind-up tick, if grounded, it hops
                // with 0.45 upward speed.
                m_20334_(0.0, windup == 1 && m_20096_() ? 0.45 : m_20184_().f_82480_, 0.0);
                if (windup >= 12) {
                    winding = false;
                    ramming = true;
                    hit = false;
                    // Aims 3 blocks beyond the victim along the approach line, so the dash carries
                    // through rather than stopping at it.
                    destination = victim.m_20182_().m_82549_(horizontal.m_82490_(3.0));
                }
                return;
            }

            if (ramming) {
                var remaining = destination.m_82546_(m_20182_());
                var dash = new Vec3(remaining.f_82479_, 0, remaining.f_82481_).m_82541_();
                m_20334_(dash.f_82479_ * 1.1, m_20184_().f_82480_, dash.f_82481_ * 1.1);

                // A hit needs both the squared horizontal and squared vertical distance under 2.2,
                // about 1.48 blocks each, and lands at most once per ram.
                if (!hit && delta.m_165925_() < 2.2 && delta.f_82480_ * delta.f_82480_ < 2.2) {
                    SloppyAlchemist.this.m_7327_(victim);
                    victim.m_5997_(horizontal.f_82479_ * 2.5, 0.65, horizontal.f_82481_ * 2.5);
                    // Marks the victim's velocity as changed so the knockback reaches clients.
                    victim.f_19864_ = true;
                    hit = true;
                }

                // The ram also ends when within 0.6 blocks of the aim point horizontally or on
                // bumping into a wall.
                if (hit || remaining.m_165924_() < 0.6 || f_19862_) {
                    ramming = false;
                    charge = 0;
                }
                return;
            }

            // Within 16 blocks (256 squared), it backs off at 0.22 and sidesteps at 0.1, switching
            // side randomly every 30 ticks.
            if (delta.m_165925_() < 256.0) {
                if (strafe-- <= 0) {
                    strafe = 30;
                    direction = f_19796_.m_188499_() ? 1 : -1;
                }
                m_20334_(-horizontal.f_82479_ * 0.22 + horizontal.f_82481_ * 0.1 * direction, m_20184_().f_82480_,
                   -horizontal.f_82481_ * 0.22 - horizontal.f_82479_ * 0.1 * direction);
                m_21573_().m_26573_();
            }

            // Losing sight for a single tick resets the count, so only an unbroken 60-tick view
            // starts a charge.
            if (m_21574_().m_148306_(victim)) {
                charge++;
            } else {
                charge = 0;
            }

            if (charge >= 60) {
                winding = true;
                charge = 0;
                windup = 0;
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Both flags round-trip through NBT so a reloaded mob keeps its reward state and doesn't
        // respawn a rider.
        tag.m_128379_("WasFreed", wasFreed);
        tag.m_128379_("SpawnedRider", spawnedRider);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        wasFreed = tag.m_128471_("WasFreed");
        spawnedRider = tag.m_128471_("SpawnedRider");
    }
}
