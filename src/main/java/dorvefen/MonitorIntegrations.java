/*
 * Reports a player's Blood Magic essence and Botania mana as a fill level from 0 to 9, or -1 when
 * the mod is absent or there is no capacity. Each public method checks ModList first and only then
 * reaches its nested helper class, so code using the optional mod's types runs only when that mod
 * is loaded.
 */
package dorvefen;

import java.util.ArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.CuriosApi;

import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.xplat.XplatAbstractions;

import wayoftime.bloodmagic.core.data.SoulNetwork;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

public final class MonitorIntegrations
{
    public static int blood(Player player)
    {
        return ModList.get().isLoaded("bloodmagic") ? Blood.sample(player) : -1;
    }

    public static int mana(Player player)
    {
        return ModList.get().isLoaded("botania") ? Botany.sample(player) : -1;
    }

    // Maps a fill ratio onto 0..9, or -1 when there is no capacity
    private static int bucket(long current, long maximum)
    {
        // Example: 45 of 100 gives round(4.5) = 5, minus 1 is 4; a full or overfull store gives 9,
        // and anything under 15 percent clamps to 0.
        return maximum <= 0L ? -1 : Math.max(0, Math.min(9, (int) Math.round((double) current / maximum * 10.0) - 1));
    }

    private static final class Blood
    {
        static int sample(Player player)
        {
            SoulNetwork network = NetworkHelper.getSoulNetwork(player);
            int maximum = NetworkHelper.getMaximumForTier(network.getOrbTier());
            // A tier maximum of 1 or less counts as no usable capacity and is reported as -1.
            return maximum <= 1 ? -1 : bucket(network.getCurrentEssence(), maximum);
        }
    }

    private static final class Botany
    {
        static int sample(Player player)
        {
            ArrayList<ItemStack> stacks = new ArrayList<>();
            // Every main inventory slot is gathered, then equipped Curios slots when the player
            // has a Curios inventory.
            for (int index = 0; index < player.m_150109_().m_6643_(); index++)
                stacks.add(player.m_150109_().m_8020_(index));

            CuriosApi.getCuriosInventory(player).ifPresent(handler ->
            {
                IItemHandlerModifiable slots = handler.getEquippedCurios();
                for (int index = 0; index < slots.getSlots(); index++)
                    stacks.add(slots.getStackInSlot(index));
            });

            long current = 0L;
            long maximum = 0L;
            for (ItemStack stack : stacks)
            {
                ManaItem item = XplatAbstractions.INSTANCE.findManaItem(stack);
                // No-export items are skipped, and negative values are floored at 0 so they cannot
                // cancel other items; long totals let many large stores add up without int
                // overflow.
                if (item != null && !item.isNoExport())
                {
                    current += Math.max(0, item.getMana());
                    maximum += Math.max(0, item.getMaxMana());
                }
            }
            return bucket(current, maximum);
        }
    }

    private MonitorIntegrations()
    {
    }
}
