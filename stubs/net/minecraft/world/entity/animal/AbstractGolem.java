// Stand-in for Minecraft 1.20.1's AbstractGolem: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class AbstractGolem extends PathfinderMob {
    protected AbstractGolem(EntityType<? extends AbstractGolem> type, Level level) {
        super(type, level);
    }

    @Override
    protected int m_7302_(int air) {
        return air;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }
}
