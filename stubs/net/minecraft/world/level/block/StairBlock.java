// Stand-in for Minecraft 1.20.1's StairBlock: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;

public class StairBlock extends Block {
    public static final DirectionProperty f_56841_ = BlockStateProperties.f_61374_; // FACING
    public static final EnumProperty<Half> f_56842_ = EnumProperty.m_61587_("half", Half.class); // HALF
    private final Supplier<BlockState> base;

    /**
     * Vanilla stairs also carry shape and waterlogged properties and pass several behaviours to
     * the base state; here base is only stored.
     */
    public StairBlock(Supplier<BlockState> base, Properties properties) {
        super(properties);
        this.base = base;
        m_49959_(f_49792_.m_61090_().m_61124_(f_56841_, Direction.NORTH).m_61124_(f_56842_, Half.BOTTOM));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56841_, f_56842_);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_56841_, rotation.m_55954_(state.m_61143_(f_56841_)));
    }
}
