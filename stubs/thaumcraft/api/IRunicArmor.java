// Stand-in for Thaumcraft's API (tc4revival) IRunicArmor: only the members Thaumic Concilium calls.
package thaumcraft.api;

import net.minecraft.world.item.ItemStack;

public interface IRunicArmor {
    int getRunicCharge(ItemStack stack);
}
