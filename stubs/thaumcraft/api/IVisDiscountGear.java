// Stand-in for Thaumcraft's API (tc4revival) IVisDiscountGear: only the members Thaumic Concilium calls.
package thaumcraft.api;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.Aspect;

public interface IVisDiscountGear {
    /** Percent taken off the vis cost of the aspect. */
    int getVisDiscount(ItemStack stack, Player player, Aspect aspect);
}
