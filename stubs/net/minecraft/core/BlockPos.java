// Stand-in for Minecraft 1.20.1's BlockPos: only the members Thaumic Concilium calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.Vec3;

public class BlockPos extends Vec3i {
    public static final BlockPos f_121853_ = new BlockPos(0, 0, 0); // ZERO

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public static BlockPos m_274561_(double x, double y, double z) { // containing
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static BlockPos m_274446_(Position pos) { // containing
        return m_274561_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
    }

    public long m_121878_() { // asLong
        return ((long) m_123341_() & 0x3FFFFFFL) << 38 | ((long) m_123342_() & 0xFFFL) | ((long) m_123343_() & 0x3FFFFFFL) << 12;
    }

    public static BlockPos m_122022_(long packed) { // of
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    /**
     * Builds the whole list up front, with y outermost, then z, then x, and each position is a
     * separate object. Minecraft's betweenClosed instead iterates lazily with z outermost, then y,
     * then x. It also hands back one reused mutable position, so a position kept from it there
     * must be copied with immutable().
     */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) { // betweenClosed
        List<BlockPos> out = new ArrayList<>();
        int x0 = Math.min(a.m_123341_(), b.m_123341_()), x1 = Math.max(a.m_123341_(), b.m_123341_());
        int y0 = Math.min(a.m_123342_(), b.m_123342_()), y1 = Math.max(a.m_123342_(), b.m_123342_());
        int z0 = Math.min(a.m_123343_(), b.m_123343_()), z1 = Math.max(a.m_123343_(), b.m_123343_());
        for (int y = y0; y <= y1; y++) {
            for (int z = z0; z <= z1; z++) {
                for (int x = x0; x <= x1; x++) out.add(new BlockPos(x, y, z));
            }
        }
        return out;
    }

    public BlockPos m_7918_(int dx, int dy, int dz) { // offset
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(m_123341_() + dx, m_123342_() + dy, m_123343_() + dz);
    }

    public BlockPos m_121955_(Vec3i v) { // offset
        return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_());
    }

    public BlockPos m_121945_(Direction side) { // relative
        return m_5484_(side, 1);
    }

    public BlockPos m_5484_(Direction side, int n) { // relative
        return m_7918_(side.m_122429_() * n, side.m_122430_() * n, side.m_122431_() * n);
    }

    public BlockPos m_7494_() { // above
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_6630_(int n) { // above
        return m_7918_(0, n, 0);
    }

    public BlockPos m_7495_() { // below
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_6625_(int n) { // below
        return m_7918_(0, -n, 0);
    }

    public BlockPos m_7954_(Rotation rotation) { // rotate
        int x = m_123341_(), y = m_123342_(), z = m_123343_();
        return switch (rotation) {
            case NONE -> this;
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
        };
    }

    public BlockPos m_7949_() { // immutable
        return this;
    }

    public Vec3 m_252807_() { // getCenter
        return Vec3.m_82512_(this);
    }
}
