// Stand-in for Minecraft 1.20.1's CraftingContainer: only the members Thaumic Concilium calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {
}
