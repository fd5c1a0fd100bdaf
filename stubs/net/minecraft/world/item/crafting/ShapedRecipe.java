// Stand-in for Minecraft 1.20.1's ShapedRecipe: only its JSON item readers, which Thaumic Concilium calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Parses recipe JSON stacks: a registered non-air item, a count of at least 1 (default 1), and
 * optional nbt as SNBT text or an object.
 */
public class ShapedRecipe {
    private ShapedRecipe() {
    }

    /** itemStackFromJson, as Forge reads it: item, count (default 1) and nbt (SNBT text or a JSON object). */
    public static ItemStack m_151274_(JsonObject json) {
        ItemStack stack = new ItemStack(m_151278_(json), GsonHelper.m_13824_(json, "count", 1));
        if (stack.m_41613_() < 1) {
            throw new JsonSyntaxException("Invalid output count: " + GsonHelper.m_13824_(json, "count", 1));
        }
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            try {
                stack.m_41784_().m_128391_(TagParser.m_129359_(nbt.isJsonPrimitive() ? nbt.getAsString() : nbt.toString()));
            } catch (Exception invalid) {
                throw new JsonSyntaxException("Invalid NBT Entry: " + invalid.getMessage());
            }
        }
        return stack;
    }

    /** itemFromJson */
    public static Item m_151278_(JsonObject json) {
        String id = GsonHelper.m_13906_(json, "item");
        ResourceLocation location = ResourceLocation.m_135820_(id);
        Item item = location == null ? null : ForgeRegistries.ITEMS.getValue(location);
        if (item == null) {
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        }
        if (item == Items.f_41852_) {
            throw new JsonSyntaxException("Invalid item: " + id);
        }
        return item;
    }
}
