// J76: the monitor's reading samples Blood Magic LP of the bound orb and Botania mana across inventory and Curios; -1 without the mods.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;
import top.theillusivec4.curios.api.CuriosApi;
import vazkii.botania.xplat.XplatAbstractions;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

/**
 * Calls AstralMonitor.sample on a player joined at x 26400 and checks indices 1 and 2 of the
 * returned array as the orb LP and mana readings. With nothing bound and no mana item it must be
 * {10, -1, -1, -1}. The test then gives the player a tier 2 soul network holding 12,500 of 25,000
 * and puts a tablet with 250,000 mana in inventory slot 5. It adds an empty tablet in the ring
 * Curios slot, and finally samples under a mod set without Blood Magic and Botania.
 */
class MonitorSamplingTest {
    @Test
    void bloodAndManaAreSampledOnlyWithTheirMods() {
        StandInHost host = ConciliumHost.get();
        BlockPos floor = new BlockPos(26400, 63, 0);
        host.overworld.m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer sampled = host.join("Sampled", 26400.5, 64, 0.5);
        try {
            assertArrayEquals(new int[] {10, -1, -1, -1}, AstralMonitor.sample(sampled), "no orb bound, no mana item");
            var network = NetworkHelper.getSoulNetwork(sampled);
            network.setOrbTier(2);
            // 12,500 of a 25,000 cap is half, which index 1 must read as 4, the same value a
            // half-full tablet gives at index 2.
            network.add(12_500, 25_000);
            Item tablet = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("botania:mana_tablet"));
            ItemStack carried = new ItemStack(tablet);
            XplatAbstractions.INSTANCE.findManaItem(carried).addMana(250_000);
            sampled.m_150109_().m_6836_(5, carried);
            assertEquals(4, AstralMonitor.sample(sampled)[2], "half full");
            assertEquals(4, AstralMonitor.sample(sampled)[1], "half the apprentice orb");
            CuriosApi.getCuriosInventory(sampled).resolve().orElseThrow().getCurios().get("ring").getStacks().setStackInSlot(0, new ItemStack(tablet));
            // An empty tablet in the ring slot lowers the reading from 4 to 2: 250,000 mana now
            // sits in two tablets instead of one, so worn Curios items are counted together with
            // the inventory.
            assertEquals(2, AstralMonitor.sample(sampled)[2], "an empty worn tablet counts too");

            // withMods runs the lambda with only these three mods loaded; indices 1 and 2 must
            // both fall back to -1 there.
            int[] without = ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios"), () -> AstralMonitor.sample(sampled));
            assertArrayEquals(new int[] {-1, -1}, new int[] {without[1], without[2]});
        } finally {
            // The player is removed through the server's player list and the floor block is reset,
            // so later tests do not meet them here.
            host.server.m_6846_().m_11286_(sampled);
            host.overworld.m_7731_(floor, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
