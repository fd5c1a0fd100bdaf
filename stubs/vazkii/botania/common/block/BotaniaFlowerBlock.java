// Stand-in for Botania's BotaniaFlowerBlock: a mystical flower (Botania's mod class registers the sixteen), standing on grass or dirt.
package vazkii.botania.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BotaniaFlowerBlock extends Block {
    public BotaniaFlowerBlock() {
        super(Properties.m_284310_().m_60910_().m_60913_(0.0F, 0.0F));
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { // canSurvive: FlowerBlock's ground
        BlockState ground = level.m_8055_(pos.m_7495_());
        return ground.m_60713_(Blocks.f_50440_) || ground.m_60713_(Blocks.f_50493_);
    }
}
