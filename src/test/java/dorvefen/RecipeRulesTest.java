// J43: an addon's rift recipe (NBT and either-or catalysts, NBT result) loads from its toJson and survives the recipe sync;
// broken rift/polishment JSON is refused; terra-gem binding keeps its rules (16 samples, one gem each, Gadomancy);
// a fake player's crafting leaves a wand unengraved.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonParser;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

class RecipeRulesTest {
    /**
     * The host shared by every test here; its server's recipe manager and its overworld back each
     * craft below.
     */
    private final StandInHost host = ConciliumHost.get();

    /**
     * Fills the 3x3 grid slot by slot from 0, looks up the first crafting recipe that matches in
     * the server's recipe manager, and assembles it, or returns the empty stack when none matches.
     * Unlike the craft helper in RecipesTest it fires no crafting event, so a result only holds
     * what assembly itself writes.
     */
    private ItemStack craft(ItemStack... grid) {
        TransientCraftingContainer container = new TransientCraftingContainer(null, 3, 3);
        for (int i = 0; i < grid.length; i++) container.m_6836_(i, grid[i]);
        return host.server.m_129894_().m_44015_(RecipeType.f_44107_, container, host.overworld)
                .map(recipe -> ((CraftingRecipe) recipe).m_5874_(container, null)).orElse(ItemStack.f_41583_);
    }

    /**
     * Writes a recipe with its own serializer into a byte buffer and reads it back under the same
     * id, as the recipe sync does; the returned copy is rebuilt from the buffer alone. The
     * unchecked casts assume the recipe's serializer handles R.
     */
    @SuppressWarnings("unchecked")
    private static <R extends Recipe<?>> R synced(R recipe) {
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        ((RecipeSerializer<R>) recipe.m_7707_()).m_6178_(buffer, recipe);
        return ((RecipeSerializer<R>) recipe.m_7707_()).m_8005_(recipe.m_6423_(), buffer);
    }

    @Test
    void anAddonsRiftRecipeLoadsAndSyncs() {
        // The catalyst carries Marked=true and the result is 2 items with Ripe=3, so both the
        // catalyst's NBT and the result's NBT have to survive loading and syncing.
        ItemStack marked = new ItemStack(Items.f_42516_), result = new ItemStack(Items.f_42405_, 2);
        marked.m_41784_().m_128379_("Marked", true);
        result.m_41784_().m_128405_("Ripe", 3);
        // Two catalysts are listed and either one is enough; the cost is 4 vacuos and 2 ordo.
        var api = new com.lanretia.thaumicconcilium.api.ChainedRiftRecipe("thaumicconcilium:RIFTGEM", result,
                List.of(marked, new ItemStack(Items.f_42521_)), new AspectList().add(Aspect.getAspect("vacuos"), 4).add(Aspect.getAspect("ordo"), 2));
        // The JSON written by the api object goes through RecipeManager's JSON entry point under
        // the addon namespace.
        var loaded = (ChainedRiftRecipe) RecipeManager.m_44045_(new ResourceLocation("addon", "marked"), api.toJson());
        AspectAmounts stored = new AspectAmounts().add(TCAspects.catalog().require("vacuos"), 4).add(TCAspects.catalog().require("ordo"), 2);
        // One ordo short of the 2 the recipe needs, so a match against it fails on essentia alone.
        AspectAmounts lacking = new AspectAmounts().add(TCAspects.catalog().require("vacuos"), 4).add(TCAspects.catalog().require("ordo"), 1);
        // Each check runs on both the loaded recipe and its synced copy, so a field that the
        // network codec drops fails here.
        for (ChainedRiftRecipe recipe : List.of(loaded, synced(loaded))) {
            // matches takes the catalyst, the stored essentia and a test for research keys; here
            // only the RIFTGEM key counts as known.
            assertTrue(recipe.matches(marked, stored, "thaumicconcilium:RIFTGEM"::equals));
            assertTrue(recipe.matches(new ItemStack(Items.f_42521_), stored, "thaumicconcilium:RIFTGEM"::equals));
            // A stack of the same item without the Marked tag must not match.
            assertFalse(recipe.matches(new ItemStack(Items.f_42516_), stored, "thaumicconcilium:RIFTGEM"::equals), "the NBT must match");
            assertFalse(recipe.matches(marked, stored, key -> false), "research");
            assertFalse(recipe.matches(marked, lacking, key -> true), "essentia");
            // The result keeps its count of 2 and its Ripe tag of 3 after both loading and
            // syncing.
            assertEquals(2, recipe.m_8043_(null).m_41613_());
            assertEquals(3, recipe.m_8043_(null).m_41783_().m_128451_("Ripe"));
        }
        // This polishment recipe comes from the shipped data for the rift gem; its amount of 50
        // must survive a sync and the synced copy must still match the gem.
        PolishmentRecipe polish = PolishmentRecipe.find(host.overworld, new ItemStack(ConciliumGems.RIFT.get())).orElseThrow();
        assertEquals(50, synced(polish).amount());
        assertTrue(synced(polish).matches(new ItemStack(ConciliumGems.RIFT.get())));

        // Each JSON has one flaw: an unknown aspect name, an amount of 0, an unknown aspect in the
        // rift's map, or an empty map. Loading each must throw, and the JSON itself is the failure
        // message. Gson's parseString reads the single-quoted strings leniently.
        for (String broken : List.of("{'type':'thaumicconcilium:polishment','result':{'item':'minecraft:egg'},'aspect':'nonsense','amount':5}",
                "{'type':'thaumicconcilium:polishment','result':{'item':'minecraft:egg'},'aspect':'ordo','amount':0}",
                "{'type':'thaumicconcilium:chained_rift','catalyst':{'item':'minecraft:egg'},'result':{'item':'minecraft:egg'},'aspects':{'nonsense':1}}",
                "{'type':'thaumicconcilium:chained_rift','catalyst':{'item':'minecraft:egg'},'result':{'item':'minecraft:egg'},'aspects':{}}"))
            assertThrows(RuntimeException.class, () -> RecipeManager.m_44045_(new ResourceLocation("addon", "broken"), JsonParser.parseString(broken).getAsJsonObject()), broken);
    }

