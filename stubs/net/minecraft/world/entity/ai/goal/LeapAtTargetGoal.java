// Stand-in for Minecraft 1.20.1's LeapAtTargetGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private LivingEntity target;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        m_7021_(EnumSet.of(Flag.JUMP, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_20160_()) return false;
        target = mob.m_5448_();
        if (target == null || !mob.m_20096_()) return false;
        double dist = mob.m_20280_(target);
        return dist >= 4.0 && dist <= 16.0 && mob.m_217043_().m_188503_(m_183277_(5)) == 0;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_20096_();
    }

    @Override
    public void m_8056_() {
        Vec3 motion = mob.m_20184_();
        Vec3 towards = new Vec3(target.m_20185_() - mob.m_20185_(), 0.0, target.m_20189_() - mob.m_20189_());
        if (towards.m_82556_() > 1.0E-7) towards = towards.m_82541_().m_82490_(0.4).m_82549_(motion.m_82490_(0.2));
        mob.m_20334_(towards.f_82479_, yd, towards.f_82481_);
    }
}
