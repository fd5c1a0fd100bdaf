// Stand-in for Minecraft 1.20.1's JigsawBlock: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import net.minecraft.core.FrontAndTop;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * Unlike the game's JigsawBlock, this stub makes no jigsaw block entity and keeps only the
 * orientation state.
 */
public class JigsawBlock extends Block {
    public static final EnumProperty<FrontAndTop> f_54222_ = EnumProperty.m_61587_("orientation", FrontAndTop.class); // ORIENTATION

    public JigsawBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54222_, FrontAndTop.NORTH_UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54222_);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        FrontAndTop value = state.m_61143_(f_54222_);
        return state.m_61124_(f_54222_, FrontAndTop.m_122622_(rotation.m_55954_(value.m_122625_()), rotation.m_55954_(value.m_122629_())));
    }
}
