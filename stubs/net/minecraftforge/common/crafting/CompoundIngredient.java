// Stand-in for Forge 1.20.1's CompoundIngredient: only the members Thaumic Concilium calls.
package net.minecraftforge.common.crafting;

import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class CompoundIngredient extends Ingredient {
    private final List<Ingredient> children;

    private CompoundIngredient(List<Ingredient> children) {
        super(List.of());
        this.children = children;
    }

    /**
     * An empty argument list gives a compound with no children that matches nothing, whereas
     * Forge's of throws for zero children.
     */
    public static Ingredient of(Ingredient... children) {
        return children.length == 1 ? children[0] : new CompoundIngredient(Arrays.asList(children));
    }

    @Override
    public boolean test(ItemStack stack) {
        return children.stream().anyMatch(child -> child.test(stack));
    }

    @Override
    public ItemStack[] m_43908_() {
        return children.stream().flatMap(child -> Arrays.stream(child.m_43908_())).toArray(ItemStack[]::new);
    }

    @Override
    public boolean m_43947_() {
        return children.stream().allMatch(Ingredient::m_43947_);
    }

    @Override
    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "forge:compound");
        JsonArray array = new JsonArray();
        children.forEach(child -> array.add(child.m_43942_()));
        json.add("children", array);
        return json;
    }
}
