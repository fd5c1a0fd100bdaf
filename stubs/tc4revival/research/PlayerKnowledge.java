// Stand-in for tc4revival's PlayerKnowledge: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;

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

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag keys = new CompoundTag();
        for (String key : research) keys.m_128379_(key, true);
        tag.m_128365_("Research", keys);
        for (WarpKind kind : WarpKind.values()) tag.m_128405_("Warp" + kind.name(), warp(kind));
        CompoundTag aspects = new CompoundTag();
        pool.forEach((aspect, amount) -> aspects.m_128405_(aspect.tag(), amount));
        tag.m_128365_("Pool", aspects);
        return tag;
    }

    static PlayerKnowledge load(CompoundTag tag) {
        PlayerKnowledge knowledge = new PlayerKnowledge();
        knowledge.research.addAll(tag.m_128469_("Research").m_128431_());
        for (WarpKind kind : WarpKind.values()) knowledge.changeWarp(kind, tag.m_128451_("Warp" + kind.name()));
        CompoundTag aspects = tag.m_128469_("Pool");
        for (String key : aspects.m_128431_())
            TCAspects.catalog().find(key).ifPresent(aspect -> knowledge.changePool(aspect, aspects.m_128451_(key)));
        return knowledge;
    }
}
