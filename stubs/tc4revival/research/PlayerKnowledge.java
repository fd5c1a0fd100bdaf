// Stand-in for tc4revival's PlayerKnowledge: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import tc4revival.aspect.Aspect;

/** One player's research, warp and aspect pool. */
public final class PlayerKnowledge {
    public enum WarpKind { PERMANENT, STICKY, TEMPORARY }

    private final Set<String> research = new LinkedHashSet<>();
    private final EnumMap<WarpKind, Integer> warp = new EnumMap<>(WarpKind.class);
    private final Map<Aspect, Integer> pool = new LinkedHashMap<>();

    public Set<String> researchMarkers() {
        return Collections.unmodifiableSet(research);
    }

    public boolean addResearch(String key) {
        return research.add(key);
    }

    public int warp(WarpKind kind) {
        return warp.getOrDefault(kind, 0);
    }

    /** Changes the warp of one kind; it never drops below zero. */
    public void changeWarp(WarpKind kind, int amount) {
        warp.put(kind, Math.max(0, warp(kind) + amount));
    }

    public int totalWarp() {
        int total = 0;
        for (WarpKind kind : WarpKind.values()) total += warp(kind);
        return total;
    }

    public int poolAmount(Aspect aspect) {
        return pool.getOrDefault(aspect, 0);
    }

    public void changePool(Aspect aspect, int amount) {
        pool.put(aspect, Math.max(0, poolAmount(aspect) + amount));
    }

    public PlayerKnowledge copy() {
        PlayerKnowledge copy = new PlayerKnowledge();
        copy.research.addAll(research);
        copy.warp.putAll(warp);
        copy.pool.putAll(pool);
        return copy;
    }
}
