// Stand-in for Minecraft 1.20.1's SimpleCraftingRecipeSerializer: only the members Thaumic Concilium calls.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;

/**
 * Builds a recipe from id and book category: JSON gives the category in lower case, with missing
 * or unknown meaning MISC; the network sends the enum.
 */
public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> constructor;

    public SimpleCraftingRecipeSerializer(Factory<T> constructor) {
        this.constructor = constructor;
    }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        String category = GsonHelper.m_13851_(json, "category", "misc");
        CraftingBookCategory parsed = CraftingBookCategory.MISC;
        for (CraftingBookCategory value : CraftingBookCategory.values()) {
            if (value.name().toLowerCase(Locale.ROOT).equals(category)) {
                parsed = value;
            }
        }
        return constructor.create(id, parsed);
    }

    @Override
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
        return constructor.create(id, buffer.m_130066_(CraftingBookCategory.class));
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, T recipe) {
        buffer.m_130068_(recipe.m_245232_());
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(ResourceLocation id, CraftingBookCategory category);
    }
}
