// Stand-in for Minecraft 1.20.1's WorldBorder: only the members Thaumic Concilium calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    /**
     * Center and size are fixed; the game's border can be moved and resized.
     */
    private final double centerX = 0.0;
    private final double centerZ = 0.0;
    private final double size = 5.9999968E7;

    private double minX() {
        return centerX - size / 2;
    }

    private double maxX() {
        return centerX + size / 2;
    }

    private double minZ() {
        return centerZ - size / 2;
    }

    private double maxZ() {
        return centerZ + size / 2;
    }

    public boolean m_61937_(BlockPos pos) { // isWithinBounds
        return pos.m_123341_() + 1 > minX() && pos.m_123341_() < maxX() && pos.m_123343_() + 1 > minZ() && pos.m_123343_() < maxZ();
    }

    public boolean m_61935_(AABB box) { // isWithinBounds
        return box.f_82291_ > minX() && box.f_82288_ < maxX() && box.f_82293_ > minZ() && box.f_82290_ < maxZ();
    }
}
