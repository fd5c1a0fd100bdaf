/*
 * Charges 1000 of "aer" and 1000 of a second aspect in two steps. prepare finds a donor item that
 * could pay, checking worn baubles first and then main inventory slots, and commit later charges
 * that same donor. Between the two calls the donor must remain the identical stack object held by
 * the player, otherwise commit declines.
 */
package dorvefen;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandInventory;

final class GemVisPayment {
    private final ServerPlayer player;
    private final ItemStack donor;
    private final Map<Aspect, Integer> costs;

    private GemVisPayment(ServerPlayer player, ItemStack donor, Map<Aspect, Integer> costs) {
        this.player = player;
        this.donor = donor;
        this.costs = costs;
    }

    static GemVisPayment prepare(ServerPlayer player, String secondary) {
        // Map.of rejects duplicate keys, so a secondary that resolves to the same aspect as "aer"
        // throws here.
        var costs = Map.of(TCAspects.catalog().require("aer"), 1000,
                TCAspects.catalog().require(secondary), 1000);
        for (ItemStack stack : WandInventory.wornBaubles(player)) {
            // With the last flag false the call only tests the payment, and commit repeats the
            // same call with true.
            if (stack.m_41720_() instanceof WandInventory.VisAmulet amulet
                    && amulet.consumeVis(stack, player, costs, false)) {
                return new GemVisPayment(player, stack, costs);
            }
        }
        var items = player.m_150109_().f_35974_;
        // Slots are scanned from last to first, so the highest-indexed wand that can pay is
        // chosen.
        for (int index = items.size() - 1; index >= 0; index--) {
            ItemStack stack = items.get(index);
            if (stack.m_41720_() instanceof CastingWandItem wand
                    && wand.consumeForPlayer(stack, player, costs, false, true, false)) {
                return new GemVisPayment(player, stack, costs);
            }
        }
        return null;
    }

    boolean commit() {
        // This compares identity, not item equality, so a copy or replacement of the donor does
        // not count as owned.
        boolean owned = player.m_150109_().f_35974_.stream().anyMatch(candidate -> candidate == donor)
                || WandInventory.wornBaubles(player).stream().anyMatch(candidate -> candidate == donor);
        if (!owned) return false;
        if (donor.m_41720_() instanceof WandInventory.VisAmulet amulet) {
            return amulet.consumeVis(donor, player, costs, true);
        }
        // Returns false when the donor's item is neither an amulet nor a wand, or when the real
        // charge fails.
        return donor.m_41720_() instanceof CastingWandItem wand
                && wand.consumeForPlayer(donor, player, costs, false, true, true);
    }
}
