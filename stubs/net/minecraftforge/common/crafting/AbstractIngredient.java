// Stand-in for Forge 1.20.1's AbstractIngredient: the base of custom ingredient types.
package net.minecraftforge.common.crafting;

import java.util.List;

import com.google.gson.JsonElement;

import net.minecraft.world.item.crafting.Ingredient;

public abstract class AbstractIngredient extends Ingredient {
    protected AbstractIngredient() {
        super(List.of());
    }

    @Override
    public boolean isSimple() {
        return false;
    }

    public abstract IIngredientSerializer<? extends Ingredient> getSerializer();

    @Override
    public abstract JsonElement m_43942_();
}
