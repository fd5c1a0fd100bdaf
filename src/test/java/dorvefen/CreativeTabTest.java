// J2: the creative tab's contents, with the whole pack and with only the required mods.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;

class CreativeTabTest {
    /**
     * Reads the tab from the shared host with whatever mods are loaded at the moment of the call.
     */
    private static List<ItemStack> contents() {
        return ConciliumHost.get().tabContents(ConciliumItems.TAB.getId());
    }

    private static List<String> ids(List<ItemStack> stacks) {
        // Keeps only the path part of each item id, so names are compared without their namespace.
        return stacks.stream().map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_()).toList();
    }

    @Test
    void withTheGatingModsTheTabListsTheirItems() {
        List<ItemStack> contents = contents();
        assertTrue(ids(contents).containsAll(List.of("solid_void", "flesh_crucible", "protobody", "nether_membrane")), ids(contents)::toString);
        assertTrue(contents.stream().anyMatch(stack -> stack.m_41720_() instanceof DimensionalGem));
        // void_reality must stay off the tab even with the whole pack loaded.
        assertFalse(ids(contents).contains("void_reality"));
        List<ItemStack> bracelets = contents.stream().filter(stack -> stack.m_41720_() instanceof CastingBracelet).toList();
        assertFalse(bracelets.isEmpty());
        // Every bracelet on the tab carries both a rod key and a cap key in its tag.
        bracelets.forEach(stack -> assertTrue(stack.m_41783_().m_128441_("rod") && stack.m_41783_().m_128441_("cap")));
    }

    @Test
    void withoutTheGatingModsTheirItemsAreHidden() {
        // contents runs inside withMods, so the tab is read with only the required mod set, and
        // the full set returns afterwards.
        List<ItemStack> contents = ConciliumHost.withMods(StandInHost.Settings.REQUIRED, CreativeTabTest::contents);
        assertFalse(ids(contents).contains("solid_void") || ids(contents).contains("flesh_crucible") || ids(contents).contains("protobody"));
        assertFalse(contents.stream().anyMatch(stack -> stack.m_41720_() instanceof DimensionalGem));
        // nether_membrane stays on the tab without the gating mods.
        assertTrue(ids(contents).contains("nether_membrane"));
    }
}
