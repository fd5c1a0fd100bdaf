/*
 * Defines the orb fired by the Positive Burst focus: it falls, bounces, homes on nearby players
 * and gives one of three benefits on contact. MODE (0, 1 or 2) and AGE are kept in synched entity
 * data, which PositiveBurstRenderer reads; power, health and target are plain fields. On the
 * server, each m_8119_ tick discards the orb once AGE reaches 150 or the m_46805_ check fails,
 * steers it toward the closest eligible player, moves it with gravity and friction, then calls
 * m_6123_ for players in contact. m_6123_ applies the benefit and discards the orb.
 */
package dorvefen;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import thaumcraft.api.wands.WandActors;

public final class PositiveBurstOrb extends Projectile {
	private static final EntityDataAccessor<Integer> MODE = SynchedEntityData.m_135353_(PositiveBurstOrb.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(PositiveBurstOrb.class, EntityDataSerializers.f_135028_);
	private int power;
	/**
	 * Starts at 5 and is reduced by m_6469_; the orb is discarded at 0 or below.
	 */
	private int health = 5;
	/**
	 * Homing target, used only on the server and not written by m_7380_, so a reloaded orb
	 * searches again.
	 */
	private Player target;

	public PositiveBurstOrb(final EntityType<? extends PositiveBurstOrb> type, final Level level) {
		super(type, level);
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(MODE, 0);
		this.f_19804_.m_135372_(AGE, 0);
	}

	public int mode() { return this.f_19804_.m_135370_(MODE); }
	public int age() { return this.f_19804_.m_135370_(AGE); }

	public void initialize(final Player player, final ItemStack focus, final int power, final InteractionHand hand) {
		this.m_5602_(WandActors.resolve(player));
		this.power = power;
		// If the focus has both upgrades, fulfillment wins: mode 2 first, then 1, otherwise 0.
		this.f_19804_.m_135381_(MODE, SignalFocus.has(focus, "fulfillment") ? 2 : SignalFocus.has(focus, "vitaminize") ? 1 : 0);
		final double yaw = Math.toRadians(player.m_146908_());
		final Vec3 look = player.m_20154_();
		final HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
		// Spawn slightly toward the casting hand, below eye height, with a small random spread.
		final double side = arm == HumanoidArm.RIGHT ? 1D : -1D;
		// The spawn point is the player position plus the look vector, shifted 0.16 sideways by
		// yaw; at yaw 0 a right-arm cast moves x by -0.16 and z by 0.
		this.m_6034_(player.m_20185_() + look.f_82479_ - Math.cos(yaw) * 0.16D * side, player.m_20188_() - 0.5D, player.m_20189_() + look.f_82481_ - Math.sin(yaw) * 0.16D * side);
		// Each axis of the look direction gets an independent Gaussian spread scaled by 0.09.
		this.m_20256_(look.m_82520_(this.f_19796_.m_188583_() * 0.09D, this.f_19796_.m_188583_() * 0.09D, this.f_19796_.m_188583_() * 0.09D));
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// These expiry checks run only on the server; at AGE 150 the orb is discarded before it
		// moves.
		if (!this.m_9236_().f_46443_ && (!this.m_9236_().m_46805_(this.m_20183_()) || this.age() >= 150)) {
			this.m_146870_();
			return;
		}
		// Gravity of 0.03 per tick is applied before any jitter or steering.
		Vec3 motion = this.m_20184_().m_82520_(0D, -0.03D, 0D);
		if (this.m_20077_()) {
			// When m_20077_ is true, velocity is replaced by a horizontal jitter within ±0.2 and a
			// fixed 0.2 upward push.
			motion = new Vec3((this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2D, 0.2D, (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2D);
			if (!this.m_9236_().f_46443_) this.m_5496_(SoundEvents.f_11914_, 0.4F, 2F + this.f_19796_.m_188501_() * 0.4F);
		}
		if (!this.m_9236_().f_46443_) {
			// The target is dropped if it is no longer m_6084_, is m_5833_, is in another level,
			// or m_20280_ to it exceeds 64.
			if (this.target != null && (!this.target.m_6084_() || this.target.m_5833_() || this.target.m_9236_() != this.m_9236_() || this.m_20280_(this.target) > 64D)) this.target = null;
			// A new target is searched for only every fifth tick and only while none is held,
			// within the bounding box grown by 8, choosing the one with the smallest m_20280_.
			if (this.f_19797_ % 5 == 0 && this.target == null) {
				this.target = this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(8D), player -> player != this.m_19749_() && player.m_6084_() && !player.m_5833_()).stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
			}
			if (this.target != null) {
				// offset is one eighth of the vector to the target's eye position, so its length
				// is below 1 only when the target is closer than 8 blocks.
				final Vec3 offset = this.target.m_146892_().m_82546_(this.m_20182_()).m_82490_(0.125D);
				final double length = offset.m_82553_();
				// The lower bound keeps the division by length away from zero when the orb sits on
				// the target's eyes.
				if (length > 1.0E-6D && length < 1D) {
					// Pull size is (1-l)^2*0.1 along the direction to the target, fading to zero
					// at 8 blocks; at 4 blocks l is 0.5 and the added speed is 0.025.
					motion = motion.m_82549_(offset.m_82490_((1D - length) * (1D - length) * 0.1D / length));
				}
			}
		}
		this.m_20256_(motion);
		this.m_6478_(MoverType.SELF, motion);
		float friction = 0.98F;
		if (this.m_20096_()) {
			final BlockPos pos = this.m_20099_();
			friction = this.m_9236_().m_8055_(pos).getFriction(this.m_9236_(), pos, this) * 0.98F;
		}
		// Horizontal motion is scaled by friction; on ground the vertical part is multiplied by
		// -0.882, which reverses it into a bounce, and otherwise by 0.98.
		this.m_20256_(motion.m_82542_(friction, this.m_20096_() ? -0.882D : 0.98D, friction));
		if (!this.m_9236_().f_46443_) {
			// AGE advances after movement and only on the server.
			this.f_19804_.m_135381_(AGE, this.age() + 1);
			for (final Player player : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(0.1D))) {
				this.m_6123_(player);
				// The loop stops once the orb has been discarded by m_6123_, so one orb benefits
				// at most one player.
				if (this.m_213877_()) break;
			}
		}
	}

	@Override
	public void m_6123_(final Player player) {
		// A touch is ignored on the client, for an orb already gone, for a player who is not
		// m_6084_ or is m_5833_, when f_35934_ is set, or while f_36101_ is above 0; setting
		// f_36101_ to 2 below makes later orbs in the same tick skip that player.
		if (this.m_9236_().f_46443_ || this.m_213877_() || !player.m_6084_() || player.m_5833_() || player.m_150110_().f_35934_ || player.f_36101_ > 0) return;
		if (this.mode() == 2) {
			// Mode 2 adds power to m_6103_, capped at 20; 18 plus power 4 gives 20.
			player.m_7911_(Math.min(20F, player.m_6103_() + this.power));
		} else if (this.mode() == 1) {
			final MobEffect effect;
			switch (this.f_19796_.m_188503_(3)) {
				case 0 -> effect = MobEffects.f_19596_;
				case 1 -> effect = MobEffects.f_19606_;
				default -> effect = MobEffects.f_19600_;
			}
			// Duration is 100 + 40*power ticks and the amplifier equals power; power 2 gives 180
			// ticks at amplifier 2.
			player.m_7292_(new MobEffectInstance(effect, 100 + 40 * this.power, this.power));
		} else {
			// Mode 0 gives a fixed 0.5 regardless of power.
			player.m_5634_(0.5F);
		}
		player.f_36101_ = 2;
		this.m_5496_(SoundEvents.f_11871_, 0.1F, 0.5F * ((this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.7F + 1.8F));
		this.m_146870_();
	}

	@Override
	public boolean m_6469_(final DamageSource source, final float amount) {
		if (this.m_6673_(source) || this.m_9236_().f_46443_) return false;
		// The result is truncated to an int after subtracting: 5 - 2.5 leaves 2.
		this.health = (int) (this.health - amount);
		if (this.health <= 0) this.m_146870_();
		return true;
	}

	@Override protected void m_7380_(final CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("Health", this.health);
		tag.m_128405_("Age", this.age());
		tag.m_128405_("Power", this.power);
		// Mode is saved as two booleans, and m_7378_ rebuilds it with Fulfillment checked first.
		tag.m_128379_("Fulfillment", this.mode() == 2);
		tag.m_128379_("Vitaminize", this.mode() == 1);
	}

	@Override protected void m_7378_(final CompoundTag tag) {
		super.m_7378_(tag);
		// Age and power are clamped to 0 or more on load; health is read as stored.
		this.health = tag.m_128451_("Health");
		this.f_19804_.m_135381_(AGE, Math.max(0, tag.m_128451_("Age")));
		this.power = Math.max(0, tag.m_128451_("Power"));
		this.f_19804_.m_135381_(MODE, tag.m_128471_("Fulfillment") ? 2 : tag.m_128471_("Vitaminize") ? 1 : 0);
	}

	@Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
