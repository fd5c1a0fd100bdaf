// Stand-in for Forge 1.20.1's StrictNBTIngredient: only the members Thaumic Concilium calls.
package net.minecraftforge.common.crafting;

import java.util.List;
import java.util.Objects;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) {
        super(List.of(stack.m_41720_()));
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) {
        return new StrictNBTIngredient(stack.m_41777_());
    }

    @Override
    public boolean test(ItemStack input) {
        return input != null && input.m_41720_() == stack.m_41720_()
                && Objects.equals(input.m_41783_(), stack.m_41783_());
    }

    @Override
    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "forge:nbt");
        json.addProperty("item", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
        json.addProperty("count", stack.m_41613_());
        if (stack.m_41783_() != null) json.addProperty("nbt", stack.m_41783_().toString());
        return json;
    }
}
