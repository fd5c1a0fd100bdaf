// Stand-in for Minecraft 1.20.1's LevelHeightAccessor: only named in JigsawPlacement's Placer, as the game names it.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
}
