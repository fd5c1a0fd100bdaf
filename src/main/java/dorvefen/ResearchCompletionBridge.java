/*
 * Turns research that appears in a player's saved knowledge into ThaumcraftResearchCompletedEvent
 * calls on the server. A per-player Seen snapshot holds the knowledge revision and a copy of the
 * research markers. Login records the baseline, each end-of-tick compares revisions, and on a
 * change it stores a new snapshot and fires one event per newly added catalogued key in sorted
 * order. Logout and server stop drop the stored snapshots.
 */
package dorvefen;

import com.lanretia.thaumicconcilium.api.event.ThaumcraftResearchCompletedEvent;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ResearchCatalogs;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ResearchCompletionBridge {
    private record Seen(long revision, Set<String> research) {
    }

    /**
     * Weak keys let a player object that is gone be collected even without a logout event.
     */
    private static final Map<ServerPlayer, Seen> SEEN = new WeakHashMap<>();

    private static Seen snapshot(ServerPlayer player) {
        var knowledge = KnowledgeSavedData.get(player.f_8924_);
        return new Seen(
                knowledge.revision(player.m_20148_()),
                knowledge.snapshot(player.m_20148_()).map(value -> Set.copyOf(value.researchMarkers())).orElseGet(Set::of));
    }

    /**
     * Lowest priority runs after every other login handler, so research they grant lands in the
     * baseline and is not fired.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SEEN.put(player, snapshot(player));
        }
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SEEN.remove(player);
        }
    }

    @SubscribeEvent
    public static void stop(ServerStoppedEvent event) {
        SEEN.clear();
    }

    // Fires a completion event for each known research entry gained since the last recorded revision.
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player))
            return;
        var knowledge = KnowledgeSavedData.get(player.f_8924_);
        var old = SEEN.get(player);
        // An unchanged revision skips both the snapshot copy and the set comparison.
        if (old != null && old.revision == knowledge.revision(player.m_20148_()))
            return;
        var current = snapshot(player);
        SEEN.put(player, current);
        // A player seen for the first time only gets a baseline, so research they already hold is
        // never reported.
        if (old == null)
            return;

        // With old {a} and current {a, c, b}, and all three keys in the catalog, the events fire
        // for b and then c.
        current.research.stream()
                .filter(key -> !old.research.contains(key) && ResearchCatalogs.catalog().find(key).isPresent())
                .sorted()
                .forEach(key -> ThaumcraftResearchCompletedEvent.fireResearchCompletedEvent(player, key));
    }

    private ResearchCompletionBridge() {
    }
}
