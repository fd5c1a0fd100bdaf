// Stand-in for Thaumcraft's API (tc4revival) GolemInteraction: only the members Thaumic Concilium calls.
package thaumcraft.api.golems;

import tc4revival.content.GolemEntity;

/** Marks, while open, that a golem is the one acting (so events see golem work, not a player's). */
public final class GolemInteraction implements AutoCloseable {
    private GolemInteraction() {
    }

    public static GolemInteraction enter(GolemEntity golem) {
        return new GolemInteraction();
    }

    @Override
    public void close() {
    }
}
