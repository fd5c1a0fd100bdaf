/*
 * Hostile mob that, only while the alchemist integration is available, targets players without an
 * imp pact and spits volleys of three projectiles at its target. Players who hold a pact are
 * spared and get a rate-limited warning in chat, and a Chort riding a SloppyAlchemist takes on the
 * mount's target. When the integration is unavailable the server turns off the mob's AI and clears
 * its target. The chat cooldown is counted down every tick and is saved and clamped on load; death
 * drops come from the integration's items and brews.
 */
package dorvefen;

import java.util.EnumSet;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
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
import net.minecraft.world.phys.Vec3;

public final class Chort extends Monster {
    private int chatCooldown;

    public Chort(EntityType<? extends Chort> type, Level level) {
        super(type, level);
        // Loot pickup is off, so the mob never takes items from the ground.
        this.m_21553_(false);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22276_, 25.0D)
                .m_22268_(Attributes.f_22281_, 8.0D);
    }

    /**
     * Target predicate shared by the nearest-target goal; it accepts players only, and only while
     * the integration is available.
     */
    static boolean target(Monster mob, LivingEntity entity) {
        if (entity instanceof Player player && WitcheryBridge.alchemistAvailable()) {
            boolean pact = ImpPacts.remaining(player) > 0;
            // The warning is sent only when the mob is a Chort whose cooldown has run out, then at
            // most once per 1200 ticks.
            if (pact && mob instanceof Chort chort && chort.chatCooldown == 0) {
                player.m_5661_(Component.m_237115_("tc.chort.has_pact").m_130940_(ChatFormatting.DARK_RED), false);
                chort.chatCooldown = 1200;
            }
            // A pact player is never chosen, and neither is the player who is the mob's last
            // attacker.
            return !pact && mob.m_21188_() != player;
        }
        return false;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new SpitAttack());
        this.f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Retaliation runs ahead of player seeking and alerts other mobs to the attacker.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
        // The nearest-player search must see the target but not reach it, and passes each
        // candidate through target.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 0, true, false, target -> target(this, target)));
    }

    @Override
    public void m_8119_() {
        // Runs before super so the AI is off and the target cleared before this tick's goals could
        // act.
        if (!this.m_9236_().f_46443_ && !WitcheryBridge.alchemistAvailable()) {
            this.m_21557_(true);
            this.m_6710_(null);
        }
        super.m_8119_();
        // Counted down on both sides, but only the server's count matters for the chat message.
        if (this.chatCooldown > 0) {
            this.chatCooldown--;
        }
        // Copying the mount's target each tick keeps rider and mount attacking the same entity.
        if (!this.m_9236_().f_46443_ && this.m_20202_() instanceof SloppyAlchemist mount && mount.m_5448_() != null) {
            this.m_6710_(mount.m_5448_());
        }
    }

    /**
     * Ranged goal that locks movement and look while it runs and fires a three-shot volley
     * whenever its cooldown reaches zero.
     */
    private final class SpitAttack extends Goal {
        private LivingEntity victim;
        private int cooldown;

        SpitAttack() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            this.victim = Chort.this.m_5448_();
            // Starting needs a live target within 16 blocks, since 256 is the squared distance.
            return WitcheryBridge.alchemistAvailable() && this.victim != null && this.victim.m_6084_() && Chort.this.m_20280_(this.victim) <= 256.0D;
        }

        @Override
        public boolean m_8045_() {
            // Continuing has no distance limit, so a volley can follow a target that has moved
            // beyond 16 blocks.
            return this.victim != null && this.victim.m_6084_() && WitcheryBridge.alchemistAvailable();
        }

        @Override
        public boolean m_183429_() {
            // Ticking every game tick keeps the cooldown counted in real ticks.
            return true;
        }

        @Override
        public void m_8056_() {
            // The first volley fires on the goal's first tick.
            this.cooldown = 0;
        }

        @Override
        public void m_8041_() {
            this.victim = null;
        }

        @Override
        public void m_8037_() {
            if (this.victim == null) {
                return;
            }
            Chort.this.m_21563_().m_24960_(this.victim, 30.0F, 30.0F);
            if (this.cooldown > 0) {
                this.cooldown--;
                return;
            }
            // i steps through -1, 0 and 1, so the three spits fan out across the target direction.
            for (int i = -1; i <= 1; i++) {
                ChortSpit spit = RemainingMobs.CHORT_SPIT.get().m_20615_(Chort.this.m_9236_());
                if (spit != null) {
                    spit.m_5602_(Chort.this);
                    spit.m_6027_(Chort.this.m_20185_(), Chort.this.m_20188_() - 0.1D, Chort.this.m_20189_());
                    Vec3 delta = this.victim.m_146892_().m_82546_(Chort.this.m_146892_());
                    // Each spit's direction is the eye-to-eye vector turned i times 4 degrees
                    // about the vertical axis; the y part is kept unchanged.
                    double angle = Math.toRadians(i * 4);
                    spit.m_6686_(delta.f_82479_ * Math.cos(angle) - delta.f_82481_ * Math.sin(angle), delta.f_82480_, delta.f_82479_ * Math.sin(angle) + delta.f_82481_ * Math.cos(angle), 1.8F, 1.0F);
                    Chort.this.m_9236_().m_7967_(spit);
                }
            }
            // With 40 ticks spent counting down, a new volley fires every 41 ticks.
            this.cooldown = 40;
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return SoundEvents.f_12233_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12233_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12234_;
    }

    @Override
    public float m_6100_() {
        // Voice pitch is fixed at 0.5 rather than varied.
        return 0.5F;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        if (WitcheryBridge.alchemistAvailable()) {
            // Roll 0-2 drops foul fume, 3-5 drops exhale of the horned one, and 6-9 drops a
            // moonshine brew.
            int roll = this.f_19796_.m_188503_(10);
            ItemStack drop = roll < 3
                    ? WitcheryBridge.item("foul_fume", 0)
                    : roll < 6
                    ? WitcheryBridge.item("exhale_of_the_horned_one", 0)
                    : WitcheryBridge.brew("moonshine");
            // Copying keeps the count change below from altering the stack the integration
            // returned.
            drop = drop.m_41777_();
            if (roll < 6) {
                // Count is 0 to 3, so a roll of 0 leaves an empty stack that the next check skips.
                drop.m_41764_(this.f_19796_.m_188503_(4));
            }
            if (!drop.m_41619_()) {
                // The drop spawns 1.5 blocks above the mob's feet.
                this.m_5552_(drop, 1.5F);
            }
        }
        super.m_7472_(source, looting, recentlyHit);
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("ChatCooldown", this.chatCooldown);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamped to the same 0-1200 range the chat warning sets.
        this.chatCooldown = Mth.m_14045_(tag.m_128451_("ChatCooldown"), 0, 1200);
    }
}
