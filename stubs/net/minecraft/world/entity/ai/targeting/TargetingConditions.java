// Stand-in for Minecraft 1.20.1's TargetingConditions: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean combat) {
        this.isCombat = combat;
    }

    public static TargetingConditions m_148352_() { // forCombat
        return new TargetingConditions(true);
    }

    public TargetingConditions m_26883_(double range) { // range
        this.range = range;
        return this;
    }

    public TargetingConditions m_148355_() { // ignoreLineOfSight
        checkLineOfSight = false;
        return this;
    }

    public TargetingConditions m_26893_() { // ignoreInvisibilityTesting
        testInvisible = false;
        return this;
    }

    public TargetingConditions m_26888_(Predicate<LivingEntity> selector) { // selector
        this.selector = selector;
        return this;
    }

    public boolean m_26885_(LivingEntity looker, LivingEntity target) { // test
        if (looker == target || !target.m_142066_() || selector != null && !selector.test(target)) return false;
        if (looker == null) return !isCombat || target.m_9236_().m_46791_() != Difficulty.PEACEFUL;
        if (isCombat && (!looker.m_6779_(target) || looker.m_7307_(target))) return false;
        if (range > 0.0) {
            // Minecraft scales range by the target's full visibility factor, which also counts
            // sneaking, and never lets the limit fall below 2 blocks; here only invisibility
            // narrows it, by a fixed 0.7.
            double visible = testInvisible && target.m_20145_() ? range * 0.7 : range;
            if (looker.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_()) > visible * visible) return false;
        }
        return !checkLineOfSight || !(looker instanceof Mob mob) || mob.m_21574_().m_148306_(target);
    }
}
