/*
 * Places the tower frame block by block, relative to a base corner (x, y, z), whose footprint
 * centre is (x + 3, z - 2). It works in layers. First comes a ring of twelve log columns with rock
 * filling the gaps, then a smaller upper ring of log posts with filler between them. Horizontal
 * beams follow, then stair trim at the ground ring and the roofline, and a battlement ring at the
 * top. Finally a pass over the same box generate checked, x - 2..x + 8 by z - 7..z + 3, recomputes
 * every stair's shape so the stairs join their neighbours. Blocks are given as legacy metadata
 * numbers, which log and stairs translate.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCArcane;
import tc4revival.content.TCEldritch;

final class CrimsonTowerLayout {
    static void place(WorldGenLevel w, int x, int y, int z) {
        // The twelve upright log columns, y..y + 3, trace a rough circle around the centre, two to
        // four blocks out.
        setColumn(x, y, z, 4, log(0), w);
        setColumn(x + 1, y, z + 1, 4, log(0), w); setColumn(x + 3, y, z + 2, 4, log(0), w);
        setColumn(x + 5, y, z + 1, 4, log(0), w); setColumn(x + 6, y, z, 4, log(0), w);
        setColumn(x + 7, y, z - 2, 4, log(0), w); setColumn(x + 6, y, z - 4, 4, log(0), w);
        setColumn(x + 5, y, z - 5, 4, log(0), w); setColumn(x + 3, y, z - 6, 4, log(0), w);
        setColumn(x + 1, y, z - 5, 4, log(0), w); setColumn(x, y, z - 4, 4, log(0), w);
        setColumn(x - 1, y, z - 2, 4, log(0), w);
        // Rock columns, three tall, fill the eight gaps between the lower logs, leaving the fourth
        // layer open.
        setColumn(x + 2, y, z + 1, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x + 4, y, z + 1, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x + 6, y, z - 1, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x + 6, y, z - 3, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x + 4, y, z - 5, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x + 2, y, z - 5, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x, y, z - 1, 3, TCEldritch.ROCK.get().m_49966_(), w);
        setColumn(x, y, z - 3, 3, TCEldritch.ROCK.get().m_49966_(), w);
        // The eight inner posts rise from y + 4 to y + 9 and form the upper storey.
        setColumn(x + 1, y + 4, z, 6, log(0), w); setColumn(x + 5, y + 4, z, 6, log(0), w);
        setColumn(x + 1, y + 4, z - 4, 6, log(0), w); setColumn(x + 5, y + 4, z - 4, 6, log(0), w);
        setColumn(x + 3, y + 4, z + 1, 6, log(0), w); setColumn(x + 6, y + 4, z - 2, 6, log(0), w);
        setColumn(x, y + 4, z - 2, 6, log(0), w); setColumn(x + 3, y + 4, z - 5, 6, log(0), w);
        // Filler columns run y + 5..y + 9 between the upper posts, closing the upper walls.
        setColumn(x + 2, y + 5, z, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 4, y + 5, z, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 5, y + 5, z - 1, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 5, y + 5, z - 3, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 2, y + 5, z - 4, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 4, y + 5, z - 4, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 1, y + 5, z - 1, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        setColumn(x + 1, y + 5, z - 3, 5, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), w);
        // setRowX covers x + 2..x + 4, while setRowZ with z covers z - 3..z - 1. That is because
        // it counts down from z and excludes z itself.
        setRowX(x + 2, y + 3, z + 1, 3, log(4), w); setRowX(x + 2, y + 3, z - 5, 3, log(4), w);
        setRowZ(x, y + 3, z, 3, log(8), w); setRowZ(x + 6, y + 3, z, 3, log(8), w);
        setRowX(x + 2, y + 4, z, 3, log(4), w); setRowX(x + 2, y + 4, z - 4, 3, log(4), w);
        setRowZ(x + 1, y + 4, z, 3, log(8), w); setRowZ(x + 5, y + 4, z, 3, log(8), w);
        set(w, x + 3, y + 6, z + 1, stairs(3)); set(w, x + 3, y + 7, z + 1, stairs(7));
        set(w, x, y + 6, z - 2, stairs(0)); set(w, x, y + 7, z - 2, stairs(4));
        set(w, x + 3, y + 6, z - 5, stairs(2)); set(w, x + 3, y + 7, z - 5, stairs(6));
        set(w, x + 6, y + 6, z - 2, stairs(1)); set(w, x + 6, y + 7, z - 2, stairs(5));
        set(w, x + 1, y + 4, z + 1, stairs(3)); set(w, x + 3, y + 4, z + 2, stairs(3));
        set(w, x + 5, y + 4, z + 1, stairs(3)); set(w, x + 1, y + 4, z - 5, stairs(2));
        set(w, x + 3, y + 4, z - 6, stairs(2)); set(w, x + 5, y + 4, z - 5, stairs(2));
        set(w, x, y + 4, z, stairs(0)); set(w, x - 1, y + 4, z - 2, stairs(0));
        set(w, x, y + 4, z - 4, stairs(0)); set(w, x + 6, y + 4, z, stairs(1));
        set(w, x + 7, y + 4, z - 2, stairs(1)); set(w, x + 6, y + 4, z - 4, stairs(1));
        // The battlement reuses the lower ring's twelve column positions for two blocks at y + 10
        // and y + 11.
        setColumn(x + 1, y + 10, z + 1, 2, log(0), w); setColumn(x, y + 10, z, 2, log(0), w);
        setColumn(x + 3, y + 10, z + 2, 2, log(0), w); setColumn(x + 5, y + 10, z + 1, 2, log(0), w);
        setColumn(x + 6, y + 10, z, 2, log(0), w); setColumn(x + 7, y + 10, z - 2, 2, log(0), w);
        setColumn(x + 6, y + 10, z - 4, 2, log(0), w); setColumn(x + 5, y + 10, z - 5, 2, log(0), w);
        setColumn(x + 3, y + 10, z - 6, 2, log(0), w); setColumn(x + 1, y + 10, z - 5, 2, log(0), w);
        setColumn(x, y + 10, z - 4, 2, log(0), w); setColumn(x - 1, y + 10, z - 2, 2, log(0), w);
        set(w, x + 1, y + 9, z + 1, stairs(7)); set(w, x + 3, y + 9, z + 2, stairs(7));
        set(w, x + 5, y + 9, z + 1, stairs(7)); set(w, x + 1, y + 9, z - 5, stairs(6));
        set(w, x + 3, y + 9, z - 6, stairs(6)); set(w, x + 5, y + 9, z - 5, stairs(6));
        set(w, x, y + 9, z, stairs(4)); set(w, x - 1, y + 9, z - 2, stairs(4));
        set(w, x, y + 9, z - 4, stairs(4)); set(w, x + 6, y + 9, z, stairs(5));
        set(w, x + 7, y + 9, z - 2, stairs(5)); set(w, x + 6, y + 9, z - 4, stairs(5));
        // The top beams at y + 10 repeat the y + 3 beam positions, joining the battlement columns.
        setRowZ(x, y + 10, z, 3, log(8), w); setRowZ(x + 6, y + 10, z, 3, log(8), w);
        setRowX(x + 2, y + 10, z + 1, 3, log(4), w); setRowX(x + 2, y + 10, z - 5, 3, log(4), w);
        // Let every placed stair connect to its neighbours
        for (int xx = x - 2; xx <= x + 8; xx++) for (int yy = y; yy <= y + 11; yy++)
            for (int zz = z - 7; zz <= z + 3; zz++) { BlockPos pos = new BlockPos(xx, yy, zz); var state = w.m_8055_(pos); if (state.m_60734_() instanceof StairBlock) w.m_7731_(pos, net.minecraft.world.level.block.Block.m_49931_(state, w, pos), 2); }
    }

    // Legacy log metadata: 4 lies along X, 8 along Z, anything else stands upright
    private static BlockState log(int meta) {
        // Every other meta, including 0, yields the vertical Y axis.
        return TCArcane.GREATWOOD_LOG.get().m_49966_().m_61124_(net.minecraft.world.level.block.RotatedPillarBlock.f_55923_,
                meta == 4 ? Direction.Axis.X : meta == 8 ? Direction.Axis.Z : Direction.Axis.Y);
    }

    // Legacy stair metadata: low two bits give the facing, bit 4 the upper half
    private static BlockState stairs(int meta) {
        // For example, stairs(7) gives 7 & 3 = 3, which is NORTH, and 7 & 4 = 4, which is the top
        // half. stairs(2) gives SOUTH, bottom half.
        Direction direction = switch (meta & 3) { case 0 -> Direction.EAST; case 1 -> Direction.WEST; case 2 -> Direction.SOUTH; default -> Direction.NORTH; };
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thaumcraft", "greatwood_stairs")).m_49966_()
                .m_61124_(StairBlock.f_56841_, direction)
                .m_61124_(StairBlock.f_56842_, (meta & 4) == 0 ? net.minecraft.world.level.block.state.properties.Half.BOTTOM : net.minecraft.world.level.block.state.properties.Half.TOP);
    }

    /**
     * Flag 2 sends the change to clients without triggering neighbour updates, which is why the
     * stair shapes are fixed by hand at the end.
     */
    private static void set(WorldGenLevel w, int x, int y, int z, BlockState state) { w.m_7731_(new BlockPos(x, y, z), state, 2); }
    /**
     * Writes length blocks upward, from y to y + length - 1.
     */
    private static void setColumn(int x, int y, int z, int length, BlockState state, WorldGenLevel w) { for (int i = y; i < y + length; i++) set(w, x, i, z, state); }
    private static void setRowX(int x, int y, int z, int length, BlockState state, WorldGenLevel w) { for (int i = x; i < x + length; i++) set(w, i, y, z, state); }
    /**
     * Unlike setRowX, this one runs from z - length up to z - 1, so the starting z itself is never
     * set.
     */
    private static void setRowZ(int x, int y, int z, int length, BlockState state, WorldGenLevel w) { for (int i = z - length; i < z; i++) set(w, x, y, i, state); }
    private CrimsonTowerLayout() {}
}