    @Test
    void terraGemBindingKeepsItsRules() {
        // The terra gem holds one captured sample, a block state with a level, saved under
        // Captured; blank is a rift gem with no samples yet.
        ItemStack terra = new ItemStack(ConciliumGems.TERRA.get()), blank = new ItemStack(ConciliumGems.RIFT.get());
        terra.m_41784_().m_128365_("Captured", new GemCoordinates.Sample(Blocks.f_50069_.m_49966_(), Level.f_46428_).save());
        // With only the REQUIRED mods loaded there is no Gadomancy, and the binding recipe must
        // not match.
        assertTrue(ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> craft(blank, terra)).m_41619_(), "no Gadomancy");
        assertTrue(craft(blank, terra, terra.m_41777_()).m_41619_(), "two terra gems");
        assertTrue(craft(blank, terra, new ItemStack(Items.f_42521_)).m_41619_(), "something else in the grid");
        // Each pass feeds the last result back with the same terra gem, so the sample count climbs
        // by one per craft from 0 to 16.
        ItemStack rift = blank;
        for (int i = 0; i < 16; i++) rift = craft(rift, terra);
        assertEquals(16, GemCoordinates.samples(rift).size());
        // A seventeenth sample is refused: the craft gives the empty stack.
        assertTrue(craft(rift, terra).m_41619_(), "sixteen samples at most");

        // The wand gets 100 ordo vis first, since a wand without vis is not engraved (see
        // RecipesTest).
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require("ordo"), 100, false, true);
        // This craft fires no crafting event, so the tag holds only what assembly writes before
        // any crafter is known.
        ItemStack engraved = craft(wand);
        TransientCraftingContainer container = new TransientCraftingContainer(null, 3, 3);
        // The crafting event comes from a fake player; the assertion after it expects the tag to
        // stay a single space rather than take the fake player's name.
        ForgeEventFactory.firePlayerCraftingEvent(FakePlayerFactory.getMinecraft(host.overworld), engraved, container);
        assertEquals(" ", engraved.m_41783_().m_128461_(WandXylographyRecipe.TAG), "a machine engraves no name");
        // Two wands in the grid match no recipe.
        assertTrue(craft(wand, wand.m_41777_()).m_41619_(), "one wand at a time");
    }
}
