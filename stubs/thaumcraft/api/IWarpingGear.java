// Stand-in for Thaumcraft's API (tc4revival) IWarpingGear: only the members Thaumic Concilium calls.
package thaumcraft.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface IWarpingGear {
    int getWarp(ItemStack stack, Player player);
}
