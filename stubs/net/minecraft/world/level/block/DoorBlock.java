// Stand-in for Minecraft 1.20.1's DoorBlock: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class DoorBlock extends Block {
    public static final BooleanProperty f_52826_ = BooleanProperty.m_61465_("open"); // OPEN

    public DoorBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_52826_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52826_);
    }

    /**
     * Vanilla also plays the door sound and emits a game event after setting the state; this stub
     * only sets the state, with flags 10.
     */
    public void m_153165_(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) { // setOpen
        if (state.m_60713_(this) && state.m_61143_(f_52826_) != open) level.m_7731_(pos, state.m_61124_(f_52826_, open), 10);
    }
}
