// Stand-in for Minecraft 1.20.1's FlyingMob: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Flying movement with fixed 0.91 friction and 0.02 acceleration, where the game switches to
 * water, lava and ground-block friction.
 */
public abstract class FlyingMob extends Mob {
    protected FlyingMob(EntityType<? extends FlyingMob> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public void m_7023_(Vec3 input) {
        if (!m_21515_()) return;
        float friction = 0.91F;
        double length = input.m_82556_();
        if (length >= 1.0E-7) {
            Vec3 dir = (length > 1.0 ? input.m_82541_() : input).m_82490_(0.02F);
            float sin = (float) Math.sin(m_146908_() * Math.PI / 180.0);
            float cos = (float) Math.cos(m_146908_() * Math.PI / 180.0);
            m_20256_(m_20184_().m_82549_(new Vec3(dir.f_82479_ * cos - dir.f_82481_ * sin, dir.f_82480_, dir.f_82481_ * cos + dir.f_82479_ * sin)));
        }
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(friction));
    }
}
