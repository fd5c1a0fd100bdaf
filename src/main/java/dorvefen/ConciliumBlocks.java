/*
 * Declares the mod's blocks and block-entity types in two deferred registers. Its static
 * initializer adds an item for each block to ConciliumItems.ITEMS. Each block-entity type is built
 * inside a lambda from its block's registry object, so the block is looked up only when the
 * registry fires. register(bus) attaches only the block and block-entity registers; the items
 * depend on ConciliumItems' register, which must fire after this class has loaded.
 */
package dorvefen;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's blocks, their block items and their block-entity types. */
public final class ConciliumBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ThaumicConcilium.ID);
    public static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ThaumicConcilium.ID);

    /**
     * Both crucibles use one block class and one block-entity class; the constructor flag is false
     * for quicksilver and true for flesh.
     */
    public static final RegistryObject<ConciliumCrucibleBlock> QUICKSILVER_CRUCIBLE = BLOCKS.register("quicksilver_crucible", () -> new ConciliumCrucibleBlock(false));
    public static final RegistryObject<ConciliumCrucibleBlock> FLESH_CRUCIBLE = BLOCKS.register("flesh_crucible", () -> new ConciliumCrucibleBlock(true));
    public static final RegistryObject<DestabilizedCrystalBlock> CRYSTAL = BLOCKS.register("destabilized_crystal", DestabilizedCrystalBlock::new);
    public static final RegistryObject<VisCondenserBlock> CONDENSER = BLOCKS.register("vis_condenser", VisCondenserBlock::new);
    public static final RegistryObject<PredictabilityBlock> HEX = BLOCKS.register("hex_of_predictability", PredictabilityBlock::new);
    public static final RegistryObject<LithographerBlock> LITHOGRAPHER = BLOCKS.register("lithographer", LithographerBlock::new);
    public static final RegistryObject<SolidVoidBlock> SOLID_VOID = BLOCKS.register("solid_void", SolidVoidBlock::new);
    public static final RegistryObject<RedPoweredMindBlock> RED_MIND = BLOCKS.register("red_powered_mind", RedPoweredMindBlock::new);

    /**
     * Each builder lists only its own block as a valid block, and the null passed to build means
     * no data-fixer type is attached.
     */
    public static final RegistryObject<BlockEntityType<ConciliumCrucibleBlockEntity>> QUICKSILVER_CRUCIBLE_TILE = TILES.register("quicksilver_crucible",
            () -> BlockEntityType.Builder.m_155273_(ConciliumCrucibleBlockEntity::new, QUICKSILVER_CRUCIBLE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<ConciliumCrucibleBlockEntity>> FLESH_CRUCIBLE_TILE = TILES.register("flesh_crucible",
            () -> BlockEntityType.Builder.m_155273_(ConciliumCrucibleBlockEntity::new, FLESH_CRUCIBLE.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<DestabilizedCrystalBlockEntity>> CRYSTAL_TILE = TILES.register("destabilized_crystal",
            () -> BlockEntityType.Builder.m_155273_(DestabilizedCrystalBlockEntity::new, CRYSTAL.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<VisCondenserBlockEntity>> CONDENSER_TILE = TILES.register("vis_condenser",
            () -> BlockEntityType.Builder.m_155273_(VisCondenserBlockEntity::new, CONDENSER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PredictabilityBlockEntity>> HEX_TILE = TILES.register("hex_of_predictability",
            () -> BlockEntityType.Builder.m_155273_(PredictabilityBlockEntity::new, HEX.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<LithographerBlockEntity>> LITHOGRAPHER_TILE = TILES.register("lithographer",
            () -> BlockEntityType.Builder.m_155273_(LithographerBlockEntity::new, LITHOGRAPHER.get()).m_58966_(null));
    /**
     * Solid void supplies its block entity through the nested Tile class of its block.
     */
    public static final RegistryObject<BlockEntityType<SolidVoidBlock.Tile>> SOLID_VOID_TILE = TILES.register("solid_void",
            () -> BlockEntityType.Builder.m_155273_(SolidVoidBlock.Tile::new, SOLID_VOID.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<RedPoweredMindBlockEntity>> RED_MIND_TILE = TILES.register("red_powered_mind",
            () -> BlockEntityType.Builder.m_155273_(RedPoweredMindBlockEntity::new, RED_MIND.get()).m_58966_(null));

    static {
        // This block runs when the class is first loaded. The item registrations therefore reach
        // ConciliumItems.ITEMS only if this class loads before that register fires.
        item(QUICKSILVER_CRUCIBLE, null);
        item(FLESH_CRUCIBLE, null);
        // Renderers are wrapped in a supplier of a supplier. This way the renderer class is only
        // named inside a lambda, which runs when the client extensions ask for a renderer.
        item(CRYSTAL, () -> DestabilizedCrystalRenderer::itemRenderer);
        item(CONDENSER, () -> VisCondenserRenderer::itemRenderer);
        item(HEX, null);
        item(LITHOGRAPHER, () -> LithographerRenderer::itemRenderer);
        // Solid void has its own item class, so it is registered directly instead of through
        // item(), under the same name as its block.
        ConciliumItems.ITEMS.register("solid_void", SolidVoidBlock.Item::new);
        item(RED_MIND, () -> RedPoweredMindRenderer::itemRenderer);
    }

    private ConciliumBlocks() {
    }

    /**
     * Both registers must be attached to the mod bus during construction, before registration
     * fires.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        TILES.register(bus);
    }

    /** A block's item; blocks drawn by their block-entity renderer hand it on as the item's renderer. */
    private static void item(RegistryObject<? extends Block> block, Supplier<Supplier<BlockEntityWithoutLevelRenderer>> renderer) {
        // The item takes the block's registry path as its name, so, for example, the lithographer
        // block and its item share the id "lithographer".
        ConciliumItems.ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()) {
            @Override
            public void initializeClient(Consumer<IClientItemExtensions> consumer) {
                // A null renderer leaves the item with the default client extensions, as for the
                // two crucibles and the hex.
                if (renderer != null) {
                    consumer.accept(new IClientItemExtensions() {
                        @Override
                        public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                            // Both suppliers are unwrapped on every call. Whether the same
                            // renderer comes back each time is up to the renderer's itemRenderer
                            // method.
                            return renderer.get().get();
                        }
                    });
                }
            }
        });
    }
}
