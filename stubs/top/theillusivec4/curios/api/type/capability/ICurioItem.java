// Stand-in for Curios API 1.20.1's ICurioItem: the hooks Thaumic Concilium's curios override.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

public interface ICurioItem {
    /** Called each tick while worn in a curio slot. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {
    }
}
