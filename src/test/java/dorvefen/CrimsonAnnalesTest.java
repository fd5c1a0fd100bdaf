// J41: reading the Annales unlocks CRIMSONANNALES once CRIMSON and TCTAINTEDMAGIC are known (Tainted Magic loaded), posting one event (J6);
// the book joins the dungeon/temple/stronghold chest loot.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanretia.thaumicconcilium.api.event.ThaumcraftResearchCompletedEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.ThaumcraftApiHelper;

class CrimsonAnnalesTest {
    private static final String KEY = "thaumicconcilium:CRIMSONANNALES";

    @Test
    void readingTheBookUnlocksItsResearch() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer player = host.join("Annalist", 6040.5, 64, 0.5);
        ItemStack book = new ItemStack(CrimsonContent.ANNALES.get());
        player.m_21008_(InteractionHand.MAIN_HAND, book);
        List<String> events = new ArrayList<>();
        // The listener keeps only research completed by this player, so other tests' players add
        // nothing to the list.
        MinecraftForge.EVENT_BUS.addListener((ThaumcraftResearchCompletedEvent event) -> {
            if (event.getEntity() == player) events.add(event.getUnlockedResearch());
        });
        try {
            // Only CRIMSON is known at the first read.
            ThaumcraftApiHelper.completeResearch(player, "CRIMSON");
            book.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
            assertFalse(ThaumcraftApiHelper.isResearchComplete(player, KEY), "TCTAINTEDMAGIC not known");
            // The failed read leaves a message; the last one shown to the player must have that
            // key as its text.
            assertEquals("tc.tooltip.book.2", player.shownMessages().get(player.shownMessages().size() - 1).getString());

            ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:TCTAINTEDMAGIC");
            // With both prerequisites known, the read runs under a reduced mod set and still
            // unlocks nothing.
            ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios"),
                    () -> book.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND));
            assertFalse(ThaumcraftApiHelper.isResearchComplete(player, KEY), "no Tainted Magic");
            // One tick, then the list is cleared, so events from the earlier grants cannot count
            // toward the single expected completion.
            host.tick(1);
            events.clear();
            book.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
            assertTrue(ThaumcraftApiHelper.isResearchComplete(player, KEY));
            // Two ticks pass before the check, so a completion event posted after the read has
            // time to arrive.
            host.tick(2);
            assertEquals(List.of(KEY), events, "one completion event");
        } finally {
            player.m_146870_();
        }
    }

    /**
     * Builds a pool with one entry, posts the load event for the named table and returns the
     * pool's private entry array, read by reflection; more than one entry means the mod added
     * some.
     */
    private static LootPoolEntryContainer[] load(String name) {
        LootPool pool = new LootPool(new LootPoolEntryContainer[] {LootItem.m_79579_(Items.f_42405_).m_7512_()});
        MinecraftForge.EVENT_BUS.post(new LootTableLoadEvent(ResourceLocation.parse(name), new LootTable(List.of(pool))));
        return ObfuscationReflectionHelper.getPrivateValue(LootPool.class, pool, "f_79023_");
    }

    @Test
    void theBookJoinsTheChestLoot() {
        ConciliumHost.get();
        LootPoolEntryContainer[] library = load("minecraft:chests/stronghold_library");
        // The stronghold library pool gains one entry behind the original, at index 1: the book,
        // with weight 10.
        assertEquals(2, library.length);
        assertSame(CrimsonContent.ANNALES.get(), ObfuscationReflectionHelper.getPrivateValue(LootItem.class, (LootItem) library[1], "f_79564_"));
        assertEquals(10, (int) ObfuscationReflectionHelper.getPrivateValue(LootItem.class, (LootItem) library[1], "weight"));
        // The weaponsmith chest gains no entry.
        assertEquals(1, load("minecraft:chests/village/village_weaponsmith").length);
        // Under the same reduced mod set as the read above, the dungeon chest gains no book.
        assertEquals(1, ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios"), () -> load("minecraft:chests/simple_dungeon")).length);
    }
}
