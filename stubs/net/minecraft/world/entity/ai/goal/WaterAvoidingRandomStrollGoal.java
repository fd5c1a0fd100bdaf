// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        super(mob, speed);
    }

    @Override
    protected Vec3 m_7037_() {
        // Unlike Minecraft, this tries ten random spots, keeps the first without fluid, and
        // otherwise gives null.
        for (int i = 0; i < 10; i++) {
            Vec3 pos = super.m_7037_();
            if (f_25725_.m_9236_().m_6425_(BlockPos.m_274446_(pos)).m_76178_()) return pos;
        }
        return null;
    }
}
