/*
 * Defines a polishment recipe type that pairs an item ingredient with an aspect name and a
 * positive amount, registered in ChainedRiftRecipe's registers. It assembles nothing and fits no
 * crafting grid; it is consulted through find, which Polishment uses to check an infusion result.
 * The nested serializer builds instances from JSON or from the network, both through the
 * constructor's checks.
 */
package dorvefen;

import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.Optional;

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
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.TCAspects;

public class PolishmentRecipe implements Recipe<SimpleContainer> {
    public static final RegistryObject<RecipeType<PolishmentRecipe>> TYPE =
            ChainedRiftRecipe.TYPES.register("polishment", () -> new RecipeType<>() {
            });
    public static final RegistryObject<RecipeSerializer<PolishmentRecipe>> SERIALIZER =
            ChainedRiftRecipe.SERIALIZERS.register("polishment", Serializer::new);

    private final ResourceLocation id;
    private final Ingredient result;
    private final String aspect;
    private final int amount;

    public PolishmentRecipe(ResourceLocation id, Ingredient result, String aspect, int amount) {
        // An empty ingredient or a zero or negative amount throws, so a bad data entry fails at
        // load instead of producing a broken recipe.
        if (result.m_43947_() || amount <= 0) {
            throw new IllegalArgumentException("Invalid polishment recipe " + id);
        }
        // The aspect name is passed through the catalog's require call before any field is stored.
        TCAspects.catalog().require(aspect);
        this.id = id;
        this.result = result;
        this.aspect = aspect;
        this.amount = amount;
    }

    public String aspect() {
        return aspect;
    }

    public int amount() {
        return amount;
    }

    public boolean matches(ItemStack stack) {
        return result.test(stack);
    }

    public static Optional<PolishmentRecipe> find(Level level, ItemStack stack) {
        return level.m_7465_().m_44013_(TYPE.get()).stream()
                .filter(recipe -> recipe.matches(stack))
                .min(Comparator.comparing(PolishmentRecipe::m_6423_));
    }

    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        // Only slot 0 is tested; an empty container never matches.
        return container.m_6643_() > 0 && matches(container.m_8020_(0));
    }

    @Override
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess access) {
        // Always yields EMPTY; the displayed output comes from m_8043_ instead.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return false;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        ItemStack[] items = result.m_43908_();
        // Shows a copy of the first item the ingredient lists, or EMPTY when it lists none.
        return items.length == 0 ? ItemStack.f_41583_ : items[0].m_41777_();
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        // A one-element list holding the result ingredient, with Ingredient.f_43901_ as the list's
        // default value.
        return NonNullList.m_122783_(Ingredient.f_43901_, result);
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

    private static class Serializer implements RecipeSerializer<PolishmentRecipe> {
        @Override
        public PolishmentRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new PolishmentRecipe(
                    id,
                    Ingredient.m_43917_(json.get("result")),
                    GsonHelper.m_13906_(json, "aspect"),
                    GsonHelper.m_13927_(json, "amount")
            );
        }

        @Override
        public PolishmentRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            // Reads in the same order the writer below uses: ingredient, aspect string, amount;
            // changing one side alone breaks the other.
            return new PolishmentRecipe(id, Ingredient.m_43940_(buffer), buffer.m_130277_(), buffer.m_130242_());
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, PolishmentRecipe recipe) {
            recipe.result.m_43923_(buffer);
            buffer.m_130070_(recipe.aspect);
            buffer.m_130130_(recipe.amount);
        }
    }
}
