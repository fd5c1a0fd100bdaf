package dorvefen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;

import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.xplat.XplatAbstractions;

import wayoftime.bloodmagic.core.data.SoulNetwork;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

/** Cross-mod syringe support: Botania mana across the player's inventory, and Blood Magic LP
 *  in the player's soul network. Each integration is only touched once the other mod is present. */
final class SyringeIntegrations {
    private SyringeIntegrations() {}

    /** Pours Botania mana into the player's mana items, or LP into the player's soul network. */
    static int pour(ServerPlayer player, ItemStack syringe, int dye, int amount) {
        // Dye 1 selects Botania mana and dye 2 Blood Magic LP. Any other dye, or a missing mod,
        // pours nothing and returns 0.
        if (dye == 1 && ModList.get().isLoaded("botania")) {
            return Botany.pour(player, syringe, amount);
        }
        if (dye == 2 && ModList.get().isLoaded("bloodmagic")) {
            return Blood.pour(player, amount);
        }
        return 0;
    }

    /** Drains the player's Botania mana items or Blood Magic soul network. */
    static void drain(ServerPlayer player, ItemStack syringe, int dye) {
        if (dye == 1 && ModList.get().isLoaded("botania")) {
            // Drain asks for a fixed 1,000,000 mana, spread across the items in inventory order.
            Botany.drain(player, 1000000);
        }
        if (dye == 2 && ModList.get().isLoaded("bloodmagic")) {
            Blood.drain(player);
        }
    }

    /** Fills or drains the player's Blood Magic soul network. */
    private static final class Blood {
        static int pour(ServerPlayer player, int amount) {
            SoulNetwork network = NetworkHelper.getSoulNetwork(player);
            int capacity = NetworkHelper.getMaximumForTier(network.getOrbTier());
            // The amount is capped at the orb tier's free room. For example, capacity 10000 with
            // 9500 stored accepts 500 of a 1000 pour.
            int room = Math.max(0, capacity - network.getCurrentEssence());
            int accepted = Math.min(amount, room);
            if (accepted <= 0) return 0;
            int before = network.getCurrentEssence();
            network.add(accepted, capacity);
            // The reported amount is the measured change in essence, not the amount requested.
            return Math.max(0, network.getCurrentEssence() - before);
        }

        static void drain(ServerPlayer player) {
            NetworkHelper.getSoulNetwork(player).syphonAndDamage(player, 1000000);
        }
    }

    /** Botania mana sharing: pour into every mana item the player carries, or drain them. */
    private static final class Botany {
        /** The player's main inventory followed by every worn Curios stack. */
        static List<ItemStack> inventory(ServerPlayer player) {
            // The main inventory comes first and worn Curios after, which sets the order both pour
            // and drain fill or empty items.
            ArrayList<ItemStack> stacks = new ArrayList<>();
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                stacks.add(player.m_150109_().m_8020_(i));
            }
            CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
                IItemHandlerModifiable equipped = handler.getEquippedCurios();
                for (int s = 0; s < equipped.getSlots(); s++) stacks.add(equipped.getStackInSlot(s));
            });
            return stacks;
        }

        static int pour(ServerPlayer player, ItemStack syringe, int amount) {
            int remaining = amount;
            for (ItemStack stack : inventory(player)) {
                // The syringe itself is skipped by identity so it never pours into itself.
                if (stack == syringe || stack.m_41619_()) continue;
                ManaItem manaItem = XplatAbstractions.INSTANCE.findManaItem(stack);
                if (manaItem == null || !manaItem.canReceiveManaFromItem(syringe)) continue;
                int before = manaItem.getMana();
                int room = Math.max(0, manaItem.getMaxMana() - before);
                int poured = Math.min(remaining, room);
                if (poured > 0) {
                    manaItem.addMana(poured);
                    // Only what the item actually took is deducted from the remainder, so an item
                    // accepting less than offered leaves the rest for the next one.
                    remaining -= Math.max(0, Math.min(poured, manaItem.getMana() - before));
                }
                if (remaining == 0) break;
            }
            player.m_150109_().m_6596_();
            // This returns the amount actually poured, between 0 and the amount asked.
            return amount - remaining;
        }

        static void drain(ServerPlayer player, int amount) {
            int remaining = amount;
            for (ItemStack stack : inventory(player)) {
                ManaItem manaItem = XplatAbstractions.INSTANCE.findManaItem(stack);
                if (manaItem == null) continue;
                int taken = Math.min(remaining, Math.max(0, manaItem.getMana()));
                manaItem.addMana(-taken);
                remaining -= taken;
                if (remaining <= 0) break;
            }
            player.m_150109_().m_6596_();
        }
    }
}
