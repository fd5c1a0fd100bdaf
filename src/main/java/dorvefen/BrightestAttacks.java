/*
 * Implements the boss's attack patterns, chosen by its aspect tag string; unknown tags do nothing.
 * continuous fires per-aspect barrages: orbs, ember bursts or a bouncing shadow beam. attack
 * performs special strikes and returns whether it skipped on a coin flip. Hole digging is only
 * queued here and is carried out later by BrightestHoles.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.EmberEntity;
import tc4revival.content.GolemOrbEntity;
import tc4revival.content.TCSounds;
import tc4revival.network.FocusEffectPacket;

final class BrightestAttacks {

	private BrightestAttacks() {
	}

	/**
	 * Aer fires one orb per call and ignis fires 30 embers; tenebrae delegates to shadow.
	 */
	static void continuous(BrightestOne boss, LivingEntity target) {
		Level level = boss.m_9236_();
		RandomSource random = boss.m_217043_();
		switch (boss.aspectTag()) {
			case "aer" -> {
				GolemOrbEntity orb = new GolemOrbEntity(level, boss, target, false);
				// Each random float lies in [0, 1), so the horizontal offset added to the look
				// vector is within plus or minus 2.5.
				orb.m_146884_(orb.m_20182_().m_82520_(
						boss.m_20154_().f_82479_ + (random.m_188501_() - 0.5D) * 5.0D,
						0.5D,
						boss.m_20154_().f_82481_ + (random.m_188501_() - 0.5D) * 5.0D));
				// Aims at where the target will be after one more tick of its current velocity,
				// lowered by half its height.
				Vec3 direction = target.m_20182_()
						.m_82549_(target.m_20184_())
						.m_82546_(boss.m_20182_())
						.m_82520_(0.0D, -target.m_20206_() / 2.0F, 0.0D);
				orb.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.66F, 5.0F);
				level.m_7967_(orb);
				boss.m_5496_(TCSounds.ELDRITCH_ATTACK.get(), 1.0F,
						1.0F + random.m_188501_() * 0.1F);
			}
			case "ignis" -> {
				for (int i = 0; i < 30; i++) {
					EmberEntity ember = new EmberEntity(level, boss, 15.0F, 25.0F, 0, 20);
					// Scales the ember's motion per axis: x and z by [-0.5, 0.5) and y by [0, 1),
					// so the burst spreads sideways and upward; the spawn point is then pushed 8
					// to 9 motions outward.
					Vec3 motion = ember.m_20184_().m_82542_(random.m_188500_() - 0.5D,
							random.m_188500_(), random.m_188500_() - 0.5D);
					ember.m_20256_(motion);
					ember.m_146884_(ember.m_20182_().m_82549_(motion.m_82490_(8.0D + random.m_188500_())));
					level.m_7967_(ember);
				}
			}
			case "tenebrae" -> shadow(boss, target);
			default -> { }
		}
	}

	/**
	 * Returns true when a coin flip skips the strike (aer and ignis on false, tenebrae on true);
	 * vacuos and unknown tags always return false.
	 */
	static boolean attack(BrightestOne boss, LivingEntity target) {
		RandomSource random = boss.m_217043_();
		Level level = boss.m_9236_();
		switch (boss.aspectTag()) {
			case "aer" -> {
				if (!random.m_188499_())
					return true;
				zap(boss, target, 25.0F, false);
			}
			case "ignis" -> {
				if (!random.m_188499_())
					return true;
				Vec3 look = target.m_146892_().m_82546_(boss.m_146892_()).m_82541_();
				for (int i = 0; i < 10; i++) {
					FireShardPowder powder = new FireShardPowder(ConciliumEntities.FIRE_POWDER.get(), level);
					powder.setOwner(boss);
					// Spawns one block ahead of the boss's eyes, 0.3 below them and shifted
					// sideways by 0.32 along its yaw.
					powder.m_146884_(boss.m_146892_().m_82549_(look).m_82520_(
							-Math.cos(Math.toRadians(boss.m_146908_())) * 0.32D,
							-0.3D,
							-Math.sin(Math.toRadians(boss.m_146908_())) * 0.32D));
					powder.m_20256_(look.m_82542_(random.m_188500_(), 1.0D, random.m_188500_()));
					level.m_7967_(powder);
				}
			}
			case "vacuos" -> {
				// Half the time this is a weak zap using the void damage source; otherwise holes
				// are queued under the target, but only when mob griefing is allowed and the block
				// lies inside the world border.
				if (!random.m_188499_()) {
					zap(boss, target, 6.25F, true);
				} else {
					if (level instanceof ServerLevel server && ForgeEventFactory.getMobGriefingEvent(level, boss)) {
						BlockPos pos = target.m_20183_().m_7495_();
						if (level.m_6857_().m_61937_(pos)) {
							BrightestHoles.begin(boss, pos);
						}
					}
				}
			}
			case "tenebrae" -> {
				if (random.m_188499_())
					return true;
				for (Player player : level.m_45976_(Player.class, boss.m_20191_().m_82400_(32.0D))) {
					// Spectators are skipped, as are players whose checked ability flag is set;
					// the effect lasts 600 ticks at amplifier 30, and its empty curative list
					// means no item removes it.
					if (!player.m_5833_() && !player.m_150110_().f_35937_) {
						MobEffectInstance effect = new MobEffectInstance(MobEffects.f_19610_, 600, 30);
						effect.setCurativeItems(List.of());
						player.m_7292_(effect);
					}
				}
			}
			default -> {
			}
		}
		return false;
	}

	private static void zap(BrightestOne boss, LivingEntity target, float damage, boolean voidDamage) {
		boss.m_5496_(TCSounds.ZAP.get(), 1.0F, 1.1F);
		FocusEffectPacket.lightning(boss.m_9236_(), boss, target);
		target.m_6469_(voidDamage ? boss.m_269291_().m_269341_() : boss.m_269291_().m_269333_(boss), damage);
	}

	// Casts a bouncing beam from the boss toward the target, reflecting off blocks and hurting anything it passes.
	private static void shadow(BrightestOne boss, LivingEntity target) {
		Level level = boss.m_9236_();
		// Moves 0.15 blocks per step, so 150 steps trace at most 22.5 blocks of path, reflections
		// included.
		Vec3 step = target.m_146892_().m_82546_(boss.m_146892_()).m_82541_().m_82490_(0.15D);
		Vec3 pos = boss.m_146892_();
		List<Vec3> points = new ArrayList<>();
		for (int i = 0; i < 150; i++) {
			Vec3 end = pos.m_82549_(step);
			// The trace stops early at an unloaded position or one outside the world border.
			if (!level.m_46805_(BlockPos.m_274446_(end)) || !level.m_6857_().m_61937_(BlockPos.m_274446_(end)))
				break;
			BlockHitResult hit = level.m_45547_(new ClipContext(pos, end, ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE, boss));
			// Each step tests the segment up to the hit point; an entity overlapping several
			// segments takes 28 damage on each of them.
			for (LivingEntity entity : level.m_6443_(LivingEntity.class,
					new AABB(pos, end).m_82400_(0.3D), e -> e != boss && e.m_6084_())) {
				if (entity.m_20191_().m_82400_(0.3D).m_82371_(pos, hit.m_82450_()).isPresent())
					entity.m_6469_(boss.m_269291_().m_269104_(boss, boss), 28.0F);
			}
			if (hit.m_6662_() != HitResult.Type.MISS) {
				Vec3 normal = Vec3.m_82528_(hit.m_82434_().m_122436_());
				// Reflects with r = d - 2(d·n)n; a step of (0.15, 0, 0) hitting a face with normal
				// (-1, 0, 0) becomes (-0.15, 0, 0).
				step = step.m_82546_(normal.m_82490_(2.0D * step.m_82526_(normal)));
				// The 0.001 nudge off the surface keeps the next clip from starting inside the
				// block it just hit.
				pos = hit.m_82450_().m_82549_(normal.m_82490_(0.001D));
			} else {
				pos = end;
			}
			// The first point is skipped; the collected points are passed to RuneFlow to draw the
			// beam.
			if (i > 0)
				points.add(pos);
		}
		RuneFlow.shadow(boss, points);
	}
}
