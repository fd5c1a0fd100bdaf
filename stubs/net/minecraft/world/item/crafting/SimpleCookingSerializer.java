// Stand-in for Minecraft 1.20.1's SimpleCookingSerializer: reads and writes the smelting recipes the host's data holds.
package net.minecraft.world.item.crafting;

import java.util.Locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

public class SimpleCookingSerializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
    private final CookieBaker<T> factory;
    private final int defaultCookingTime;

    public SimpleCookingSerializer(CookieBaker<T> factory, int defaultCookingTime) {
        this.factory = factory;
        this.defaultCookingTime = defaultCookingTime;
    }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        // An unknown category name throws here through valueOf, unlike Minecraft, which falls back
        // to MISC for a name it does not know.
        CookingBookCategory category = CookingBookCategory.valueOf(
                GsonHelper.m_13851_(json, "category", "misc").toUpperCase(Locale.ROOT));
        if (!json.has("result")) {
            throw new JsonSyntaxException("Missing result, expected to find a string or object");
        }
        ItemStack result = json.get("result").isJsonObject() ? ShapedRecipe.m_151274_(json.getAsJsonObject("result"))
                : new ItemStack(ShapedRecipe.m_151278_(itemJson(json.get("result").getAsString())));
        float experience = json.has("experience") ? json.get("experience").getAsFloat() : 0.0F;
        return factory.create(id, GsonHelper.m_13851_(json, "group", ""), category, Ingredient.m_43917_(json.get("ingredient")),
                result, experience, GsonHelper.m_13824_(json, "cookingtime", defaultCookingTime));
    }

    private static JsonObject itemJson(String id) {
        JsonObject json = new JsonObject();
        json.addProperty("item", id);
        return json;
    }

    @Override
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
        return factory.create(id, buffer.m_130277_(), buffer.m_130066_(CookingBookCategory.class), Ingredient.m_43940_(buffer),
                buffer.m_130267_(), buffer.readFloat(), buffer.m_130242_());
    }

    @Override
    public void m_6178_(FriendlyByteBuf buffer, T recipe) {
        buffer.m_130070_(recipe.f_43731_);
        buffer.m_130068_(recipe.category);
        recipe.f_43732_.m_43923_(buffer);
        buffer.m_130055_(recipe.f_43733_);
        buffer.writeFloat(recipe.f_43734_);
        buffer.m_130130_(recipe.f_43735_);
    }

    @FunctionalInterface
    public interface CookieBaker<T extends AbstractCookingRecipe> {
        T create(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient, ItemStack result,
                float experience, int cookingTime);
    }
}
