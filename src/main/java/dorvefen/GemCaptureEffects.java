/*
 * Plays a client-side burst when a block sample is captured: a received Capture packet is
 * filtered, then forty Fragment particles are spawned at the source block. Each fragment takes the
 * block's sprite and tint, pushes itself out of solid blocks, and steers toward the target every
 * tick. A fragment is removed when its lifetime runs out or it reaches the target's block.
 */
package dorvefen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.TerrainParticle;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.Connection;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

final class GemCaptureEffects {
    static void receive(GemCaptureNetwork.Capture packet, Connection connection) {
        var minecraft = Minecraft.m_91087_();
        // The packet is dropped unless the client has a level and a connection, it arrived over
        // that same connection, its dimension matches the client level, and its state and source
        // pass their checks; any mismatch is ignored silently.
        if (minecraft.f_91073_ == null || minecraft.m_91403_() == null
                || minecraft.m_91403_().m_104910_() != connection
                || !connection.m_129536_()
                || !minecraft.f_91073_.m_46472_().m_135782_().equals(packet.dimension())
                || packet.state().m_60795_()
                || !minecraft.f_91073_.m_46805_(packet.source())) return;
        // The isFinite check below also rejects a NaN or infinite target, which would otherwise
        // slip past the comparison because NaN compares false.
        double distance = packet.source().m_252807_().m_82557_(packet.target());
        // squared distance, at most 256 blocks between source and target
        if (!Double.isFinite(distance) || distance > 65536.0) return;

        // The radius is compared squared, so 32 allows at most 1024 squared blocks between the
        // source and the entity from m_91288_; a null entity skips the effect.
        int radius = Minecraft.m_91405_() ? 64 : 32;
        if (minecraft.m_91288_() == null || minecraft.m_91288_().m_20182_()
                .m_82557_(packet.source().m_252807_()) > radius * radius) return;
        for (int index = 0; index < 40; index++) {
            minecraft.f_91061_.m_107344_(new Fragment(
                    minecraft.f_91073_, packet.source(), packet.state(), packet.target()));
        }
    }

    private static final class Fragment extends TerrainParticle {
        private final Vec3 target;

        Fragment(ClientLevel level, BlockPos source, BlockState state, Vec3 target) {
            super(level,
                    source.m_123341_() + level.f_46441_.m_188501_(),
                    source.m_123342_() + level.f_46441_.m_188501_(),
                    source.m_123343_() + level.f_46441_.m_188501_(),
                    0.0, 0.0, 0.0, state, source);

            this.target = target;
            f_107219_ = true;
            f_107663_ = 0.1f * (f_107223_.m_188501_() * 0.3f + 0.4f);
            // Lifetime scales at three ticks per block of trip: a target 10 blocks away gives life
            // 30, and the final value is 15 plus a random term bounded by 30. Math.max keeps life
            // at least 1 so that bound stays positive.
            int life = Math.max(1, (int) (target.m_82554_(new Vec3(f_107212_, f_107213_, f_107214_)) * 3.0));
            f_107225_ = life / 2 + f_107223_.m_188503_(life);
            // The initial velocity is only a small gaussian jitter, and the steering in m_5989_
            // supplies the real motion.
            f_107215_ = level.f_46441_.m_188583_() * 0.01;
            f_107216_ = level.f_46441_.m_188583_() * 0.01;
            f_107217_ = level.f_46441_.m_188583_() * 0.01;

            // A random face picks the sprite, and when the model has no quads for that face the
            // model's own fallback from m_6160_ is used.
            Direction side = Direction.m_122376_(f_107223_.m_188503_(6));
            var minecraft = Minecraft.m_91087_();
            var model = minecraft.m_91289_().m_110910_(state);
            List<BakedQuad> quads = model.m_213637_(state, side, f_107223_);
            m_108337_(quads.isEmpty() ? model.m_6160_() : quads.get(0).m_173410_());
            f_107229_ = 0.6f;
            f_107228_ = 0.6f;
            f_107227_ = 0.6f;
            // Colour starts as 0.6 grey and is multiplied per channel by the block colour, except
            // for the Blocks.f_50440_ state on faces other than UP, which stays grey. For colour
            // 0xFF8000 the result is red 0.6, green about 0.30 and blue 0.
            if (!state.m_60713_(Blocks.f_50440_) || side == Direction.UP) {
                int color = minecraft.m_91298_().m_92577_(state, level, source, 0);
                f_107227_ *= ((color >> 16) & 255) / 255.0f;
                f_107228_ *= ((color >> 8) & 255) / 255.0f;
                f_107229_ *= (color & 255) / 255.0f;
            }
        }

