// Stand-in for tc4revival's KnowledgeSavedData: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.IntUnaryOperator;

import net.minecraft.server.MinecraftServer;

/** Every player's knowledge on one server, with a revision counter bumped by each change. */
public final class KnowledgeSavedData {
    private static final Map<MinecraftServer, KnowledgeSavedData> BY_SERVER = new WeakHashMap<>();

    private final Map<UUID, PlayerKnowledge> players = new HashMap<>();
    private final Map<UUID, Long> revisions = new HashMap<>();

    public static KnowledgeSavedData get(MinecraftServer server) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, s -> new KnowledgeSavedData());
        }
    }

    /** A copy of the player's knowledge, empty if the player has none yet. */
    public Optional<PlayerKnowledge> snapshot(UUID player) {
        PlayerKnowledge knowledge = players.get(player);
        return knowledge == null ? Optional.empty() : Optional.of(knowledge.copy());
    }

    /** Runs a change on the player's knowledge (made if absent) and bumps the revision. */
    public <T> T update(UUID player, IntUnaryOperator random, Function<PlayerKnowledge, T> change) {
        T result = change.apply(players.computeIfAbsent(player, id -> new PlayerKnowledge()));
        revisions.merge(player, 1L, Long::sum);
        return result;
    }

    public long revision(UUID player) {
        return revisions.getOrDefault(player, 0L);
    }
}
