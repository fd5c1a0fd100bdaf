// J43/J44: crafting engraves the crafter's name on a wand and coats an item in membrane (both in the tooltip);
// the data's rift and polishment recipes and an api recipe's JSON load through the mod's serializers.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

class RecipesTest {
    /** As the result slot: assemble, then the crafting event. */
    private static ItemStack craft(StandInHost host, ItemStack... grid) {
        // Slots fill in order from 0, so passing the empty stack first leaves the top-left slot
        // empty and moves the rest one slot on.
        TransientCraftingContainer container = new TransientCraftingContainer(null, 3, 3);
        for (int i = 0; i < grid.length; i++) container.m_6836_(i, grid[i]);
        return host.server.m_129894_().m_44015_(RecipeType.f_44107_, container, host.overworld).map(recipe -> {
            ItemStack result = ((CraftingRecipe) recipe).m_5874_(container, null);
            // The crafting event is fired on the assembled result with the host's player, as the
            // result slot does, so anything listeners add on crafting, such as the crafter's name,
            // lands on the returned stack.
            ForgeEventFactory.firePlayerCraftingEvent(host.player, result, container);
            return result;
        }).orElse(ItemStack.f_41583_);
    }

    /**
     * Posts an ItemTooltipEvent into an empty list, so only lines added by event listeners are
     * gathered, and joins them into one string for contains checks.
     */
    private static String tooltip(StandInHost host, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, host.player, lines, TooltipFlag.f_256752_));
        return lines.stream().map(Component::getString).toList().toString();
    }

    @Test
    void xylographyAndMembraneCoating() {
        StandInHost host = ConciliumHost.get();
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        // A wand with no vis matches no recipe.
        assertTrue(craft(host, wand).m_41619_(), "a blank wand is not engraved");
        ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require("ordo"), 100, false, true);
        // The wand sits in the second slot with the first left empty, and the engraving still
        // matches.
        ItemStack engraved = craft(host, ItemStack.f_41583_, wand);
        assertEquals(host.player.m_36316_().getName(), engraved.m_41783_().m_128461_(WandXylographyRecipe.TAG));
        assertTrue(tooltip(host, engraved).contains(host.player.m_36316_().getName()));

        ItemStack membrane = new ItemStack(ConciliumItems.NETHER_MEMBRANE.get());
        // The item is given as a stack of 5, but the coated result holds 1.
        ItemStack coated = craft(host, membrane, new ItemStack(Items.f_42405_, 5));
        assertEquals(1, coated.m_41613_());
        assertTrue(NetherMembraneRecipe.coated(coated));
        assertTrue(tooltip(host, coated).contains("tc.tooltip.nether_membrane"));
        // An item that is already coated is refused.
        assertTrue(craft(host, membrane, coated).m_41619_(), "coated once");
        // This item is refused; the message gives the leftover bucket as the reason.
        assertTrue(craft(host, membrane, new ItemStack(Items.f_42455_)).m_41619_(), "the milk bucket leaves its bucket");
        // Two membranes in one grid match nothing.
        assertTrue(craft(host, membrane, membrane.m_41777_(), new ItemStack(Items.f_42405_)).m_41619_(), "two membranes");
    }

    @Test
    void riftAndPolishmentRecipesLoad() {
        StandInHost host = ConciliumHost.get();
        // Fetched by id from the recipes the server loaded, so this checks the shipped data file
        // and not an api object.
        var life = (ChainedRiftRecipe) host.server.m_129894_().m_44043_(new ResourceLocation("thaumicconcilium", "primordial_life")).orElseThrow();
        // 64 victus, 32 alienis and 40 vacuos are stored.
        AspectAmounts stored = new AspectAmounts().add(TCAspects.catalog().require("victus"), 64)
                .add(TCAspects.catalog().require("alienis"), 32).add(TCAspects.catalog().require("vacuos"), 40);
        assertTrue(life.matches(new ItemStack(Items.f_42521_), stored, "thaumicconcilium:HEXOFPREDICTABILITY"::equals));
        assertFalse(life.matches(new ItemStack(Items.f_42521_), stored, key -> false), "research gate");
        // removeMatching returns what is left after the recipe's cost: 40 vacuos down to 8 means
        // this recipe takes 32 vacuos.
        assertEquals(8, life.removeMatching(stored).amount(TCAspects.catalog().require("vacuos")));
        assertEquals(50, PolishmentRecipe.find(host.overworld, new ItemStack(ConciliumGems.RIFT.get())).orElseThrow().amount());

        // An empty research key and the single-item catalyst form; the key -> false check below
        // still matches, so this recipe asks for no research.
        var api = new com.lanretia.thaumicconcilium.api.ChainedRiftRecipe("", new ItemStack(Items.f_42405_, 3), Items.f_42521_,
                new AspectList().add(Aspect.getAspect("vacuos"), 4));
        var loaded = (ChainedRiftRecipe) RecipeManager.m_44045_(new ResourceLocation("addon", "wheat"), api.toJson());
        assertTrue(loaded.matches(new ItemStack(Items.f_42521_), stored, key -> false));
        assertEquals(3, loaded.m_8043_(null).m_41613_());
        // A stack of the result item is not the catalyst, so it does not match.
        assertFalse(loaded.matches(new ItemStack(Items.f_42405_), stored, key -> false));
    }
}
