// Stand-in for Minecraft 1.20.1's AbstractCookingRecipe: only what SmeltingRecipe needs.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Single-ingredient cooking recipe: it matches when slot 0 passes the ingredient, fits any grid,
 * and assembles a copy of its result, while getResultItem returns the stored stack.
 */
public abstract class AbstractCookingRecipe implements Recipe<Container> {
    protected final RecipeType<?> f_43728_;
    protected final ResourceLocation f_43729_;
    protected final String f_43731_;
    protected final CookingBookCategory category;
    protected final Ingredient f_43732_;
    protected final ItemStack f_43733_;
    protected final float f_43734_;
    protected final int f_43735_;

    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, String group, CookingBookCategory category,
            Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.f_43728_ = type;
        this.f_43729_ = id;
        this.f_43731_ = group;
        this.category = category;
        this.f_43732_ = ingredient;
        this.f_43733_ = result;
        this.f_43734_ = experience;
        this.f_43735_ = cookingTime;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return f_43732_.test(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        return f_43733_.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return true;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return f_43733_;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122783_(Ingredient.f_43901_, f_43732_);
    }

    @Override
    public ResourceLocation m_6423_() {
        return f_43729_;
    }

    @Override
    public RecipeType<?> m_6671_() {
        return f_43728_;
    }
}
