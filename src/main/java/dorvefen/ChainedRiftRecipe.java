/*
 * Defines the chained-rift recipe: a catalyst stack with a minimum count, a research key that may
 * be blank, and essentia costs by aspect name that a store must cover. Callers test a stack, the
 * stored essentia and a research check with matches, then use removeMatching to get the store
 * after paying. The nested serializer builds instances from JSON or the network and writes them in
 * the reader's field order. Each instance passes the constructor's checks, whichever path created
 * it.
 */
package dorvefen;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class ChainedRiftRecipe implements Recipe<SimpleContainer> {
    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, "thaumicconcilium");
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "thaumicconcilium");
    /**
     * An empty anonymous type that only serves as a distinct registry entry.
     */
    public static final RegistryObject<RecipeType<ChainedRiftRecipe>> TYPE = TYPES.register(
            "chained_rift", () -> new RecipeType<>() {
            });
    public static final RegistryObject<RecipeSerializer<ChainedRiftRecipe>> SERIALIZER = SERIALIZERS.register(
            "chained_rift", Serializer::new);

    private final ResourceLocation id;
    private final String research;
    private final Ingredient catalyst;
    private final int count;
    private final ItemStack output;
    private final Map<String, Integer> amounts;

    /**
     * Rejects counts outside 1–64, an empty output, and a cost map that is empty or holds more
     * than 256 entries. Each aspect name must resolve in the catalog, and each amount must be
     * positive.
     */
    private ChainedRiftRecipe(
            ResourceLocation id,
            String research,
            Ingredient catalyst,
            int count,
            ItemStack output,
            Map<String, Integer> amounts) {
        if (count < 1 || count > 64 || output.m_41619_() || amounts.isEmpty() || amounts.size() > 256) {
            throw new IllegalArgumentException("Invalid rift recipe " + id);
        }
        amounts.forEach((aspect, amount) -> {
            TCAspects.catalog().require(aspect);
            if (amount <= 0) throw new IllegalArgumentException("Invalid rift essentia amount");
        });
        this.id = id;
        this.research = research;
        this.catalyst = catalyst;
        this.count = count;
        this.output = output.m_41777_();
        // Map.copyOf drops the LinkedHashMap's insertion order, so the iteration order of the
        // costs is unspecified.
        this.amounts = Map.copyOf(amounts);
    }

    /**
     * A blank research key skips the knowledge test. Otherwise the stack must hold at least count
     * catalyst items, and the store must cover each cost: a cost of 5 passes with 7 stored but
     * fails with 4.
     */
    public boolean matches(ItemStack stack, AspectAmounts stored, Predicate<String> knowledge) {
        return (research.isEmpty() || knowledge.test(research))
                && stack.m_41613_() >= count
                && catalyst.test(stack)
                && amounts.entrySet().stream()
                .allMatch(entry -> stored.amount(TCAspects.catalog().require(entry.getKey()))
                        >= entry.getValue());
    }

    public int catalystCount() {
        return count;
    }

    public String research() {
        return research;
    }

    public Map<String, Integer> aspectCosts() {
        return amounts;
    }

    /**
     * Subtracts every cost from stored.copy() and returns that. It does not check coverage itself,
     * so it belongs after a successful matches.
     */
    public AspectAmounts removeMatching(AspectAmounts stored) {
        AspectAmounts result = stored.copy();
        amounts.forEach((aspect, amount) ->
                result.remove(TCAspects.catalog().require(aspect), amount));
        return result;
    }

    @Override
    public boolean m_5818_(SimpleContainer inventory, Level level) {
        // Looks only at slot 0, with the same count and catalyst test as matches but no research
        // or essentia check.
        return inventory.m_6643_() > 0
                && inventory.m_8020_(0).m_41613_() >= count
                && catalyst.test(inventory.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(SimpleContainer inventory, RegistryAccess access) {
        return output.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // Any grid with at least one slot fits.
        return width * height >= 1;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return output.m_41777_();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // A single-entry list holding the catalyst; the research page reads entry 0 for its
        // preview.
        return NonNullList.m_122783_(Ingredient.f_43901_, catalyst);
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return SERIALIZER.get();
    }

    @Override
    public RecipeType<?> m_6671_() {
        return TYPE.get();
    }

    @Override
    public boolean m_5598_() {
        return true;
    }

    private static final class Serializer implements RecipeSerializer<ChainedRiftRecipe> {
        @Override
        public ChainedRiftRecipe m_6729_(ResourceLocation id, JsonObject json) {
            LinkedHashMap<String, Integer> amounts = new LinkedHashMap<>();
            GsonHelper.m_13930_(json, "aspects").entrySet()
                    .forEach(entry -> amounts.put(entry.getKey(), entry.getValue().getAsInt()));
            return new ChainedRiftRecipe(
                    id,
                    GsonHelper.m_13851_(json, "research", ""),
                    Ingredient.m_43917_(json.get("catalyst")),
                    GsonHelper.m_13824_(json, "count", 1),
                    ShapedRecipe.m_151274_(GsonHelper.m_13930_(json, "result")),
                    amounts);
        }

        @Override
        public ChainedRiftRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            String research = buffer.m_130277_();
            Ingredient catalyst = Ingredient.m_43940_(buffer);
            int count = buffer.m_130242_();
            ItemStack output = buffer.m_130267_();
            int size = buffer.m_130242_();
            // The size is checked before the loop, so a bad packet cannot drive an oversized read;
            // the constructor repeats the check.
            if (size < 1 || size > 256) throw new IllegalArgumentException("Invalid rift aspect count");
            LinkedHashMap<String, Integer> amounts = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                // A repeated name in a packet overwrites the earlier one, leaving fewer entries
                // than size.
                amounts.put(buffer.m_130277_(), buffer.m_130242_());
            }
            return new ChainedRiftRecipe(id, research, catalyst, count, output, amounts);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ChainedRiftRecipe recipe) {
            // Must match the reader's order exactly: research, catalyst, count, output, size, then
            // the name/amount pairs.
            buffer.m_130070_(recipe.research);
            recipe.catalyst.m_43923_(buffer);
            buffer.m_130130_(recipe.count);
            buffer.m_130055_(recipe.output);
            buffer.m_130130_(recipe.amounts.size());
            recipe.amounts.forEach((aspect, amount) -> {
                buffer.m_130070_(aspect);
                buffer.m_130130_(amount);
            });
        }
    }
}
