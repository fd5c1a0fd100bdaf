/*
 * Holds one chained rift recipe: a research key, a catalyst ingredient with a required stack
 * count, an essentia cost list and an output stack. The constructor validates its inputs and
 * normalises the catalyst through ingredient, which accepts ingredients, stacks, items, item tag
 * strings or lists of stacks. matches checks a stack and the stored essentia against the recipe,
 * and removeMatching returns what remains after paying the cost. toJson gives a canonical form,
 * and equals and hashCode compare that form.
 */
package com.lanretia.thaumicconcilium.api;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.crafting.CompoundIngredient;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.registries.ForgeRegistries;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public final class ChainedRiftRecipe {
    public final String key;
    public final Ingredient catalyst;
    public final AspectList aspects;
    /**
     * Fixed at construction from the text of toJson.
     */
    public final int hash;
    public final int catalystCount;
    private final ItemStack output;

    public ChainedRiftRecipe(String researchKey, ItemStack result, Object material, AspectList tags) {
        this(researchKey, result, material, tags, 1);
    }

    /**
     * The count is checked before any field is set, and the hash is taken last because toJson
     * reads every other field.
     */
    ChainedRiftRecipe(String researchKey, ItemStack result, Object material, AspectList tags, int count) {
        if (count < 1 || count > 64) {
            throw new IllegalArgumentException("Catalyst count must be 1..64");
        }
        this.catalystCount = count;
        this.key = Objects.requireNonNull(researchKey);
        this.output = Objects.requireNonNull(result).m_41777_();
        // The cost list is copied, so later changes to the caller's list cannot alter the recipe
        // or bypass the positivity check below.
        this.aspects = Objects.requireNonNull(tags).copy();
        this.catalyst = ingredient(material);
        if (output.m_41619_() || aspects.size() == 0) {
            throw new IllegalArgumentException("A chained rift recipe requires output and essentia");
        }
        for (Aspect a : aspects.getAspects()) {
            if (aspects.getAmount(a) <= 0) {
                throw new IllegalArgumentException("Essentia costs must be positive");
            }
        }
        this.hash = toJson().toString().hashCode();
    }

    public static Ingredient ingredient(Object material) {
        if (material instanceof Ingredient ingredient) {
            return ingredient;
        }
        if (material instanceof ItemStack stack) {
            if (stack.m_41619_()) {
                throw new IllegalArgumentException("Empty catalyst");
            }
            // Stacks carrying NBT must match that NBT exactly
            return stack.m_41782_()
                    ? StrictNBTIngredient.of(stack.m_255036_(1))
                    : Ingredient.m_43927_(stack);
        }
        if (material instanceof ItemLike item) {
            return Ingredient.m_43929_(item);
        }
        if (material instanceof String text) {
            String tag = text.startsWith("#") ? text.substring(1) : text;
            // Both "#forge:ingots/iron" and "forge:ingots/iron" name the same tag, while a value
            // with no namespace before the colon, such as "ingots" or ":iron", is rejected here.
            ResourceLocation id = tag.indexOf(':') < 1 ? null : ResourceLocation.m_135820_(tag);
            if (id == null) {
                throw new IllegalArgumentException("Use a namespaced modern item tag: " + text);
            }
            return Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_, id));
        }
        if (material instanceof Collection<?> list) {
            // Each alternative must be a non-empty stack and goes back through ingredient, so
            // stacks carrying NBT still match strictly inside the compound.
            Ingredient[] alternatives = list.stream().map(value -> {
                        if (!(value instanceof ItemStack stack) || stack.m_41619_()) {
                            throw new IllegalArgumentException("Invalid catalyst alternative");
                        }
                        return ingredient(stack);
                    })
                    .toArray(Ingredient[]::new);
            if (alternatives.length == 0) {
                throw new IllegalArgumentException("Empty catalyst alternatives");
            }
            return CompoundIngredient.of(alternatives);
        }
        throw new IllegalArgumentException("Unsupported catalyst " + material);
    }

    public boolean catalystMatches(ItemStack stack) {
        return !stack.m_41619_() && this.catalyst.test(stack);
    }

    public boolean matches(AspectList stored, ItemStack stack) {
        // Returns false early for a null store or a stack smaller than the required count. After
        // that every cost must be covered, so a recipe needing ignis 5 with 4 stored returns
        // false.
        if (stored == null || stack.m_41613_() < this.catalystCount || !catalystMatches(stack)) {
            return false;
        }
        for (Aspect a : aspects.getAspects()) {
            if (stored.getAmount(a) < aspects.getAmount(a)) {
                return false;
            }
        }
        return true;
    }

    public AspectList removeMatching(AspectList stored) {
        // Subtraction works on a copy, leaving the caller's store unchanged, and does not itself
        // check that enough essentia is present.
        AspectList remaining = stored.copy();
        for (Aspect a : aspects.getAspects()) {
            remaining.remove(a, aspects.getAmount(a));
        }
        return remaining;
    }

    public ItemStack getRecipeOutput() {
        return this.output.m_41777_();
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "thaumicconcilium:chained_rift");
        json.addProperty("research", key);
        json.add("catalyst", this.catalyst.m_43942_());
        json.addProperty("count", this.catalystCount);
        JsonObject costs = new JsonObject();
        // Sorting by tag makes the output independent of list order, so ignis 2 and aer 3
        // serialise as aer then ignis, which keeps equals and hashCode stable.
        Arrays.stream(aspects.getAspects())
                .sorted(Comparator.comparing(Aspect::getTag))
                .forEach(a -> costs.addProperty(a.getTag(), aspects.getAmount(a)));
        json.add("aspects", costs);
        JsonObject result = new JsonObject();
        result.addProperty("item",
                ForgeRegistries.ITEMS.getKey(output.m_41720_()).toString());
        result.addProperty("count", output.m_41613_());
        if (output.m_41782_()) {
            result.addProperty("nbt", output.m_41783_().toString());
        }
        json.add("result", result);
        return json;
    }

    @Override
    public boolean equals(Object value) {
        // Equality is by serialised form, so it covers the research key, catalyst, count, sorted
        // costs and result together.
        return value instanceof ChainedRiftRecipe recipe
                && toJson().equals(recipe.toJson());
    }

    @Override
    public int hashCode() {
        return this.toJson().hashCode();
    }
}
