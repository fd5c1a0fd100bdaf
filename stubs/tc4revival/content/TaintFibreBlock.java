// Stand-in for tc4revival's TaintFibreBlock: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** Taint fibres: a growth variant (0 fibres .. 4 mature stalk) and a bit mask of the faces they cling to. */
public class TaintFibreBlock extends Block {
    public static final IntegerProperty VARIANT = IntegerProperty.m_61631_("variant", 0, 4);
    public static final IntegerProperty FACES = IntegerProperty.m_61631_("faces", 0, 63);

    public TaintFibreBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.1F, 0.1F).m_60955_());
        m_49959_(f_49792_.m_61090_().m_61124_(VARIANT, 0).m_61124_(FACES, 0));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(new Property[] { VARIANT, FACES });
    }

    /** The state with its faces set to the non-air neighbours of pos. */
    public static BlockState faces(BlockState state, Level level, BlockPos pos) {
        int mask = 0;
        for (Direction direction : Direction.values())
            if (!level.m_8055_(pos.m_121945_(direction)).m_60795_()) mask |= 1 << direction.ordinal();
        return state.m_61124_(FACES, mask);
    }
}
