// Stand-in for Forge 1.20.1's CraftingHelper: the registered custom ingredient types.
package net.minecraftforge.common.crafting;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;

public final class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> INGREDIENTS = new HashMap<>();

    private CraftingHelper() {
    }

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation key, IIngredientSerializer<T> serializer) {
        if (INGREDIENTS.putIfAbsent(key, serializer) != null) {
            throw new IllegalStateException("Duplicate recipe ingredient serializer: " + key);
        }
        return serializer;
    }

    /** Typed JSON goes to its registered serializer; the rest is a vanilla ingredient. */
    public static Ingredient getIngredient(JsonElement json, boolean allowEmpty) {
        // Arrays go straight to the vanilla parser here. Forge parses each element itself and
        // combines them into a compound ingredient.
        if (!(json instanceof JsonObject object) || !object.has("type")) {
            Ingredient ingredient = Ingredient.m_43917_(json);
            if (!allowEmpty && ingredient.m_43947_()) {
                throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            }
            return ingredient;
        }
        ResourceLocation type = new ResourceLocation(object.get("type").getAsString());
        IIngredientSerializer<?> serializer = INGREDIENTS.get(type);
        if (serializer == null) {
            throw new JsonSyntaxException("Unknown ingredient type: " + type);
        }
        return serializer.parse(object);
    }
}
