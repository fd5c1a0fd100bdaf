// J31: 60 ticks of the eye drops hide, then show, an inscribed player's Lithography HUD for one use; uninscribed, nothing.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;

class CoagulatingEyeDropsTest {
    /**
     * Reads the hidden flag from the mod's lithography compound inside the persisted part of the
     * player's data.
     */
    private static boolean hidden(ServerPlayer player) {
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128469_("thaumicconcilium:lithography").m_128471_("hidden");
    }

    /**
     * One full use: in use right after it starts, still in use after 59 ticks, and finished on the
     * 60th.
     */
    private static void useDrops(StandInHost host, ServerPlayer player, ItemStack drops) {
        drops.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
        assertTrue(player.m_6117_());
        host.tick(59);
        assertTrue(player.m_6117_(), "still dropping");
        host.tick(1);
        assertFalse(player.m_6117_());
    }

    @Test
    void theDropsToggleTheInscribedPlayersHud() {
        StandInHost host = ConciliumHost.get();
        host.overworld.m_7731_(new BlockPos(6020, 63, 0), Blocks.f_50069_.m_49966_(), 3); // he stands through the 180 ticks
        ServerPlayer player = host.join("Dropper", 6020.5, 64, 0.5);
        ItemStack drops = new ItemStack(ConciliumItems.EYE_DROPS.get());
        player.m_21008_(InteractionHand.MAIN_HAND, drops);
        try {
            useDrops(host, player, drops);
            assertFalse(hidden(player));
            // Damage stays at 0 when the player is not inscribed, so nothing is spent.
            assertEquals(0, drops.m_41773_(), "not inscribed: no use spent");

            // Once inscribed, the first use hides the HUD and costs one damage, and the second use
            // shows it again.
            Lithography.inscribe(player, List.of("Dropper"));
            useDrops(host, player, drops);
            assertTrue(hidden(player));
            assertEquals(1, drops.m_41773_());
            useDrops(host, player, drops);
            assertFalse(hidden(player));
        } finally {
            player.m_146870_();
            // The single stone block under the player is removed after the player is gone.
            host.overworld.m_7731_(new BlockPos(6020, 63, 0), Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
