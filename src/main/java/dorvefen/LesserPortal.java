/*
 * A stationary hostile entity that, once a start delay runs out and a player is found within 48
 * blocks, repeatedly summons cultist-style mobs around itself and raises its stage after each
 * success. The stage picks the delay before the next attempt, decides whether it restores health,
 * and at stage 13 optionally summons a single boss. Each attempt broadcasts entity event 16, and
 * on receiving it the entity sets pulse, which the renderer reads to animate a swell. Stage, the
 * countdown and the boss flag are written to and read back from the entity tag.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import tc4revival.content.CultistClericEntity;
import tc4revival.content.CultistEntity;
import tc4revival.content.CultistKnightEntity;
import tc4revival.content.TCEntities;
import tc4revival.content.TCSounds;

public final class LesserPortal extends Monster {
	private int stage;
	private int pulse;
	/**
	 * Starts at 200, so a freshly created portal waits 200 updates before its first attempt unless
	 * activateImmediately or a saved tag changes it.
	 */
	private int counter = 200;
	private boolean boss;

	public LesserPortal(EntityType<? extends LesserPortal> type, Level level) {
		super(type, level);
		f_21364_ = 30;
	}

	public static AttributeSupplier.Builder attributes() {
		return Monster.m_33035_()
			.m_22268_(Attributes.f_22276_, 500.0)
			.m_22268_(Attributes.f_22281_, 0.0)
			.m_22268_(Attributes.f_22278_, 1.0)
			.m_22268_(Attributes.f_22284_, 5.0);
	}

	public int stage() {
		return stage;
	}

	public int pulse() {
		return pulse;
	}

	public boolean summonsBoss() {
		return boss;
	}

	public void summonsBoss(boolean value) {
		boss = value;
	}

	/**
	 * Zero makes the next server update try to spawn at once, though a player within 48 blocks is
	 * still required.
	 */
	public void activateImmediately() {
		counter = 0;
	}

	@Override
	public boolean m_21515_() {
		return false;
	}

	@Override
	public boolean m_6785_(double distanceSquared) {
		return false;
	}

	@Override
	public boolean m_6094_() {
		return false;
	}

	@Override
	public boolean m_6087_() {
		return true;
	}

	@Override
	public boolean m_5829_() {
		return true;
	}

	@Override
	public boolean m_21531_() {
		return false;
	}

	/**
	 * Discards every requested movement delta, so the portal stays where it was put.
	 */
	@Override
	public void m_6478_(net.minecraft.world.entity.MoverType type, net.minecraft.world.phys.Vec3 delta) {
	}

	@Override
	public boolean m_7301_(net.minecraft.world.effect.MobEffectInstance effect) {
		return false;
	}

	@Override
	public boolean m_142535_(float fallDistance, float multiplier, net.minecraft.world.damagesource.DamageSource source) {
		return false;
	}

	@Override
	public void m_8119_() {
		// pulse counts down on both sides before the server check, so the client-side animation
		// fades over 10 calls.
		super.m_8119_();
		if (pulse > 0) {
			pulse--;
		}

		if (!(m_9236_() instanceof ServerLevel level) || !m_6084_()) {
			return;
		}

		if (counter > 0) {
			counter--;
		} else {
			// With no player nearby the spawn attempt is skipped and retried after 30 to 59 calls.
			if (level.m_45930_(this, 48.0) == null) {
				counter = 30 + f_19796_.m_188503_(30);
			} else {
				// entity event 16 makes clients play the pulse animation
				level.m_7605_(this, (byte)16);
				// At stage 13, advancing is immediate when no boss is wanted and otherwise
				// requires the boss spawn to succeed; every other stage tries one random minion.
				boolean advanced = stage == 13 ? !boss || spawn(level, CrimsonContent.PONTIFEX.get().m_20615_(level)) : spawnMinion(level);
				if (stage == 13) {
					// The boss is summoned only once: the flag is cleared, the portal deals itself
					// ten times its current health, and the early return leaves stage at 13.
					if (advanced && boss) {
						boss = false;
						m_6469_(m_269291_().m_269341_(), m_21223_() * 10.0f);
						return;
					}
					counter = 20;
				} else {
					// Adds 20 for each living cultist within 32 blocks; for example, 3 cultists
					// give 60.
					int modifier = level.m_6443_(CultistEntity.class, m_20191_().m_82400_(32.0), LivingEntity::m_6084_).size() * 20;
					// With 60 as the modifier, stage 0 waits 15 to 24 calls, stage 4 waits 11 to
					// 16, stage 12 waits 170 to 219, and other stages wait 60 to 84 (only 0 to 4
					// with no cultists nearby).
					counter = stage <= 4
						? 15 + f_19796_.m_188503_(10 - stage) - stage
						: stage == 12 ? 50 + modifier * 2 + f_19796_.m_188503_(50) : modifier + f_19796_.m_188503_(5 + modifier / 3);
					// A failed spawn waits at least 20 calls before retrying.
					if (!advanced) {
						counter = Math.max(counter, 20);
					}
					// From stage 14 on, every successful summon costs the portal 5 to 9 health.
					if (advanced && stage > 12) {
						m_6469_(m_269291_().m_269341_(), 5 + f_19796_.m_188503_(5));
					}
				}
				if (advanced && stage < Integer.MAX_VALUE) {
					stage++;
				}
			}
		}
		// Below stage 12, m_5634_(1.0f) runs on every server update, including while it waits for
		// a player.
		if (stage < 12) {
			m_5634_(1.0f);
		}
	}

	private boolean spawnMinion(ServerLevel level) {
		// Five equal outcomes; when CrimsonContent.dyes() is false, cases 3 and 4 fall back to a
		// knight, raising knight odds from 1 in 5 to 3 in 5.
		Mob mob = switch (f_19796_.m_188503_(5)) {
			case 0 -> TCEntities.CULTIST_KNIGHT.get().m_20615_(level);
			case 1 -> TCEntities.CULTIST_CLERIC.get().m_20615_(level);
			case 2 -> CrimsonContent.PALADIN.get().m_20615_(level);
			case 3 -> CrimsonContent.dyes()
				? CrimsonContent.ARCHER.get().m_20615_(level)
				: TCEntities.CULTIST_KNIGHT.get().m_20615_(level);
			default -> CrimsonContent.dyes()
				? CrimsonContent.RANGER.get().m_20615_(level)
				: TCEntities.CULTIST_KNIGHT.get().m_20615_(level);
		};
		return spawn(level, mob);
	}

	private boolean spawn(ServerLevel level, Mob mob) {
		if (mob == null) {
			return false;
		}
		// Each difference of two random floats lies between -1 and 1, so the mob lands within one
		// block horizontally and a quarter block above the portal.
		mob.m_6034_(
			m_20185_() + f_19796_.m_188501_() - f_19796_.m_188501_(),
			m_20186_() + 0.25,
			m_20189_() + f_19796_.m_188501_() - f_19796_.m_188501_()
		);
		if (!level.m_46805_(mob.m_20183_()) || !level.m_6857_().m_61937_(mob.m_20183_())) {
			return false;
		}
		// The mob is initialised before it is added, so a failed add still returns false.
		mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.EVENT, null, null);
		// Ties the spawned mob to the portal's position with radius 32.
		mob.m_21446_(m_20183_(), 32);
		if (!level.m_7967_(mob)) {
			return false;
		}
		mob.m_21373_();
		mob.m_5496_(TCSounds.WAND_FAIL.get(), 1.0f, 1.0f);
		return true;
	}

	@Override
	public void m_6123_(Player player) {
		if (!m_9236_().f_46443_ && m_20280_(player) < 3.0 && player.m_6469_(m_269291_().m_269104_(this, this), 8.0f)) {
			// Sound pitch ranges from 0.9 to 1.1.
			m_5496_(TCSounds.ZAP.get(), 1.0f, 1.0f + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.1f);
		}
	}

	@Override
	public void m_7822_(byte message) {
		if (message == 16) {
			// Ten matches the countdown in the update method; the renderer turns it into a
			// two-phase swell.
			pulse = 10;
			m_21373_();
		} else {
			super.m_7822_(message);
		}
	}

	@Override
	protected SoundEvent m_7515_() {
		return TCSounds.MONOLITH.get();
	}

	@Override
	protected SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource source) {
		return TCSounds.ZAP.get();
	}

	@Override
	protected SoundEvent m_5592_() {
		return TCSounds.SHOCK.get();
	}

	@Override
	protected float m_6121_() {
		return 0.75f;
	}

	@Override
	public int m_8100_() {
		return 540;
	}

	@Override
	public void m_6667_(net.minecraft.world.damagesource.DamageSource source) {
		if (!m_9236_().f_46443_ && !f_20890_) {
			// Power 2 with ExplosionInteraction.NONE, so blocks are not broken.
			m_9236_().m_255391_(this, m_20185_(), m_20186_(), m_20189_(), 2.0f, false, Level.ExplosionInteraction.NONE);
		}
		super.m_6667_(source);
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// The key is lowercase "stage" while the others are capitalised; the reader must use the
		// same spelling.
		tag.m_128405_("stage", stage);
		tag.m_128405_("StageCounter", counter);
		tag.m_128379_("SummonsBoss", boss);
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		stage = Math.max(0, tag.m_128451_("stage"));
		// A missing counter falls back to the fresh-entity delay of 200, and a negative one is
		// clamped to 0 so it fires right away.
		counter = tag.m_128441_("StageCounter") ? Math.max(0, tag.m_128451_("StageCounter")) : 200;
		boss = tag.m_128471_("SummonsBoss");
	}
}
