// Stand-in for Minecraft 1.20.1's OpenDoorGoal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
    /**
     * Both arguments are ignored, while Minecraft rejects mobs without ground navigation.
     */
    public OpenDoorGoal(Mob mob, boolean closeDoor) {
    }

    @Override
    public boolean m_8036_() { // doors are met on planned paths, and the host plans none
        return false;
    }
}
