/*
 * inputs scans the grid once, counting rift, terra and other stacks and keeping the last of each
 * gem. GemRules.canBind then decides from those counts, the rift gem's current sample count and
 * whether the terra gem holds a capture. m_5818_ and m_5874_ both rerun that scan, so matching and
 * assembly agree.
 */
package dorvefen;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/** Shapeless: combines a rift gem with a terra gem, appending the terra gem's captured
 *  coordinates to a copy of the rift gem. */
public final class TerraGemRecipe extends CustomRecipe {

    public TerraGemRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    private record Inputs(ItemStack rift, GemCoordinates.Sample sample) {}

    private static Inputs inputs(CraftingContainer grid) {
        ItemStack rift = ItemStack.f_41583_;
        ItemStack terra = ItemStack.f_41583_;
        int riftCount = 0;
        int terraCount = 0;
        int others = 0;
        for (int i = 0; i < grid.m_6643_(); i++) {
            ItemStack stack = grid.m_8020_(i);
            if (stack.m_41619_()) {
                continue;
            } else if (stack.m_150930_(ConciliumGems.RIFT.get())) {
                // With several rift or terra gems only the last one is kept, and the counts let
                // GemRules.canBind judge such grids.
                rift = stack;
                riftCount++;
            } else if (stack.m_150930_(ConciliumGems.TERRA.get())) {
                terra = stack;
                terraCount++;
            } else others++;
        }
        // terra may still be the empty stack here. sample is null when nothing was captured, and a
        // null return from inputs means no match.
        GemCoordinates.Sample sample = GemCoordinates.captured(terra);
        return GemRules.canBind(riftCount, terraCount, others,
                GemCoordinates.samples(rift).size(), sample != null) ? new Inputs(rift, sample) : null;
    }

    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        return ConciliumGems.available() && inputs(grid) != null;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
        Inputs inputs = inputs(grid);
        if (inputs == null) return ItemStack.f_41583_;
        // append writes onto this count-one result made from the rift gem.
        ItemStack result = inputs.rift().m_255036_(1);
        GemCoordinates.append(result, inputs.sample());
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least two slots fits, for example 2 by 1.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ConciliumGems.COMBINE.get();
    }
}
