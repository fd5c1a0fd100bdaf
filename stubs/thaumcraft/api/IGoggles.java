// Stand-in for Thaumcraft's API (tc4revival) IGoggles: only the members Thaumic Concilium calls.
package thaumcraft.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGoggles {
    /** Whether the wearer sees aura nodes. */
    boolean showNodes(ItemStack stack, LivingEntity wearer);

    boolean showIngamePopups(ItemStack stack, LivingEntity wearer);
}
