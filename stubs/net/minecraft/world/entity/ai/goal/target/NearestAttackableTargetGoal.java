// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_; // targetType
    protected final int f_26049_; // randomInterval
    protected LivingEntity f_26050_; // target
    protected TargetingConditions f_26051_; // targetConditions

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        this(mob, type, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee, mustReach);
        this.f_26048_ = type;
        // Minecraft halves with rounding up (reducedTickDelay), so an odd interval such as 5 gives
        // 3 there but 2 here.
        this.f_26049_ = interval / 2;
        m_7021_(EnumSet.of(Flag.TARGET));
        this.f_26051_ = TargetingConditions.m_148352_().m_26883_(m_7623_()).m_26888_(selector);
    }

    @Override
    public boolean m_8036_() {
        if (f_26049_ > 0 && f_26135_.m_217043_().m_188503_(f_26049_) != 0) return false;
        m_26073_();
        return f_26050_ != null;
    }

    protected AABB m_7255_(double distance) { // getTargetSearchArea
        return f_26135_.m_20191_().m_82377_(distance, 4.0, distance);
    }

    protected void m_26073_() { // findTarget
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        f_26051_.m_26883_(m_7623_());
        for (T candidate : f_26135_.m_9236_().m_6443_(f_26048_, m_7255_(m_7623_()), e -> true)) {
            if (!f_26051_.m_26885_(f_26135_, candidate)) continue;
            double dist = candidate.m_20280_(f_26135_);
            if (dist < best) {
                best = dist;
                f_26050_ = candidate;
            }
        }
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        super.m_8056_();
    }

}
