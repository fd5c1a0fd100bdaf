// J66: right-clicking a Thaumaturge opens his trade menu only after THAUMATURGES; button 0 turns a fragment into notes on a research he teaches, hinting at it (J44); his embers burn a cultist.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchNoteNbt;
import thaumcraft.api.ThaumcraftApiHelper;

class ThaumaturgeMenuTest {
    /**
     * The research keys the Thaumaturge may write notes for; the reroll must pick one of them, and
     * completing all three later leaves him nothing to teach.
     */
    private static final List<String> TAUGHT = List.of("thaumicconcilium:VISCONDUCTOR", "thaumicconcilium:POSITIVEBURSTFOCI", "thaumicconcilium:IMPULSEFOCI");

    @Test
    void theTradeOpensAfterResearchAndTheRerollTurnsAFragmentIntoNotes() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer player = host.join("Trader", 2000.5, 64, 0.5);
        // The seller stands one block east of the player, within reach for the interaction.
        Thaumaturge seller = ConciliumEntities.THAUMATURGE.get().m_20615_(host.overworld);
        seller.m_6034_(2001.5, 64, 0.5);
        seller.m_21557_(true);
        host.overworld.m_7967_(seller);
        try {
            player.m_36157_(seller, InteractionHand.MAIN_HAND); // research not done: a taunt, no menu
            assertFalse(player.f_36096_ instanceof ThaumaturgeMenu);
            // Only the newest shown message is checked, so messages left on this player by earlier
            // steps do not matter.
            assertTrue(player.shownMessages().get(player.shownMessages().size() - 1).getString().startsWith("tc.thaumaturge.taunt."));

            // Completing the gate research is what lets the same interaction open the menu instead
            // of a taunt.
            ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:THAUMATURGES");
            player.m_36157_(seller, InteractionHand.MAIN_HAND);
            ThaumaturgeMenu menu = assertInstanceOf(ThaumaturgeMenu.class, player.f_36096_);
            assertTrue(menu.m_6875_(player));
            // Opening the menu records the player as the seller's customer.
            assertSame(player, seller.customer);
            // Button 0 is the reroll; with slot 0 of the table empty it reports failure and
            // changes nothing.
            assertFalse(menu.m_6366_(player, 0), "no fragment on the table");
            player.m_150109_().m_6836_(0, new ItemStack(TCItems.KNOWLEDGE_FRAGMENT.get(), 2));
            // Menu index 29 follows the two table slots (0 and 1) and 27 main-inventory slots, so
            // it is the first hotbar slot, where the two fragments were just put.
            menu.m_7648_(player, 29); // shift-click the fragments from the hotbar onto the table
            assertTrue(menu.ready());
            assertTrue(menu.m_6366_(player, 0));
            // Two fragments went onto the table and one reroll spends one, leaving 1.
            assertEquals(1, menu.f_38839_.get(0).m_7993_().m_41613_(), "one fragment used");
            ItemStack notes = menu.f_38839_.get(1).m_7993_();
            assertInstanceOf(ResearchNotesItem.class, notes.m_41720_());
            // The notes' tag is read against the aspect catalog; orElseThrow fails the test if the
            // notes name no research.
            String key = ResearchNoteNbt.read(notes.m_41783_(), TCAspects.catalog()).note().orElseThrow().key();
            assertTrue(TAUGHT.contains(key), key);
            // Maps each taught key to the suffix of its hint tooltip key, e.g. the VISCONDUCTOR
            // key to tc.tooltip.hint.visconductor.
            String hint = java.util.Map.of(TAUGHT.get(0), "visconductor", TAUGHT.get(1), "positiveburst", TAUGHT.get(2), "impulse").get(key);
            assertTrue(ResearchHintTest.tooltip(player, notes).contains("tc.tooltip.hint." + hint), "the notes hint at what he teaches");
            // A fragment still sits in slot 0, so this refusal comes only from slot 1 still
            // holding the notes.
            assertFalse(menu.m_6366_(player, 0), "the notes were not taken");

            // Emptying slot 1 and completing every taught research leaves the "nothing to teach"
            // rule as the only thing that can block the next reroll.
            menu.f_38839_.get(1).m_6201_(1); // taken away; everything else he teaches is then known
            for (String known : TAUGHT) ThaumcraftApiHelper.completeResearch(player, known);
            assertFalse(menu.m_6366_(player, 0), "nothing left to teach");
            // The refused reroll spends nothing, so the single fragment stays on the table.
            assertEquals(1, menu.f_38839_.get(0).m_7993_().m_41613_());
            // After this call the table's last fragment must be back in the player's inventory, as
            // the next assertion checks.
            player.m_6915_();
            // Sums fragment counts over inventory slots 0 to 35; it is 1 because the other
            // fragment became the notes.
            assertEquals(1, java.util.stream.IntStream.range(0, 36).map(i -> player.m_150109_().m_8020_(i).m_150930_(TCItems.KNOWLEDGE_FRAGMENT.get())
                    ? player.m_150109_().m_8020_(i).m_41613_() : 0).sum(), "the table's fragment comes back");
        } finally {
            // Both entities are discarded even when an assertion fails, so the next test starts
            // without them.
            seller.m_146870_();
            player.m_146870_();
        }
    }

    @Test
    void hisEmbersBurnAndHurtACultist() {
        StandInHost host = ConciliumHost.get();
        Thaumaturge caster = ConciliumEntities.THAUMATURGE.get().m_20615_(host.overworld);
        tc4revival.content.CultistKnightEntity cultist = tc4revival.content.TCEntities.CULTIST_KNIGHT.get().m_20615_(host.overworld);
        caster.m_6034_(2010.5, 64, 0.5);
        // The cultist stands 6 blocks along z from the caster at the same height, in range for the
        // ember.
        cultist.m_6034_(2010.5, 64, 6.5);
        for (net.minecraft.world.entity.Mob mob : List.of(caster, cultist)) {
            mob.m_21557_(true);
            host.overworld.m_7967_(mob);
        }
        try {
            // The ember is launched by calling this directly with the cultist as target, without
            // waiting for the caster's own targeting.
            caster.m_6504_(cultist, 1F);
            // Ticks until the cultist first loses health, capped at 20 ticks so a miss cannot loop
            // forever; the loop stops at the first tick with damage.
            for (int t = 0; t < 20 && cultist.m_21223_() == cultist.m_21233_(); t++) host.tick(1);
            // Demands more than 15 damage, so a hit for the 20 named in the message passes.
            assertTrue(cultist.m_21223_() < cultist.m_21233_() - 15, "an ember strikes for 20: " + cultist.m_21223_());
            // Saving the cultist into an empty tag exposes its remaining burn time under "Fire";
            // above 0 means it is alight.
            assertTrue(cultist.m_20240_(new net.minecraft.nbt.CompoundTag()).m_128451_("Fire") > 0, "and sets it alight");
        } finally {
            caster.m_146870_();
            cultist.m_146870_();
        }
    }
}
