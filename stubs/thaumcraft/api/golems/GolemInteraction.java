// Stand-in for Thaumcraft's API (tc4revival) GolemInteraction: only the members Thaumic Concilium calls.
package thaumcraft.api.golems;

import java.util.ArrayDeque;
import java.util.Deque;

import tc4revival.content.GolemEntity;

/** Marks, while open, that a golem is the one acting (so events see golem work, not a player's). */
public final class GolemInteraction implements AutoCloseable {
    private static final ThreadLocal<Deque<GolemEntity>> ACTING = ThreadLocal.withInitial(ArrayDeque::new);

    private final GolemEntity golem;

    private GolemInteraction(GolemEntity golem) {
        this.golem = golem;
    }

    public static GolemInteraction enter(GolemEntity golem) {
        ACTING.get().push(golem);
        return new GolemInteraction(golem);
    }

    public static GolemEntity current() {
        return ACTING.get().peek();
    }

    @Override
    public void close() {
        ACTING.get().remove(golem);
    }
}
