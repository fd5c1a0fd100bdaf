// Stand-in for Botania's BotaniaFlowerBlock: the sixteen mystical flowers, botania:<colour>_mystical_flower, registered as this class loads (the host does not construct Botania); a flower stands on grass or dirt.
package vazkii.botania.common.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class BotaniaFlowerBlock extends Block {
    private static final Map<DyeColor, Block> FLOWERS = new EnumMap<>(DyeColor.class);

    static {
        for (DyeColor color : DyeColor.values()) {
            Block flower = new BotaniaFlowerBlock();
            ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation("botania", color.m_41065_() + "_mystical_flower"), flower);
            FLOWERS.put(color, flower);
        }
    }

    private BotaniaFlowerBlock() {
        super(Properties.m_284310_().m_60910_().m_60913_(0.0F, 0.0F));
    }

    public static Block mysticalFlower(DyeColor color) {
        return FLOWERS.get(color);
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { // canSurvive: FlowerBlock's ground
        BlockState ground = level.m_8055_(pos.m_7495_());
        return ground.m_60713_(Blocks.f_50440_) || ground.m_60713_(Blocks.f_50493_);
    }
}
