/*
 * Tests ChainedRiftRecipe as an addon would use it. A shared recipe() helper builds the cost
 * through AspectCostParser. The tests then check the recipe's JSON form, its equality and stored
 * hash, how it matches and subtracts a stored AspectList, and which arguments the constructor
 * refuses. The @BeforeAll step has to come first, because aspect() looks tags up in the API and
 * the parser's known-tag predicate treats a null result as unknown.
 */
package com.lanretia.thaumicconcilium.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dorvefen.ConciliumHost;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

/** J5: an addon builds a chained rift recipe, serialises it, and matches it against stored essentia. */
class ChainedRiftRecipeTest {
    @BeforeAll
    static void load() {
        ConciliumHost.get(); // tc4revival registers its aspects with the API
    }

    private static Aspect aspect(String tag) {
        return Aspect.getAspect(tag);
    }

    private static ChainedRiftRecipe recipe() {
        AspectList cost = new AspectList(); // as the README's addon builds it
        // Each parsed tag and amount is added to the AspectList under its Aspect, so the recipe
        // costs 4 vacuos and 2 alienis.
        AspectCostParser.parse("vacuos 4, alienis 2", tag -> aspect(tag) != null).forEach((tag, amount) -> cost.add(aspect(tag), amount));
        // Per the expected JSON below, the result is 3 slime balls and the catalyst is a name tag,
        // given here as an Item; the refusal cases pass a String, a List and an Integer instead.
        return new ChainedRiftRecipe("CHAINEDRIFT", new ItemStack(Items.f_42518_, 3), Items.f_42656_, cost);
    }

    @Test
    void toJsonHasTheShapeTheModSerializerReads() {
        // The expected shape gives the recipe type, research key, catalyst item, aspect amounts
        // and the result with its count of 3.
        JsonObject expected = JsonParser.parseString("""
                {"type":"thaumicconcilium:chained_rift","research":"CHAINEDRIFT","catalyst":{"item":"minecraft:name_tag"},
                 "count":1,"aspects":{"alienis":2,"vacuos":4},"result":{"item":"minecraft:slime_ball","count":3}}""")
                .getAsJsonObject();
        assertEquals(expected, recipe().toJson());
        // Two separately built recipes with the same inputs must be equal, and the hash field must
        // equal the hash code of the JSON text.
        assertEquals(recipe(), recipe());
        assertEquals(recipe().toJson().toString().hashCode(), recipe().hash);
    }

    @Test
    void matchesAndRemovesOnlyWhatTheRecipeCosts() {
        ChainedRiftRecipe recipe = recipe();
        // The store has one vacuos more than the cost needs, plus an ignis the recipe ignores, and
        // it still matches.
        AspectList stored = new AspectList().add(aspect("vacuos"), 5).add(aspect("alienis"), 2).add(aspect("ignis"), 1);
        assertTrue(recipe.matches(stored, new ItemStack(Items.f_42656_)));
        // A wrong catalyst, an alienis short by one (1 of 2), or a null store each fail the match.
        assertFalse(recipe.matches(stored, new ItemStack(Items.f_42518_)));
        assertFalse(recipe.matches(new AspectList().add(aspect("vacuos"), 5).add(aspect("alienis"), 1), new ItemStack(Items.f_42656_)));
        assertFalse(recipe.matches(null, new ItemStack(Items.f_42656_)));

        // removeMatching returns the remainder: 5 - 4 leaves 1 vacuos, 2 - 2 leaves 0 alienis, and
        // ignis keeps its 1.
        AspectList left = recipe.removeMatching(stored);
        assertEquals(1, left.getAmount(aspect("vacuos")));
        assertEquals(0, left.getAmount(aspect("alienis")));
        assertEquals(1, left.getAmount(aspect("ignis")));
        assertEquals(5, stored.getAmount(aspect("vacuos")), "the stored list is not changed");
    }

    @Test
    void refusesRecipesWithoutOutputEssentiaOrValidCatalyst() {
        AspectList cost = new AspectList().add(aspect("vacuos"), 1);
        // Refused in turn: an empty result stack, an empty cost, a catalyst id without a
        // namespace, an empty list, and an integer catalyst.
        assertThrows(IllegalArgumentException.class, () -> new ChainedRiftRecipe("K", ItemStack.f_41583_, Items.f_42656_, cost));
        assertThrows(IllegalArgumentException.class, () -> new ChainedRiftRecipe("K", new ItemStack(Items.f_42518_), Items.f_42656_, new AspectList()));
        assertThrows(IllegalArgumentException.class, () -> new ChainedRiftRecipe("K", new ItemStack(Items.f_42518_), "no_namespace", cost));
        assertThrows(IllegalArgumentException.class, () -> new ChainedRiftRecipe("K", new ItemStack(Items.f_42518_), List.of(), cost));
        assertThrows(IllegalArgumentException.class, () -> new ChainedRiftRecipe("K", new ItemStack(Items.f_42518_), 42, cost));
    }
}
