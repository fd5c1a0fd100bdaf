// Stand-in for Minecraft 1.20.1's WrappedGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's, this does not extend Goal or forward its other methods.
 */
public class WrappedGoal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean m_25625_(WrappedGoal other) { // canBeReplacedBy
        return goal.m_6767_() && other.priority < priority;
    }

    public void m_8056_() { // start
        if (!isRunning) {
            isRunning = true;
            goal.m_8056_();
        }
    }

    public void m_8041_() { // stop
        if (isRunning) {
            isRunning = false;
            goal.m_8041_();
        }
    }

    public boolean m_7620_() { // isRunning
        return isRunning;
    }

    public Goal m_26015_() { // getGoal
        return goal;
    }
}
