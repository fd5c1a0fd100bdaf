// Stand-in for tc4revival's TCArcane: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Thaumcraft's arcane and taint blocks, registered under "thaumcraft". */
public final class TCArcane {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thaumcraft");

    public static final RegistryObject<Block> TAINT_FIBRES = BLOCKS.register("taint_fibres", TaintFibreBlock::new);
    public static final RegistryObject<Block> FLUX_GAS = BLOCKS.register("flux_gas", FluxGasBlock::new);
    public static final RegistryObject<Block> FLUX_GOO = BLOCKS.register("flux_goo",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.1F, 0.1F).m_60955_()));
    public static final RegistryObject<Block> THAUMIUM_BLOCK = BLOCKS.register("thaumium_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(4.0F, 10.0F)));
    public static final RegistryObject<Block> LEVITATOR = BLOCKS.register("levitator",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 10.0F)));
    public static final RegistryObject<Block> GREATWOOD_LOG = BLOCKS.register("greatwood_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 5.0F)));
    public static final RegistryObject<Block> GREATWOOD_STAIRS = BLOCKS.register("greatwood_stairs",
            () -> new net.minecraft.world.level.block.StairBlock(() -> GREATWOOD_LOG.get().m_49966_(), BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 5.0F)));
    public static final RegistryObject<Block> ADVANCED_ALCHEMICAL_CONSTRUCT = BLOCKS.register("advanced_alchemical_construct",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 17.0F)));
    public static final RegistryObject<Block> HOLE = BLOCKS.register("hole", PortableHoleBlockEntity.HoleBlock::new);
    public static final RegistryObject<BlockEntityType<PortableHoleBlockEntity>> HOLE_TILE = BLOCK_ENTITIES.register("hole",
            () -> BlockEntityType.Builder.m_155273_(PortableHoleBlockEntity::new, HOLE.get()).m_58966_(null));

    /** The alchemical crucible: a block holding a CrucibleBlockEntity. */
    public static final RegistryObject<Block> CRUCIBLE = BLOCKS.register("crucible",
            () -> new net.minecraft.world.level.block.BaseEntityBlock(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 17.0F).m_60955_()) {
                public net.minecraft.world.level.block.entity.BlockEntity m_142194_(net.minecraft.core.BlockPos pos,
                        net.minecraft.world.level.block.state.BlockState state) {
                    return new CrucibleBlockEntity(CRUCIBLE_TILE.get(), pos, state);
                }
            });
    public static final RegistryObject<BlockEntityType<CrucibleBlockEntity>> CRUCIBLE_TILE = BLOCK_ENTITIES.register("crucible",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new CrucibleBlockEntity(TCArcane.CRUCIBLE_TILE.get(), pos, state),
                    CRUCIBLE.get()).m_58966_(null));

    /** An aura node and a node in a jar: blocks holding an AuraNodeBlockEntity / NodeJarBlockEntity. */
    public static final RegistryObject<Block> AURA_NODE = BLOCKS.register("aura_node", () -> node(false));
    public static final RegistryObject<Block> NODE_JAR = BLOCKS.register("node_jar", () -> node(true));
    public static final RegistryObject<BlockEntityType<AuraNodeBlockEntity>> NODE_TILE = BLOCK_ENTITIES.register("aura_node",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new AuraNodeBlockEntity(TCArcane.NODE_TILE.get(), pos, state),
                    AURA_NODE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<NodeJarBlockEntity>> JAR_TILE = BLOCK_ENTITIES.register("node_jar",
            () -> BlockEntityType.Builder.m_155273_((pos, state) -> new NodeJarBlockEntity(TCArcane.JAR_TILE.get(), pos, state),
                    NODE_JAR.get()).m_58966_(null));

    private static Block node(boolean jar) {
        return new net.minecraft.world.level.block.BaseEntityBlock(BlockBehaviour.Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60955_()) {
            public net.minecraft.world.level.block.entity.BlockEntity m_142194_(net.minecraft.core.BlockPos pos,
                    net.minecraft.world.level.block.state.BlockState state) {
                return jar ? new NodeJarBlockEntity(JAR_TILE.get(), pos, state) : new AuraNodeBlockEntity(NODE_TILE.get(), pos, state);
            }
        };
    }

    private TCArcane() {
    }
}
