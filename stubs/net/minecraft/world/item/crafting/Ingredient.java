// Stand-in for Minecraft 1.20.1's Ingredient: only the members Thaumic Concilium calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    private final List<Object> values;

    protected Ingredient(List<Object> values) {
        this.values = values;
    }

    /** of(ItemStack...) */
    public static Ingredient m_43927_(ItemStack... stacks) {
        return new Ingredient(Arrays.stream(stacks).filter(s -> !s.m_41619_()).map(s -> (Object) s.m_41720_()).toList());
    }

    /** of(ItemLike...) */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(i -> (Object) i.m_5456_()).toList());
    }

    /** of(TagKey) */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(tag));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean test(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return values.isEmpty();
        }
        for (Object value : values) {
            if (value instanceof TagKey<?> tag ? stack.m_204117_((TagKey<Item>) tag) : value == stack.m_41720_()) {
                return true;
            }
        }
        return false;
    }

    /** toJson */
    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            JsonObject json = new JsonObject();
            if (value instanceof TagKey<?> tag) {
                json.addProperty("tag", tag.location().toString());
            } else {
                json.addProperty("item", ForgeRegistries.ITEMS.getKey((Item) value).toString());
            }
            array.add(json);
        }
        return array.size() == 1 ? array.get(0) : array;
    }
}
