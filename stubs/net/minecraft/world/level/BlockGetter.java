// Stand-in for Minecraft 1.20.1's BlockGetter: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockEntity m_7702_(BlockPos pos); // getBlockEntity

    BlockState m_8055_(BlockPos pos); // getBlockState

    default FluidState m_6425_(BlockPos pos) { // getFluidState
        return m_8055_(pos).m_60819_();
    }

    default BlockHitResult m_45547_(ClipContext context) { // clip: walks the blocks the ray passes through, in order
        Vec3 from = context.m_45702_(), to = context.m_45693_();
        Vec3 d = to.m_82546_(from);
        Direction back = nearest(from.m_82546_(to));
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        double dx = sx == 0 ? Double.MAX_VALUE : sx / d.f_82479_;
        double dy = sy == 0 ? Double.MAX_VALUE : sy / d.f_82480_;
        double dz = sz == 0 ? Double.MAX_VALUE : sz / d.f_82481_;
        double tx = dx * (sx > 0 ? 1 - frac(from.f_82479_) : frac(from.f_82479_));
        double ty = dy * (sy > 0 ? 1 - frac(from.f_82480_) : frac(from.f_82480_));
        double tz = dz * (sz > 0 ? 1 - frac(from.f_82481_) : frac(from.f_82481_));
        boolean first = true;
        // Minecraft returns a miss at once when the start and end are the same point, but this
        // loop still tests that one block and can report an inside hit there.
        while (true) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockHitResult hit = hitIn(context, pos, from, to, first);
            if (hit != null) return hit;
            first = false;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx < ty && tx < tz) {
                x += sx;
                tx += dx;
            } else if (ty < tz) {
                y += sy;
                ty += dy;
            } else {
                z += sz;
                tz += dz;
            }
        }
        return BlockHitResult.m_82426_(to, back, BlockPos.m_274446_(to));
    }

    private BlockHitResult hitIn(ClipContext context, BlockPos pos, Vec3 from, Vec3 to, boolean first) {
        BlockState state = m_8055_(pos);
        Vec3 start = from.m_82549_(to.m_82546_(from).m_82490_(0.001));
        BlockHitResult best = null;
        double bestDist = Double.MAX_VALUE;
        for (AABB box : context.shape(state, this, pos).m_83299_()) {
            AABB placed = box.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (first && placed.m_82390_(start)) return new BlockHitResult(start, nearest(from.m_82546_(to)), pos, true);
            var hit = placed.m_82371_(from, to);
            if (hit.isPresent() && hit.get().m_82557_(from) < bestDist) {
                bestDist = hit.get().m_82557_(from);
                best = new BlockHitResult(hit.get(), face(hit.get(), placed), pos, false);
            }
        }
        // A fluid hit lands at the block's centre here, not on the fluid's surface as in
        // Minecraft, and only under Fluid.ANY. Minecraft's SOURCE_ONLY mode, which hits source
        // fluids, finds no fluid in this stub.
        if (best == null && context.fluid() == ClipContext.Fluid.ANY && !m_6425_(pos).m_76178_()) {
            return new BlockHitResult(Vec3.m_82512_(pos), nearest(from.m_82546_(to)), pos, false);
        }
        return best;
    }

    private static double frac(double v) {
        return v - Math.floor(v);
    }

    private static Direction nearest(Vec3 d) {
        return Math.abs(d.f_82480_) >= Math.max(Math.abs(d.f_82479_), Math.abs(d.f_82481_))
                ? (d.f_82480_ > 0 ? Direction.UP : Direction.DOWN)
                : Math.abs(d.f_82479_) > Math.abs(d.f_82481_) ? (d.f_82479_ > 0 ? Direction.EAST : Direction.WEST)
                : (d.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH);
    }

    private static Direction face(Vec3 hit, AABB box) { // the side of the box the point lies on
        double eps = 1.0E-7;
        if (Math.abs(hit.f_82479_ - box.f_82288_) < eps) return Direction.WEST;
        if (Math.abs(hit.f_82479_ - box.f_82291_) < eps) return Direction.EAST;
        if (Math.abs(hit.f_82480_ - box.f_82289_) < eps) return Direction.DOWN;
        if (Math.abs(hit.f_82480_ - box.f_82292_) < eps) return Direction.UP;
        if (Math.abs(hit.f_82481_ - box.f_82290_) < eps) return Direction.NORTH;
        return Direction.SOUTH;
    }
}
