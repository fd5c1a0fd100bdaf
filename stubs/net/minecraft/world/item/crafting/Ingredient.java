// Stand-in for Minecraft 1.20.1's Ingredient (with Forge's additions): only the members Thaumic Concilium calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.CompoundIngredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of());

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
        // Air stays here as a value, so an ingredient of air alone is not empty, unlike Minecraft,
        // which turns each item into a stack and drops the empty ones.
        return new Ingredient(Arrays.stream(items).map(i -> (Object) i.m_5456_()).toList());
    }

    /** of(TagKey) */
    public static Ingredient m_204132_(TagKey<Item> tag) {
        return new Ingredient(List.of(tag));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean test(ItemStack stack) {
        // A null stack against an ingredient with no values gives true in this stub, unlike
        // Minecraft, which returns false for null.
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

    /** getItems: one stack per listed item, and per item bound to a listed tag. */
    @SuppressWarnings("unchecked")
    public ItemStack[] m_43908_() {
        List<ItemStack> stacks = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof TagKey<?> tag) {
                ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).tagged((TagKey<Item>) tag).forEach(i -> stacks.add(new ItemStack(i)));
            } else {
                stacks.add(new ItemStack((Item) value));
            }
        }
        return stacks.toArray(ItemStack[]::new);
    }

    /** isEmpty */
    public boolean m_43947_() {
        return values.isEmpty();
    }

    /** Forge: vanilla item and tag values ignore NBT. */
    public boolean isSimple() {
        return true;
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

    /** fromJson: item and tag values, arrays of them, forge:compound, forge:nbt, and Forge-registered types. */
    public static Ingredient m_43917_(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            throw new JsonSyntaxException("Item cannot be null");
        }
        if (json.isJsonArray()) {
            List<Object> values = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                values.add(value(element.getAsJsonObject()));
            }
            return new Ingredient(values);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("type")) {
            return new Ingredient(List.of(value(object)));
        }
        return switch (object.get("type").getAsString()) {
            case "forge:compound" -> {
                List<Ingredient> children = new ArrayList<>();
                object.getAsJsonArray("children").forEach(child -> children.add(m_43917_(child)));
                yield CompoundIngredient.of(children.toArray(Ingredient[]::new));
            }
            case "forge:nbt" -> StrictNBTIngredient.of(ShapedRecipe.m_151274_(object));
            default -> CraftingHelper.getIngredient(json, true);
        };
    }

    private static Object value(JsonObject json) {
        if (json.has("item") && json.has("tag")) {
            throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        }
        if (json.has("tag")) {
            return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(json.get("tag").getAsString()));
        }
        if (!json.has("item")) {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
        return ShapedRecipe.m_151278_(json);
    }

    /** toNetwork: item ids for plain ingredients; -1 and the JSON form for the others. */
    public void m_43923_(FriendlyByteBuf buffer) {
        // Minecraft writes whole stacks, and Forge marks other types with -1 and a serializer id.
        // This stub writes bare item ids, or -1 and JSON text, so only this stub's own fromNetwork
        // reads it back.
        if (getClass() != Ingredient.class) {
            buffer.m_130130_(-1);
            buffer.m_130070_(m_43942_().toString());
            return;
        }
        ItemStack[] items = m_43908_();
        buffer.m_130130_(items.length);
        for (ItemStack stack : items) {
            buffer.m_130085_(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        }
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        if (size == -1) {
            return m_43917_(JsonParser.parseString(buffer.m_130277_()));
        }
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            values.add(ForgeRegistries.ITEMS.getValue(buffer.m_130281_()));
        }
        return new Ingredient(values);
    }
}
