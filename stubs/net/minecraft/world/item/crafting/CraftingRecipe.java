// Stand-in for Minecraft 1.20.1's CraftingRecipe: only the members Thaumic Concilium calls.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override
    default RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }

    /** category */
    CraftingBookCategory m_245232_();
}
