// Stand-in for tc4revival's WandInventory: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/** Vis paid from what a player carries: worn vis amulets first, then wands in the inventory (last slot first). */
public final class WandInventory {
    /** A worn bauble that stores vis and pays costs (centivis). */
    public interface VisAmulet {
        boolean consumeVis(ItemStack amulet, ServerPlayer player, Map<Aspect, Integer> costs, boolean commit);
    }

    private WandInventory() {
    }

    public static List<ItemStack> wornBaubles(ServerPlayer player) {
        return baubles(player);
    }

    static List<ItemStack> baubles(Player player) {
        List<ItemStack> worn = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).resolve().ifPresent(inventory -> inventory.getCurios().values().forEach(handler -> {
            IDynamicStackHandler stacks = handler.getStacks();
            for (int i = 0; i < stacks.getSlots(); i++)
                if (!stacks.getStackInSlot(i).m_41619_()) worn.add(stacks.getStackInSlot(i));
        }));
        return worn;
    }

    public static boolean consume(Player player, Map<Aspect, Integer> costs) {
        if (player instanceof ServerPlayer server) {
            for (ItemStack stack : wornBaubles(server))
                if (stack.m_41720_() instanceof VisAmulet amulet && amulet.consumeVis(stack, server, costs, true)) return true;
        }
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemStack stack = items.get(i);
            if (stack.m_41720_() instanceof CastingWandItem wand && wand.consumeForPlayer(stack, player, costs, false, true, true))
                return true;
        }
        return false;
    }
}
