// Stand-in for Minecraft 1.20.1's Heightmap: only the members Thaumic Concilium calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, MOTION_BLOCKING_NO_LEAVES
    }
}
