// Stand-in for Minecraft 1.20.1's ChunkGenerator: only the members Thaumic Concilium calls.
package net.minecraft.world.level.chunk;

public abstract class ChunkGenerator {
}
