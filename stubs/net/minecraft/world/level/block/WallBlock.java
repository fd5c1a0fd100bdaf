// Stand-in for Minecraft 1.20.1's WallBlock: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

public class WallBlock extends Block {
    public static final BooleanProperty f_57949_ = BooleanProperty.m_61465_("up"); // UP
    public static final EnumProperty<WallSide> f_57950_ = EnumProperty.m_61587_("east", WallSide.class); // EAST_WALL
    public static final EnumProperty<WallSide> f_57951_ = EnumProperty.m_61587_("north", WallSide.class); // NORTH_WALL
    public static final EnumProperty<WallSide> f_57952_ = EnumProperty.m_61587_("south", WallSide.class); // SOUTH_WALL
    public static final EnumProperty<WallSide> f_57953_ = EnumProperty.m_61587_("west", WallSide.class); // WEST_WALL

    /**
     * Vanilla walls also have a waterlogged property and build their shapes from up and the four
     * sides; here none of these change the full-cube shape inherited from BlockBehaviour.
     */
    public WallBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_57949_, true));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_57949_, f_57951_, f_57950_, f_57953_, f_57952_);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        WallSide n = state.m_61143_(f_57951_), e = state.m_61143_(f_57950_), s = state.m_61143_(f_57952_), w = state.m_61143_(f_57953_);
        return switch (rotation) {
            case NONE -> state;
            case CLOCKWISE_90 -> state.m_61124_(f_57951_, w).m_61124_(f_57950_, n).m_61124_(f_57952_, e).m_61124_(f_57953_, s);
            case CLOCKWISE_180 -> state.m_61124_(f_57951_, s).m_61124_(f_57950_, w).m_61124_(f_57952_, n).m_61124_(f_57953_, e);
            case COUNTERCLOCKWISE_90 -> state.m_61124_(f_57951_, e).m_61124_(f_57950_, s).m_61124_(f_57952_, w).m_61124_(f_57953_, n);
        };
    }
}
