// Stand-in for Minecraft 1.20.1's GoalSelector: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { // addGoal
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_262460_(Predicate<Goal> filter) { // removeAllGoals
        availableGoals.removeIf(wrapped -> {
            if (!filter.test(wrapped.m_26015_())) return false;
            if (wrapped.m_7620_()) wrapped.m_8041_();
            lockedFlags.values().removeIf(locked -> locked == wrapped);
            return true;
        });
    }

    public void m_25373_() { // tick
        for (WrappedGoal goal : availableGoals) {
            // Minecraft also stops a running goal whose flag has been disabled and skips such
            // goals when starting them; this stub has no disabled flags.
            if (goal.m_7620_() && !goal.m_26015_().m_8045_()) goal.m_8041_();
        }
        lockedFlags.entrySet().removeIf(entry -> !entry.getValue().m_7620_());
        for (WrappedGoal goal : List.copyOf(availableGoals)) {
            if (goal.m_7620_() || !goalCanBeReplacedForAllFlags(goal)
                    || !goal.m_26015_().m_8036_()) continue;
            for (Goal.Flag flag : goal.m_26015_().m_7684_()) {
                WrappedGoal old = lockedFlags.get(flag);
                if (old != null) old.m_8041_();
                lockedFlags.put(flag, goal);
            }
            goal.m_8056_();
        }
        for (WrappedGoal goal : List.copyOf(availableGoals)) {
            if (goal.m_7620_()) goal.m_26015_().m_8037_();
        }
    }

    private boolean goalCanBeReplacedForAllFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.m_26015_().m_7684_()) {
            WrappedGoal locked = lockedFlags.get(flag);
            if (locked != null && locked.m_7620_() && !locked.m_25625_(goal)) return false;
        }
        return true;
    }
}
