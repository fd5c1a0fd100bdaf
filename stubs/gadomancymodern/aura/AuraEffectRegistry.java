// Stand-in for Gadomancy (modern port)'s AuraEffectRegistry: aura effects by id, and an aura node's pulse.
package gadomancymodern.aura;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public final class AuraEffectRegistry {
    private static final Map<String, AuraEffect> EFFECTS = new LinkedHashMap<>();

    /** Registers or, on reload, replaces the effect under this id. */
    public static synchronized void register(String id, AuraEffect effect) {
        EFFECTS.put(id, effect);
    }

    public static synchronized AuraEffect get(String id) {
        return EFFECTS.get(id);
    }

    /** A node at origin whose aura is this effect: on every interval-th tick, acts on accepted entities in range. */
    public static void pulse(ServerLevel level, BlockPos origin, String id) {
        AuraEffect effect = get(id);
        if (effect == null || level.m_46467_() % Math.max(1, effect.interval()) != 0)
            return;
        double r = effect.range();
        AABB box = new AABB(origin.m_123341_() - r, origin.m_123342_() - r, origin.m_123343_() - r,
                origin.m_123341_() + 1 + r, origin.m_123342_() + 1 + r, origin.m_123343_() + 1 + r);
        for (Entity entity : level.m_6443_(Entity.class, box, effect::accepts))
            effect.entity(level, origin, entity);
    }

    private AuraEffectRegistry() {
    }
}
