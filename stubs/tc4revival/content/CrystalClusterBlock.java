// Stand-in for tc4revival's CrystalClusterBlock: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** A vis crystal cluster of one shard type, facing out of the block it grows on. */
public class CrystalClusterBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public CrystalClusterBlock(ShardType type) {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.25F, 0.25F).m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[] { FACING });
    }

    /** Plain clusters keep no block entity. */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return null;
    }
}
