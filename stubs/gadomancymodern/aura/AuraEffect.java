// Stand-in for Gadomancy (modern port)'s AuraEffect: what an aura node does to the entities around it.
package gadomancymodern.aura;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public interface AuraEffect {
    /** Ticks between pulses. */
    int interval();

    double range();

    boolean accepts(Entity entity);

    void entity(ServerLevel level, BlockPos origin, Entity entity);
}
