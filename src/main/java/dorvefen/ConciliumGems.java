/*
 * Registers four dimensional gem items, a void reality block with its block item, and a crafting
 * serializer for terra gem binding, all on deferred registers that other classes own, then ties
 * three research entries to whether gadomancy is loaded. The static fields add their entries when
 * the class is first loaded; init passes control to the gem capture network and setup installs the
 * research gates, each of which checks the loaded mods when asked.
 */
package dorvefen;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.research.ResearchCategories;

/** Optional gadomancy integration: Rift/Terra Cast gem items and void-to-gem binding. */
public final class ConciliumGems {
    /**
     * The two flags tell the four gems apart: the first is true for the rift pair, the second is
     * true for the non-inert gem of each pair.
     */
    public static final RegistryObject<DimensionalGem> RIFT_INERT = ConciliumItems.ITEMS.register("rift_gem_inert", () -> new DimensionalGem(true, false));
    public static final RegistryObject<DimensionalGem> RIFT = ConciliumItems.ITEMS.register("rift_gem", () -> new DimensionalGem(true, true));
    public static final RegistryObject<DimensionalGem> TERRA_INERT = ConciliumItems.ITEMS.register("terra_cast_gem_inert", () -> new DimensionalGem(false, false));
    public static final RegistryObject<DimensionalGem> TERRA = ConciliumItems.ITEMS.register("terra_cast_gem", () -> new DimensionalGem(false, true));
    public static final RegistryObject<Block> VOID_REALITY = ConciliumBlocks.BLOCKS.register("void_reality", VoidRealityBlock::new);
    /**
     * VOID_REALITY.get() sits inside the supplier, so the block is looked up only when items are
     * registered, which happens after blocks.
     */
    public static final RegistryObject<Item> VOID_ITEM = ConciliumItems.ITEMS.register("void_reality",
        () -> new BlockItem(VOID_REALITY.get(), new Item.Properties()));
    public static final RegistryObject<SimpleCraftingRecipeSerializer<TerraGemRecipe>> COMBINE =
        NetherMembraneRecipe.SERIALIZERS.register("terra_gem_binding", () -> new SimpleCraftingRecipeSerializer<>(TerraGemRecipe::new));

    private ConciliumGems() {
    }

    public static boolean available() {
        return ModList.get().isLoaded("gadomancy");
    }

    public static void init() {
        GemCaptureNetwork.init();
    }

    public static void setup() {
        for (String key : List.of("TCGADOMANCY", "RIFTGEM", "TERRACAST")) {
            ResearchCategories.registerEnablement("thaumicconcilium:" + key, ConciliumGems::available);
        }
    }
}
