// Stand-in for Minecraft 1.20.1's HurtByTargetGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.m_148352_().m_148355_().m_26893_();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;
    private Class<?>[] toIgnoreAlert;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = ignoreDamage;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = f_26135_.m_21188_();
        // Minecraft also refuses a player attacker when the universalAnger game rule is on.
        if (f_26135_.m_21213_() == timestamp || attacker == null) return false;
        for (Class<?> ignored : toIgnoreDamage) if (ignored.isAssignableFrom(attacker.getClass())) return false;
        return m_26150_(attacker, HURT_BY_TARGETING);
    }

    public HurtByTargetGoal m_26044_(Class<?>... ignoreAlert) { // setAlertOthers
        alertSameType = true;
        toIgnoreAlert = ignoreAlert;
        return this;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26135_.m_21188_());
        f_26137_ = f_26135_.m_5448_();
        timestamp = f_26135_.m_21213_();
        if (alertSameType) m_26047_();
        // Minecraft sets a 300-tick unseen memory here; this stub keeps the fixed 60-tick limit of
        // its base class.
        super.m_8056_();
    }

    protected void m_26047_() { // alertOthers
        double range = m_7623_();
        AABB box = new AABB(f_26135_.m_20182_(), f_26135_.m_20182_().m_82520_(1.0, 1.0, 1.0)).m_82377_(range, 10.0, range);
        for (Mob other : f_26135_.m_9236_().m_6443_(f_26135_.getClass(), box, e -> true)) {
            if (other == f_26135_ || other.m_5448_() != null || other.m_7307_(f_26135_.m_21188_())) continue;
            boolean ignore = false;
            for (Class<?> type : toIgnoreAlert) if (other.getClass() == type) ignore = true;
            if (!ignore) other.m_6710_(f_26135_.m_21188_());
        }
    }
}
