// J6, J77: one completion event per newly completed known research; optional hidden parents and enablement follow the loaded mods.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lanretia.thaumicconcilium.api.event.ThaumcraftResearchCompletedEvent;

import fmmodern.ForbiddenConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.standin.StandInHost;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchDefinition;
import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchPrerequisites;

class ResearchEventsTest {
    /**
     * Prefix of every research key checked here.
     */
    private static final String TC = "thaumicconcilium:";

    @Test
    void eachNewlyCompletedResearchIsAnnouncedOnce() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer scholar = host.join("Announced", 26000.5, 64, 0.5);
        List<String> seen = new ArrayList<>();
        // The listener keeps only events for the scholar's UUID, so completions by other players
        // on the same bus are ignored.
        MinecraftForge.EVENT_BUS.addListener((ThaumcraftResearchCompletedEvent event) -> {
            if (event.getEntity().m_20148_().equals(scholar.m_20148_())) seen.add(event.getUnlockedResearch());
        });
        try {
            ThaumcraftApiHelper.completeResearch(scholar, TC + "VISCONDUCTOR");
            ThaumcraftApiHelper.completeResearch(scholar, TC + "IMPULSEFOCI");
            // A key that is not in the catalog is completed too but must never be announced.
            ThaumcraftApiHelper.completeResearch(scholar, TC + "NOT_IN_THE_CATALOG");
            host.tick(1);
            // Nothing is checked until a tick has passed; the two events then come IMPULSEFOCI
            // first, the reverse of the completion order.
            assertEquals(List.of(TC + "IMPULSEFOCI", TC + "VISCONDUCTOR"), seen);
            // Completing known research again must not add an event.
            ThaumcraftApiHelper.completeResearch(scholar, TC + "VISCONDUCTOR");
            host.tick(2);
            assertEquals(2, seen.size(), "known research again, or no change, is not announced");

            // Logs the player out, adds research straight to its saved knowledge with 0 as every
            // random bound, and logs it back in; no event is expected at login.
            host.server.m_6846_().m_11286_(scholar);
            KnowledgeSavedData.get(host.server).update(scholar.m_20148_(), bound -> 0, knowledge -> knowledge.addResearch(TC + "POSITIVEBURSTFOCI"));
            host.join("Announced", 26000.5, 64, 0.5);
            host.tick(2);
            assertEquals(2, seen.size(), "research done while away is not news at login");
        } finally {
            // Looked up by UUID because the player who rejoined is a different object from
            // scholar.
            ServerPlayer online = host.server.m_6846_().m_11259_(scholar.m_20148_());
            if (online != null) host.server.m_6846_().m_11286_(online);
        }
    }

    @Test
    void optionalHiddenParentsAndEnablementFollowTheLoadedMods() {
        ConciliumHost.get();
        var catalog = ResearchCatalogs.catalog(); // the shipped entries
        // Builds the parents of every enablement key first, so any key whose parents cannot be
        // built fails here.
        for (String key : ResearchCategories.enablementKeys()) ResearchPrerequisites.parents(catalog.require(key), catalog);
        ResearchDefinition solidVoid = catalog.require(TC + "SOLIDVOID"), other = catalog.require(TC + "VISCONDUCTOR");
        // With every mod loaded, SOLIDVOID has two hidden parents, in this order.
        assertEquals(List.of(TC + "TCTAINTEDMAGIC", TC + "TCHORIZONS"), ResearchPrerequisites.parents(solidVoid, catalog).hidden());
        assertEquals(List.of(), ResearchPrerequisites.parents(other, catalog).hidden());
        assertTrue(ResearchCategories.enabled(TC + "PROTOBODY"));
        assertTrue(ResearchCategories.enabled(TC + "TCBOTANIA"));
        assertTrue(ResearchCategories.enabled(TC + "TCWITCHERYBM"));
        assertTrue(ResearchCategories.enabled(TC + "ROD_witchwood"));

        // Runs with only these five mods: thaumichorizons is among them, so only TCHORIZONS is
        // still hidden, while the listed entries are turned off and TCWITCHERY stays on. The
        // lambda returns null because withMods expects a value.
        ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios", "thaumichorizons", "witchery"), () -> {
            assertEquals(List.of(TC + "TCHORIZONS"), ResearchPrerequisites.parents(solidVoid, catalog).hidden());
            for (String key : List.of("PROTOBODY", "TCBOTANIA", "TCWITCHERYBM", "ROD_witchwood", "TCAUTOMAGY"))
                assertFalse(ResearchCategories.enabled(TC + key), key);
            assertTrue(ResearchCategories.enabled(TC + "TCWITCHERY"));
            return null;
        });
        // With thaumichorizons gone too, SOLIDVOID has no hidden parents.
        ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios"), () -> {
            assertEquals(List.of(), ResearchPrerequisites.parents(solidVoid, catalog).hidden());
            return null;
        });
        // Turning the cross-mod wand option off disables the witchwood rod; the option is set back
        // to true in finally.
        ForbiddenConfig.CROSS_WAND.set(false);
        try {
            assertFalse(ResearchCategories.enabled(TC + "ROD_witchwood"), "Forbidden Magic's cross-mod wands are off");
        } finally {
            ForbiddenConfig.CROSS_WAND.set(true);
        }
    }
}
