// Stand-in for Minecraft 1.20.1's BlockEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.extensions.IForgeBlockEntity;

public abstract class BlockEntity implements IForgeBlockEntity {
    private final BlockEntityType<?> type;
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    protected boolean f_58859_; // remove
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public Level m_58904_() { // getLevel
        return f_58857_;
    }

    public void m_142339_(Level level) { // setLevel
        this.f_58857_ = level;
    }

    public BlockPos m_58899_() { // getBlockPos
        return f_58858_;
    }

    public BlockState m_58900_() { // getBlockState
        return blockState;
    }

    public void m_155250_(BlockState state) { // setBlockState
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() { // getType
        return type;
    }

    public boolean m_58901_() { // isRemoved
        return f_58859_;
    }

    public void m_7651_() { // setRemoved
        this.f_58859_ = true;
    }

    /**
     * Vanilla first marks the block entity's chunk changed through the level whenever a level is
     * set; this stub skips that and only updates comparator neighbours.
     */
    public void m_6596_() { // setChanged
        if (f_58857_ != null && !blockState.m_60795_() && blockState.m_60807_()) {
            f_58857_.m_46717_(f_58858_, blockState.m_60734_());
        }
    }

    public void m_142466_(CompoundTag tag) { // load
    }

    protected void m_183515_(CompoundTag tag) { // saveAdditional
    }

    public CompoundTag m_187482_() { // saveWithoutMetadata
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    public CompoundTag m_5995_() { // getUpdateTag
        return new CompoundTag();
    }

    public Packet<ClientGamePacketListener> m_58483_() { // getUpdatePacket
        return null;
    }
}
