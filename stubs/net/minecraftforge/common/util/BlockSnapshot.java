// Stand-in for Forge 1.20.1's BlockSnapshot: a block's state and block entity data, taken to be restored.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState block;
    private final CompoundTag nbt;

    private BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state, CompoundTag nbt) {
        this.level = level;
        this.pos = pos.m_7949_();
        this.block = state;
        this.nbt = nbt;
    }

    /**
     * The dimension key is ignored and the level is held directly, while Forge keeps the key so it
     * can fetch the level again.
     */
    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
        BlockEntity entity = level.m_7702_(pos);
        return new BlockSnapshot(level, pos, level.m_8055_(pos), entity == null ? null : entity.m_187482_());
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getReplacedBlock() {
        return block;
    }

    public BlockState getCurrentBlock() {
        return level.m_8055_(pos);
    }

    /** Puts the taken state back (only over the same block unless forced), then its block entity data. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        if (getCurrentBlock().m_60734_() != block.m_60734_() && !force) {
            return false;
        }
        level.m_7731_(pos, block, notifyNeighbors ? 3 : 2);
        BlockEntity entity = nbt == null ? null : level.m_7702_(pos);
        if (entity != null) {
            entity.m_142466_(nbt);
            entity.m_6596_();
        }
        return true;
    }
}
