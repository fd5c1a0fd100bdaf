// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_; // mob
    protected Entity f_25513_; // lookAt
    protected final float f_25514_; // lookDistance
    private int lookTime;
    protected final float f_25516_; // probability
    protected final Class<? extends LivingEntity> f_25517_; // lookAtType

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) {
        this(mob, type, distance, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {
        this.f_25512_ = mob;
        this.f_25517_ = type;
        this.f_25514_ = distance;
        this.f_25516_ = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= f_25516_) return false;
        if (f_25512_.m_5448_() != null) f_25513_ = f_25512_.m_5448_();
        Entity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity candidate : f_25512_.m_9236_().m_6443_(f_25517_,
                f_25512_.m_20191_().m_82377_(f_25514_, 3.0, f_25514_), e -> e != f_25512_ && e.m_6084_())) {
            double dist = candidate.m_20280_(f_25512_);
            if (dist < bestDist && dist <= f_25514_ * f_25514_) {
                bestDist = dist;
                best = candidate;
            }
        }
        // Minecraft overwrites the look target with the nearest match in every case; this stub
        // keeps looking at the attack target while the mob has one.
        if (f_25512_.m_5448_() == null) f_25513_ = best;
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= f_25514_ * f_25514_ && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = m_183277_(40 + f_25512_.m_217043_().m_188503_(40));
    }

    @Override
    public void m_8041_() {
        f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        if (f_25513_.m_6084_()) {
            f_25512_.m_21563_().m_24946_(f_25513_.m_20185_(), f_25513_.m_20188_(), f_25513_.m_20189_());
            --lookTime;
        }
    }
}
