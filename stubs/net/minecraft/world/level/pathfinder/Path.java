// Stand-in for Minecraft 1.20.1's Path: only the members Thaumic Concilium calls.
package net.minecraft.world.level.pathfinder;

public class Path {
}
