// Stand-in for Minecraft 1.20.1's Sheep: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    @Override
    public Sheep m_142606_(ServerLevel level, AgeableMob partner) {
        return EntityType.f_20520_.m_20615_(level);
    }
}
