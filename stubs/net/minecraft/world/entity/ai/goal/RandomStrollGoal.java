// Stand-in for Minecraft 1.20.1's RandomStrollGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_; // mob
    protected double f_25726_; // wantedX
    protected double f_25727_; // wantedY
    protected double f_25728_; // wantedZ
    protected final double f_25729_; // speedModifier
    protected int f_25730_; // interval

    public RandomStrollGoal(PathfinderMob mob, double speed) {
        this(mob, speed, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        this.f_25725_ = mob;
        this.f_25729_ = speed;
        this.f_25730_ = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Minecraft also refuses after 100 idle ticks; there is no idle check here.
        if (f_25725_.m_20160_() || f_25725_.m_217043_().m_188503_(m_183277_(f_25730_)) != 0) return false;
        Vec3 pos = m_7037_();
        if (pos == null) return false;
        f_25726_ = pos.f_82479_;
        f_25727_ = pos.f_82480_;
        f_25728_ = pos.f_82481_;
        return true;
    }

    protected Vec3 m_7037_() { // getPosition: a random spot within 10 blocks, preferring the restriction
        var random = f_25725_.m_217043_();
        double x = f_25725_.m_20185_() + random.m_188503_(21) - 10;
        double z = f_25725_.m_20189_() + random.m_188503_(21) - 10;
        if (f_25725_.m_21536_()) {
            var center = f_25725_.m_21534_();
            double r = Math.max(1.0, f_25725_.m_21535_());
            x = center.m_123341_() + 0.5 + (random.m_188500_() * 2 - 1) * r;
            z = center.m_123343_() + 0.5 + (random.m_188500_() * 2 - 1) * r;
        }
        // Minecraft's pick varies the height and rejects unreachable spots, so it may return null;
        // this one never does.
        return new Vec3(x, f_25725_.m_20186_(), z);
    }

    @Override
    public boolean m_8045_() {
        return !f_25725_.m_21573_().m_26571_() && !f_25725_.m_20160_();
    }

    @Override
    public void m_8056_() {
        f_25725_.m_21573_().m_26519_(f_25726_, f_25727_, f_25728_, f_25729_);
    }

    @Override
    public void m_8041_() {
        f_25725_.m_21573_().m_26573_();
    }
}
