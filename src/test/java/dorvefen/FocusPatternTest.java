// J21: a recipe's "thaumicconcilium:focus_pattern" ingredient, read through Forge's CraftingHelper and synced through its serializer, matches a focus
// whose five ranks carry exactly the given upgrades; a pattern that is not five ranks of known upgrades on a focus is refused.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.CraftingHelper;
import tc4revival.content.FocusUpgrade;

class FocusPatternTest {
    /**
     * %s takes the upgrade ids, each already in quotes and separated by commas, for the "upgrades"
     * array.
     */
    private static final String PATTERN = "{\"type\":\"thaumicconcilium:focus_pattern\",\"item\":\"thaumicconcilium:vis_conductor_focus\",\"upgrades\":[%s]}";

    private static JsonObject json(String upgrades) {
        return JsonParser.parseString(PATTERN.formatted(upgrades)).getAsJsonObject();
    }

    private static ItemStack focus(FocusUpgrade... upgrades) {
        ItemStack focus = new ItemStack(ConciliumItems.VIS_CONDUCTOR.get());
        // Each upgrade must apply. Applying them in order fills the focus's ranks in the order
        // they are given.
        for (FocusUpgrade upgrade : upgrades) assertTrue(ConciliumItems.VIS_CONDUCTOR.get().applyUpgrade(focus, ConciliumHost.get().player, upgrade));
        return focus;
    }

    @Test
    void matchesAFocusWithExactlyTheFiveUpgrades() {
        FocusUpgrade P = FocusUpgrade.POTENCY, F = FocusUpgrade.FRUGAL, L = FocusUpgrade.require("thaumicconcilium:wisp_launcher");
        Ingredient read = CraftingHelper.getIngredient(json("\"thaumicconcilium:wisp_launcher\",\"thaumcraft:potency\",\"thaumcraft:potency\",\"thaumcraft:frugal\",\"thaumcraft:extend\""), false);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        FocusPatternIngredient.SERIALIZER.write(buffer, (FocusPatternIngredient) read); // as Forge syncs the recipe to clients
        Ingredient synced = FocusPatternIngredient.SERIALIZER.parse(buffer);
        // The same five upgrades, in the same order as the JSON, on the same focus item.
        ItemStack match = focus(L, P, P, F, FocusUpgrade.EXTEND);
        for (Ingredient ingredient : new Ingredient[] {read, synced}) {
            assertTrue(ingredient.test(match));
            assertFalse(ingredient.test(focus(L, P, P, F)), "four ranks");
            // The same upgrades in a different rank order are refused, so the ingredient compares
            // rank by rank.
            assertFalse(ingredient.test(focus(L, P, F, P, FocusUpgrade.EXTEND)), "other ranks");
            assertFalse(ingredient.test(new ItemStack(ConciliumItems.IMPULSE_FOCUS.get())), "another focus");
        }
        // The first stack the ingredient shows must itself pass the test.
        assertTrue(read.test(read.m_43908_()[0]), "the shown stack matches");
        // The first pattern has one rank instead of five. The second has five ranks, but one of
        // them is an unknown id. Both must throw while being read.
        for (String bad : new String[] {"\"thaumcraft:potency\"", "\"thaumcraft:potency\",\"thaumcraft:potency\",\"thaumcraft:potency\",\"thaumcraft:potency\",\"thaumicconcilium:nonsense\""})
            assertThrows(RuntimeException.class, () -> CraftingHelper.getIngredient(json(bad), false), bad);
    }
}
