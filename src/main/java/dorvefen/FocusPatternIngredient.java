/*
 * A crafting ingredient that matches one registered focus item only when the item's "upgrade" list
 * holds five entries whose ids equal, in order, the ids of five configured rank keys. JSON recipes
 * and network buffers both build it through the validating constructor. write and m_43942_ produce
 * the matching outputs, and m_43908_ builds a display stack that carries the pattern.
 */
package dorvefen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.AbstractIngredient;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

public final class FocusPatternIngredient extends AbstractIngredient {
    public static final ResourceLocation ID = ResourceLocation.parse("thaumicconcilium:focus_pattern");
    /**
     * The JSON form accepts any number of "upgrades", but the constructor rejects every count
     * except five, so a recipe listing four or six fails when it is parsed.
     */
    public static final IIngredientSerializer<FocusPatternIngredient> SERIALIZER = new IIngredientSerializer<>() {
        @Override public FocusPatternIngredient parse(JsonObject json) {
            var upgrades = new ArrayList<String>();
            for (JsonElement element : json.getAsJsonArray("upgrades")) upgrades.add(element.getAsString());
            return new FocusPatternIngredient(ResourceLocation.parse(json.get("item").getAsString()), upgrades);
        }

        @Override public FocusPatternIngredient parse(FriendlyByteBuf buffer) {
            var id = buffer.m_130281_();
            var upgrades = new ArrayList<String>();
            // Exactly five strings are read because write sends exactly five, the count the
            // constructor enforces, and both sides use the same bound of 256.
            for (int index = 0; index < 5; index++) upgrades.add(buffer.m_130136_(256));
            return new FocusPatternIngredient(id, upgrades);
        }

        @Override public void write(FriendlyByteBuf buffer, FocusPatternIngredient ingredient) {
            buffer.m_130085_(ingredient.item);
            for (String upgrade : ingredient.ranks) buffer.m_130072_(upgrade, 256);
        }
    };
    private final ResourceLocation item;
    private final List<String> ranks;

    public FocusPatternIngredient(ResourceLocation item, List<String> ranks) {
        // The size check runs first, so a two-rank list throws here even when the item is a valid
        // focus.
        if (ranks.size() != 5) throw new IllegalArgumentException("A focus pattern needs exactly five ranks");
        if (!(ForgeRegistries.ITEMS.getValue(item) instanceof WandFocusItem)) {
            throw new IllegalArgumentException("Not a focus: " + item);
        }
        // Each rank passes through FocusUpgrade.require at construction, and test and m_43908_
        // call it again on the stored keys.
        for (String rank : ranks) FocusUpgrade.require(rank);
        this.item = item;
        // List.copyOf keeps the stored ranks immutable and detached from the caller's list, and it
        // rejects null elements.
        this.ranks = List.copyOf(ranks);
    }

    @Override public boolean test(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_150930_(ForgeRegistries.ITEMS.getValue(item)) || !stack.m_41782_()) {
            return false;
        }
        // Position matters: entry i is compared with ranks.get(i), so the same five upgrades in
        // another order do not match.
        ListTag saved = stack.m_41783_().m_128437_("upgrade", Tag.TAG_COMPOUND);
        // A stack with fewer or more than five saved entries never matches, even when its first
        // five agree.
        if (saved.size() != 5) return false;
        for (int index = 0; index < 5; index++) {
            if (FocusUpgrade.savedId(saved.m_128728_(index)) != FocusUpgrade.require(ranks.get(index)).id) {
                return false;
            }
        }
        return true;
    }

    @Override public ItemStack[] m_43908_() {
        var stack = new ItemStack(ForgeRegistries.ITEMS.getValue(item));
        var saved = new ListTag();
        for (String key : ranks) {
            var entry = new CompoundTag();
            entry.m_128359_("key", key);
            // Each display entry carries both the key and the numeric id, with the id narrowed to
            // a short.
            entry.m_128376_("id", (short) FocusUpgrade.require(key).id);
            saved.add(entry);
        }
        stack.m_41784_().m_128365_("upgrade", saved);
        return new ItemStack[] { stack };
    }

    /**
     * Returning false tells Forge that matching depends on more than the item type, since test
     * also reads the stack's tag.
     */
    @Override public boolean isSimple() { return false; }
    @Override public boolean m_43947_() { return false; }
    @Override public IIngredientSerializer<FocusPatternIngredient> getSerializer() { return SERIALIZER; }

    @Override public JsonElement m_43942_() {
        var json = new JsonObject();
        // The keys mirror parse(JsonObject), "item" and "upgrades", with "type" set to ID so the
        // serializer can be found.
        json.addProperty("type", ID.toString());
        json.addProperty("item", item.toString());
        var upgrades = new JsonArray();
        ranks.forEach(upgrades::add);
        json.add("upgrades", upgrades);
        return json;
    }
}
