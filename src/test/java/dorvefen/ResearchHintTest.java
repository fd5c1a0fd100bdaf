// J44/J16: the Mad Thaumaturge's research notes carry their hint into the tooltip (reflection focus and three more; "mad complete" once all four are held); the Thaumaturge's are tried in ThaumaturgeMenuTest.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchNoteNbt;

class ResearchHintTest {
    /**
     * Every test in this class shares the host returned by ConciliumHost.get() and works in its
     * overworld.
     */
    private final StandInHost host = ConciliumHost.get();

    /**
     * Reads the note stored on the stack against the aspect catalog and strips the
     * "thaumicconcilium:" prefix, so "thaumicconcilium:REFLECTIONFOCI" becomes "REFLECTIONFOCI",
     * the form used as keys in the hint map; orElseThrow fails the test if a dropped notes item
     * carries no note.
     */
    private static String key(ItemStack notes) {
        return ResearchNoteNbt.read(notes.m_41783_(), TCAspects.catalog()).note().orElseThrow().key().substring("thaumicconcilium:".length());
    }

    /**
     * Posts the tooltip event with an empty line list, so the result holds only lines that event
     * handlers add; the lines are joined into one string so callers can search it with contains.
     */
    static String tooltip(ServerPlayer player, ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, player, lines, TooltipFlag.f_256752_));
        return lines.stream().map(Component::getString).toList().toString();
    }

    @Test
    void theMadThaumaturgesNotesHintAndAllFourCompleteTheSet() {
        // Maps each research key to the suffix of its hint key, so "RUNICWINDINGS" must show
        // "tc.tooltip.hint.windings".
        Map<String, String> hints = Map.of("REFLECTIONFOCI", "reflection", "BOTTLEOFTHICKTAINT", "thicktaint", "RUNICWINDINGS", "windings", "DESTCRYSTAL", "destcrystal");
        ServerPlayer player = host.join("Hinted", 10040.5, 64, 0.5);
        // Collection box of 20 by 20 blocks around the kill spot at x 10042.5, wide enough to
        // catch scattered drops.
        AABB around = new AABB(10030, 50, -10, 10050, 80, 10);
        Map<String, ItemStack> notes = new TreeMap<>();
        try {
            // Spawns and kills one Mad Thaumaturge per pass, for at most 500 passes, stopping as
            // soon as four different note keys are held; putIfAbsent keeps only the first stack
            // seen for each key.
            for (int i = 0; i < 500 && notes.size() < 4; i++) {
                MadThaumaturge mad = ConciliumEntities.MAD_THAUMATURGE.get().m_20615_(host.overworld);
                mad.m_6034_(10042.5, 64, 0.5);
                host.overworld.m_7967_(mad);
                mad.m_6469_(player.m_269291_().m_269075_(player), 1000F);
                for (ItemEntity drop : host.overworld.m_45976_(ItemEntity.class, around)) {
                    if (drop.m_32055_().m_41720_() instanceof ResearchNotesItem) notes.putIfAbsent(key(drop.m_32055_()), drop.m_32055_());
                    // Every drop in the box is removed, notes or not, so the next pass scans only
                    // items from its own kill.
                    drop.m_146870_();
                }
            }
            // If 500 kills yield fewer than four distinct notes, the key sets differ and the test
            // fails here.
            assertEquals(hints.keySet(), notes.keySet(), "its death drops notes on each of the four");
            notes.forEach((key, stack) -> assertTrue(tooltip(player, stack).contains("tc.tooltip.hint." + hints.get(key)), key));
            // The reflection note is held back so the other three can go into the inventory first.
            ItemStack reflection = notes.remove("REFLECTIONFOCI");
            notes.values().forEach(player.m_150109_()::m_36054_);
            assertFalse(tooltip(player, reflection).contains("mad_complete"), "three of four");
            // A copy goes into the inventory, making four held, while the original stack is still
            // the one whose tooltip is read.
            player.m_150109_().m_36054_(reflection.m_41777_());
            assertTrue(tooltip(player, reflection).contains("tc.tooltip.hint.mad_complete"));
            assertFalse(tooltip(player, new ItemStack(TCItems.RESEARCH_NOTES.get())).contains("hint"), "plain notes");
        } finally {
            // Runs even after a failed assertion, so the player joined for this test does not stay
            // on the server.
            host.server.m_6846_().m_11286_(player);
        }
    }
}
