// Stand-in for tc4revival's ClientKnowledge: only the members Thaumic Concilium calls.
package tc4revival.client;

import java.util.Optional;

import tc4revival.research.PlayerKnowledge;

/** The local player's knowledge as last synced from the server. */
public final class ClientKnowledge {
    private static volatile PlayerKnowledge current;

    private ClientKnowledge() {
    }

    public static Optional<PlayerKnowledge> snapshot() {
        PlayerKnowledge knowledge = current;
        return knowledge == null ? Optional.empty() : Optional.of(knowledge.copy());
    }
}
