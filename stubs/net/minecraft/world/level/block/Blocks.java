// Stand-in for Minecraft 1.20.1's Blocks: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Blocks {
    /**
     * Each block here gets only the strength and flags shown, not the sound, map colour, tool
     * requirement or light level vanilla gives it (lava and fire emit light 15 there). Air, grass
     * block, sand, gravel and cauldron are plain Block here, where vanilla uses AirBlock,
     * GrassBlock, SandBlock, GravelBlock and CauldronBlock.
     */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_60910_().m_222994_())); // AIR
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F))); // STONE
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F))); // GRASS_BLOCK
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F))); // DIRT
    public static final Block f_49992_ = register("sand", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F))); // SAND
    public static final Block f_49994_ = register("gravel", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F))); // GRAVEL
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Properties.m_284310_().m_60913_(2.0F, 2.0F))); // OAK_LOG
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_())); // BEDROCK
    public static final Block f_50087_ = register("chest", new ChestBlock(Properties.m_284310_().m_60913_(2.5F, 2.5F))); // CHEST
    public static final Block f_50274_ = register("cobblestone_wall", new WallBlock(Properties.m_284310_().m_60913_(2.0F, 6.0F))); // COBBLESTONE_WALL
    public static final Block f_50678_ = register("jigsaw", new JigsawBlock(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_222994_())); // JIGSAW
    public static final Block f_50392_ = register("red_wall_banner",
            new WallBannerBlock(DyeColor.RED, Properties.m_284310_().m_60910_().m_60913_(1.0F, 1.0F))); // RED_WALL_BANNER
    public static final Block f_50256_ = register("cauldron", new Block(Properties.m_284310_().m_60913_(2.0F, 2.0F))); // CAULDRON
    public static final Block f_152476_ = register("water_cauldron", new LayeredCauldronBlock(Properties.m_284310_().m_60913_(2.0F, 2.0F))); // WATER_CAULDRON
    public static final Block f_50330_ = register("redstone_block", new PoweredBlock(Properties.m_284310_().m_60913_(5.0F, 6.0F))); // REDSTONE_BLOCK
    public static final Block f_49991_ = register("lava", new LiquidBlock(net.minecraft.world.level.material.Fluids.f_76195_,
            Properties.m_284310_().m_60910_().m_60913_(100.0F, 100.0F).m_222994_())); // LAVA
    public static final Block f_50083_ = register("fire", new FireBlock(Properties.m_284310_().m_60910_().m_60913_(0.0F, 0.0F).m_222994_())); // FIRE
    public static final Block f_50066_ = register("white_bed", new BedBlock(DyeColor.WHITE, Properties.m_284310_().m_60913_(0.2F, 0.2F))); // WHITE_BED
    // Vanilla blocks whose names this stand-in does not know; their ids are placeholders.
    public static final Block f_50074_ = register("f_50074_", new Block(Properties.m_284310_().m_60913_(3.0F, 6.0F)));
    public static final Block f_50301_ = register("f_50301_", new Block(Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60955_()));
    public static final Block f_50335_ = register("f_50335_", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block f_50353_ = register("f_50353_", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).register(new ResourceLocation(name), block);
        return block;
    }
}
