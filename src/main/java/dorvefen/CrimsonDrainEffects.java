/*
 * Client-side store, simulation and drawing of short-lived particle trails that fly from a start
 * point toward a target. Trails enter through receive, for server packets, or through local; both
 * validate their input before adding trails to a capped list. The tick handler advances and prunes
 * the trails, and the level-stage handler draws them all in one batch after vanilla particles. The
 * list is tied to the level held in current: every entry point first calls world(), which drops
 * all trails when the client level changes.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class CrimsonDrainEffects {
	private static final ResourceLocation ATLAS = ResourceLocation.parse("thaumcraft:textures/misc/particles.png");
	/**
	 * Live trails, oldest first, never more than 4096 entries.
	 */
	private static final ArrayList<Trail> TRAILS = new ArrayList<>();
	private static ClientLevel current;

	public static void receive(CrimsonDrainNetwork.Trail packet, Connection connection) {
		var mc = Minecraft.m_91087_();

		// Syncs the level first, so trails from a previous level are gone before any check runs.
		world();

		// Accepts packets only from the client's current game connection.
		if (current == null || mc.m_91403_() == null || mc.m_91403_().m_104910_() != connection)
			return;

		if (!connection.m_129536_())
			return;
		// Trails whose dimension differs from the loaded level are ignored.
		if (current.m_46472_().m_135782_().equals(packet.dimension()))
			local(current, packet.from(), packet.to(), packet.phase(), packet.count(), packet.color(), packet.scale());
	}

	public static void local(Level level, Vec3 from, Vec3 to, int phase, int count, int color, float scale) {
		var mc = Minecraft.m_91087_();

		world();

		if (current == null || current != level)
			return;
		// Rejects non-finite points, endpoints more than 64 blocks apart (4096 is the squared
		// limit), phases other than 1, 3 or 5, counts outside 1..5, and scales outside (0, 16].
		if (!Double.isFinite(from.m_82556_()) || !Double.isFinite(to.m_82556_()))
			return;
		if (from.m_82557_(to) > 4096)
			return;
		if (phase != 1 && phase != 3 && phase != 5)
			return;
		if (count < 1 || count > 5)
			return;
		if (!Float.isFinite(scale) || scale <= 0 || scale > 16)
			return;

		// The range is 64 when Minecraft.m_91405_() is true and 32 otherwise; it is compared,
		// squared, against the camera entity's distance to the start point.
		var range = Minecraft.m_91405_() ? 64 : 32;
		if (mc.m_91288_() == null || mc.m_91288_().m_20182_().m_82557_(from) > range * range)
			return;

		for (var i = 0; i < count; i++) {
			// At the cap, the oldest trail is dropped for each new one, so a burst never grows the
			// list past 4096.
			if (TRAILS.size() >= 4096)
				TRAILS.remove(0);
			TRAILS.add(new Trail(current, from, to, phase, color, scale));
		}
	}

	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.START)
			return;

		world();

		// While the game is paused, trails neither age nor move.
		if (current == null || Minecraft.m_91087_().m_91104_())
			return;

		TRAILS.forEach(Trail::m_5989_);
		// Removal follows ticking, so trails that died this tick are never drawn.
		TRAILS.removeIf(fx -> !fx.m_107276_());
	}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent event) {
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES)
			return;

		world();

		if (current == null || TRAILS.isEmpty())
			return;

		var buffers = Minecraft.m_91087_().m_91269_().m_110104_();
		var type = TCRenderTypes.softParticles(ATLAS);
		var out = buffers.m_6299_(type);
		for (var fx : TRAILS)
			fx.draw(event.getPoseStack(), out, event.getCamera(), event.getPartialTick());
		// Flushes the batch immediately so the quads are drawn at this stage.
		buffers.m_109912_(type);
	}

	private static void world() {
		var next = Minecraft.m_91087_().f_91073_;
		if (current != next) {
			TRAILS.clear();
			current = next;
		}
	}

	/**
	 * These particles live only in TRAILS and are drawn by draw(), so the vanilla render hook
	 * below stays empty.
	 */
	private static final class Trail extends Particle {
		private final Vec3 target;
		private final int phase;
		private float size;

		Trail(ClientLevel level, Vec3 from, Vec3 target, int phase, int color, float scale) {
			super(level, from.f_82479_, from.f_82480_, from.f_82481_);
			this.target = target;
			this.phase = phase;
			f_107219_ = true;
			// Phase varies the size slightly: phase 1 gives (1 + sin 0.5 * 0.1) ≈ 1.048 times
			// scale, about 0.52 at scale 0.5.
			size = (1 + Mth.m_14031_(phase / 2f) * .1f) * scale;
			var dist = (int) ((float) from.m_82554_(target) * 30);
			// Lifetime grows with distance: 2 blocks gives dist 60, so 30 to 89 ticks; max keeps
			// the random bound positive when the endpoints coincide.
			f_107225_ = dist / 2 + f_107223_.m_188503_(Math.max(1, dist));
			f_107215_ = Mth.m_14031_(phase / 4f) * 0.015f + f_107223_.m_188583_() * 0.002f;
			// Starts with an upward drift of about 0.1 per tick, with sideways and vertical parts
			// nudged by phase.
			f_107216_ = .1f + Mth.m_14031_(phase / 3f) * 0.01f;
			f_107217_ = Mth.m_14031_(phase / 2f) * 0.015f + f_107223_.m_188583_() * 0.002f;
			// Unpacks 0xRRGGBB, and each channel is dimmed by a random factor in [0.8, 1.0).
			f_107227_ = ((color >> 16) & 255) / 255f * (0.8f + f_107223_.m_188501_() * 0.2f);
			f_107228_ = ((color >> 8) & 255) / 255f * (0.8f + f_107223_.m_188501_() * 0.2f);
			f_107229_ = (color & 255) / 255f * (0.8f + f_107223_.m_188501_() * 0.2f);
		}

		@Override
		public void m_5989_() {
			// Keeps the previous position, which draw interpolates from.
			f_107209_ = f_107212_;
			f_107210_ = f_107213_;
			f_107211_ = f_107214_;
			if (f_107224_++ >= f_107225_) {
				m_107274_();
				return;
			}

			f_107216_ += 0.002D;
			escape();
			m_6257_(f_107215_, f_107216_, f_107217_);
			// Damps each axis by 1.5% and clamps it to ±0.05 after moving.
			f_107215_ = Mth.m_14036_((float) (f_107215_ * 0.985d), -0.05f, 0.05f);
			f_107216_ = Mth.m_14036_((float) (f_107216_ * 0.985d), -0.05f, 0.05f);
			f_107217_ = Mth.m_14036_((float) (f_107217_ * 0.985d), -0.05f, 0.05f);
			var rel = target.m_82492_(f_107212_, f_107213_, f_107214_);
			var dist = rel.m_82553_();
			// Within 2 blocks of the target a trail shrinks 2% per tick; from about 0.52 it falls
			// below 0.2 after roughly 48 ticks and is removed.
			if (dist < 2)
				size *= .98f;
			if (size < .2f || dist < 1e-8) {
				m_107274_();
				return;
			}
			// Beyond 1 block this adds 0.01 along the unit direction to the target; closer in, the
			// pull is 0.01/dist, so at 0.5 blocks the added speed is 0.02.
			var inv = 0.01d / (dist * Math.min(1, dist));
			f_107215_ += rel.f_82479_ * inv;
			f_107216_ += rel.f_82480_ * inv;
			f_107217_ += rel.f_82481_ * inv;
		}

		@Override
		public void m_6257_(double vx, double vy, double vz) {
			// Resolves the motion against block collisions only, since the entity is null and the
			// extra shape list is empty.
			var moved = Entity.m_198894_(null, new Vec3(vx, vy, vz), m_107277_(), f_107208_, List.of());
			m_107259_(m_107277_().m_82383_(moved));
			m_107275_();
			// Counts as grounded only when downward motion was blocked; each blocked axis then
			// loses its velocity.
			f_107218_ = vy != moved.f_82480_ && vy < 0;
			if (vx != moved.f_82479_)
				f_107215_ = 0;
			if (vy != moved.f_82480_)
				f_107216_ = 0;
			if (vz != moved.f_82481_)
				f_107217_ = 0;
		}

		@Override
		public void m_5744_(VertexConsumer b, Camera camera, float partial) {}

		@Override
		public ParticleRenderType m_7556_() {
			return ParticleRenderType.f_107433_;
		}

		/* push particle outside of blocks */
		private void escape() {
			var pos = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
			// Acts only when the particle sits inside a solid block that holds no fluid.
			if (!solid(pos) || !f_107208_.m_6425_(pos).m_76178_())
				return;

			Direction dir = null;
			var smallest = 9999d;
			for (var d : new Direction[] { Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH }) {
				if (solid(pos.m_121945_(d)))
					continue;

				var dist = switch (d.m_122434_()) {
					case X -> f_107212_ - pos.m_123341_();
					case Y -> f_107213_ - pos.m_123342_();
					case Z -> f_107214_ - pos.m_123343_();
				};
				dist = d.m_122421_() == Direction.AxisDirection.NEGATIVE ? dist : 1 - dist;
				// Picks the open neighbour whose shared face is closest; for example, an x
				// fraction of 0.3 gives 0.3 to the west face and 0.7 to the east. Ties go to the
				// earlier entry in the array.
				if (dist < smallest) {
					smallest = dist;
					dir = d;
				}
			}

			var speed = f_107223_.m_188501_() * .05f + .025f;
			var noise = (f_107223_.m_188501_() - f_107223_.m_188501_()) * 0.1f;
			// Exits at 0.025 to 0.075 per tick, with noise in (-0.1, 0.1) on the other axes; if
			// all six neighbours are solid, velocity is left alone.
			if (dir != null) {
				f_107215_ = dir.m_122429_() == 0 ? noise : dir.m_122429_() * speed;
				f_107216_ = dir.m_122430_() == 0 ? noise : dir.m_122430_() * speed;
				f_107217_ = dir.m_122431_() == 0 ? noise : dir.m_122431_() * speed;
			}
		}

		private boolean solid(BlockPos pos) {
			// Air never counts; any other block counts only if its state passes m_60796_.
			return !f_107208_.m_46859_(pos) && f_107208_.m_8055_(pos).m_60796_(f_107208_, pos);
		}

		void draw(PoseStack pose, VertexConsumer out, Camera camera, float partial) {
			// Interpolates by partial tick and works relative to the camera, then faces the quad
			// toward the camera.
			var rel = new Vec3(Mth.m_14139_(partial, f_107209_, f_107212_), Mth.m_14139_(partial, f_107210_, f_107213_), Mth.m_14139_(partial, f_107211_, f_107214_)).m_82546_(camera.m_90583_());
			var scale = 0.1f * size;
			// Pulses the size by ±25%; subtracting phase offsets the pulse between trails with
			// different phases.
			scale *= 1 + Mth.m_14031_((f_107224_ - phase) / 5f) * .25f;

			pose.m_85836_();
			pose.m_85837_(rel.f_82479_, rel.f_82480_, rel.f_82481_);
			pose.m_252781_(camera.m_253121_());
			var matrix = pose.m_85850_().m_252922_();
			vertex(out, matrix, -scale, -scale, 0.5625f, 0.1250f);
			vertex(out, matrix, -scale, scale, 0.6250f, 0.1250f);
			vertex(out, matrix, scale, scale, 0.6250f, 0.0625f);
			vertex(out, matrix, scale, -scale, 0.5625f, 0.0625f);
			pose.m_85849_();
		}

		private void vertex(VertexConsumer out, Matrix4f matrix, float x, float y, float u, float v) {
			// Half-transparent and at packed full light, so trails glow regardless of surrounding
			// light.
			out.m_252986_(matrix, x, y, 0).m_85950_(f_107227_, f_107228_, f_107229_, 0.5f).m_7421_(u, v).m_85969_(0x00F000F0).m_5752_();
		}
	}

	private CrimsonDrainEffects() {}
}