        @Override public void m_5989_() {
            f_107209_ = f_107212_;
            f_107210_ = f_107213_;
            f_107211_ = f_107214_;
            // The age counter is compared before it is incremented, so a fragment lasts f_107225_
            // ticks, and it also ends as soon as its block position equals the target's block.
            if (f_107224_++ >= f_107225_ || BlockPos.m_274561_(f_107212_, f_107213_, f_107214_)
                    .equals(BlockPos.m_274446_(target))) {
                m_107274_();
                return;
            }
            // escape runs before the move so that any push out of a solid block takes effect in
            // this tick's movement.
            escape();
            m_6257_(f_107215_, f_107216_, f_107217_);
            // Damping comes after the move and before steering, so the newly added pull is not
            // damped until the next tick.
            f_107215_ *= 0.985;
            f_107216_ *= 0.985;
            f_107217_ *= 0.985;

            Vec3 movement = target.m_82492_(f_107212_, f_107213_, f_107214_);
            double length = movement.m_82553_();
            // This guards the division by length below.
            if (length < 1.0E-8) {
                m_107274_();
                return;
            }

            // Within four blocks the pull doubles from 0.3 to 0.6 and f_107663_ shrinks by ten
            // percent each tick. Each axis is then clamped to plus or minus 0.35 per tick.
            double force = length < 4.0 ? 0.6 : 0.3;
            if (length < 4.0) f_107663_ *= 0.9f;
            f_107215_ = Mth.m_14008_(f_107215_ + movement.f_82479_ / length * force, -0.35, 0.35);
            f_107216_ = Mth.m_14008_(f_107216_ + movement.f_82480_ / length * force, -0.35, 0.35);
            f_107217_ = Mth.m_14008_(f_107217_ + movement.f_82481_ / length * force, -0.35, 0.35);
        }

        @Override public void m_6257_(double mx, double my, double mz) {
            // Collision is resolved against the level only, with no entities, using the particle's
            // box.
            Vec3 actual = Entity.m_198894_(null, new Vec3(mx, my, mz), m_107277_(), f_107208_, List.of());
            m_107259_(m_107277_().m_82383_(actual));
            m_107275_();
            // f_107218_ is set only when a downward move was cut short, and each axis whose
            // movement was shortened has its velocity zeroed.
            f_107218_ = my != actual.f_82480_ && my < 0.0;
            if (mx != actual.f_82479_) f_107215_ = 0.0;
            if (my != actual.f_82480_) f_107216_ = 0.0;
            if (mz != actual.f_82481_) f_107217_ = 0.0;
        }

        private void escape() {
            BlockPos position = BlockPos.m_274561_(f_107212_, f_107213_, f_107214_);
            // Acts only when the current block passes both state checks; otherwise the fragment
            // moves normally.
            if (f_107208_.m_8055_(position).m_60795_() || !f_107208_.m_6425_(position).m_76178_()) return;
            Direction escape = null;
            double shortest = 9999.0;
            for (Direction side : List.of(
                    Direction.WEST, Direction.EAST, Direction.DOWN,
                    Direction.UP, Direction.NORTH, Direction.SOUTH)) {
                BlockPos neighbour = position.m_121945_(side);
                if (f_107208_.m_8055_(neighbour).m_60796_(f_107208_, neighbour)) continue;
                // The offset inside the block along the side's axis becomes the distance to that
                // face: for an x offset of 0.2, WEST is 0.2 away and EAST 0.8, so WEST wins.
                // Neighbours for which m_60796_ is true are skipped, and ties keep the earlier
                // side in list order.
                double distance = switch (side.m_122434_()) {
                    case X -> f_107212_ - position.m_123341_();
                    case Y -> f_107213_ - position.m_123342_();
                    case Z -> f_107214_ - position.m_123343_();
                };
                distance = side.m_122421_() == Direction.AxisDirection.NEGATIVE
                        ? distance : 1.0 - distance;
                if (distance < shortest) {
                    shortest = distance;
                    escape = side;
                }
            }
            // Both random values are drawn before the null check, so the random sequence advances
            // even when no side is open.
            float force = f_107223_.m_188501_() * 0.05f + 0.025f;
            float spread = (f_107223_.m_188501_() - f_107223_.m_188501_()) * 0.1f;
            if (escape == null) return;
            // Velocity points out through the chosen face at 0.025 to 0.075, while the other two
            // axes get a spread between -0.1 and 0.1.
            f_107215_ = escape.m_122429_() == 0 ? spread : escape.m_122429_() * force;
            f_107216_ = escape.m_122430_() == 0 ? spread : escape.m_122430_() * force;
            f_107217_ = escape.m_122431_() == 0 ? spread : escape.m_122431_() * force;
        }
    }

    private GemCaptureEffects() {}
}
