// Stand-in for Minecraft 1.20.1's TargetGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_; // mob
    protected final boolean f_26136_; // mustSee
    private final boolean mustReach;
    protected LivingEntity f_26137_; // targetMob
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) {
        this(mob, mustSee, false);
    }

    public TargetGoal(Mob mob, boolean mustSee, boolean mustReach) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
        this.mustReach = mustReach;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_();
        if (target == null) target = f_26137_;
        if (target == null || !f_26135_.m_6779_(target) || f_26135_.m_7307_(target)) return false;
        double follow = m_7623_();
        if (f_26135_.m_20280_(target) > follow * follow) return false;
        if (f_26136_) {
            // The unseen limit is fixed at 60 ticks; Minecraft reads a per-goal setting that
            // defaults to 60.
            if (f_26135_.m_21574_().m_148306_(target)) unseenTicks = 0;
            else if (++unseenTicks > m_183277_(60)) return false;
        }
        if (target instanceof Player player && player.m_150110_().f_35934_) return false;
        f_26135_.m_6710_(target);
        return true;
    }

    protected double m_7623_() { // getFollowDistance
        return f_26135_.m_21133_(Attributes.f_22277_);
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }

    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) { // canAttack
        if (target == null || !conditions.m_26885_(f_26135_, target)) return false;
        // mustReach is never read; Minecraft also requires a reachable path here when it is set.
        return f_26135_.m_21444_(target.m_20183_());
    }
}
