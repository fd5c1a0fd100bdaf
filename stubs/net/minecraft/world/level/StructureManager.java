// Stand-in for Minecraft 1.20.1's StructureManager: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

public class StructureManager {
}
