// Stand-in for tc4revival's FluxGasBlock: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FluxGasBlock extends Block {
    public FluxGasBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60913_(0.0F, 0.0F).m_60955_());
    }
}
