// Stand-in for Minecraft 1.20.1's Goal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public abstract boolean m_8036_(); // canUse

    public boolean m_8045_() { // canContinueToUse
        return m_8036_();
    }

    public boolean m_6767_() { // isInterruptable
        return true;
    }

    public void m_8056_() { // start
    }

    public void m_8041_() { // stop
    }

    public boolean m_183429_() { // requiresUpdateEveryTick
        return false;
    }

    public void m_8037_() { // tick
    }

    public void m_7021_(EnumSet<Flag> flags) { // setFlags
        this.flags.clear();
        this.flags.addAll(flags);
    }

    public EnumSet<Flag> m_7684_() { // getFlags
        return flags;
    }

    protected int m_183277_(int ticks) { // adjustedTickDelay
        return m_183429_() ? ticks : (ticks + 1) / 2;
    }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET
    }
}
