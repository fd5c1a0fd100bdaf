// Stand-in for Minecraft 1.20.1's MoveThroughVillageGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.BooleanSupplier;
import net.minecraft.world.entity.PathfinderMob;

public class MoveThroughVillageGoal extends Goal {
    /**
     * All arguments are ignored here, unlike Minecraft, whose goal uses them to plan its walk.
     */
    public MoveThroughVillageGoal(PathfinderMob mob, double speed, boolean onlyAtNight, int distanceToPoi, BooleanSupplier canDealWithDoors) {
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() { // the host's levels hold no village points of interest to walk to
        return false;
    }
}
