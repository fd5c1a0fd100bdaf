/*
 * Reports whether a player holds a RevealingGear item in the stack from m_21205_, in any stack
 * from m_6168_, or in any slot of any Curios handler, checking in that order and stopping at the
 * first match.
 */
package dorvefen;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.content.RevealingGear;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Checks whether a player carries revealing gear in the main hand, armor or curio slots. */
final class ConciliumRevealing {
    static boolean hasGoggles(Player player) {
        // A null player, or one with no curios inventory, yields false.
        if (player == null) return false;
        if (player.m_21205_().m_41720_() instanceof RevealingGear) return true;
        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41720_() instanceof RevealingGear) return true;
        }
        return CuriosApi.getCuriosInventory(player)
                .resolve()
                .map(inventory -> inventory.getCurios().values().stream().anyMatch(handler -> {
                    IDynamicStackHandler stacks = handler.getStacks();
                    // Every slot of each curio handler is scanned by index.
                    for (int i = 0; i < stacks.getSlots(); ++i) {
                        if (stacks.getStackInSlot(i).m_41720_() instanceof RevealingGear) return true;
                    }
                    return false;
                }))
                .orElse(false);
    }
}
