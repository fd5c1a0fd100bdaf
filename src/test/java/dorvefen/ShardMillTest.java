// J34: Alt+J over a held Shard Mill opens the powder choice; clicking an icon sends the type and the server's mill takes it, if the player carries that shard.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.StandInHost;

class ShardMillTest {
    /** Presses Alt+J, lets the client tick, and clicks the icon at the index in the screen that opened. */
    private static void choose(StandInHost host, int index) {
        InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_ALT, true);
        KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_J));
        InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_ALT, false);
        host.tick(1);
        Screen screen = host.minecraft.f_91080_;
        screen.m_6375_(screen.f_96543_ / 2 - 20 + index * 20 + 8, screen.f_96544_ / 2, 0);
        assertNull(host.minecraft.f_91080_, "the screen closes on a choice");
    }

    @Test
    void theChosenPowderIsTakenByTheServersMill() {
        StandInHost host = ConciliumHost.get();
        Player client = host.minecraft.f_91074_, server = host.player;
        List<Player> both = List.of(client, server);
        try {
            for (Player player : both) {
                player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ConciliumItems.SHARD_MILL.get()));
                player.m_150109_().m_6836_(30, PowderType.FIRE.shard());
            }
            // the client shows air and fire; the server's player holds no air shard
            client.m_150109_().m_6836_(31, PowderType.AIR.shard());
            assertEquals(List.of(PowderType.AIR, PowderType.FIRE), ConciliumItems.SHARD_MILL.get().available(client));

            choose(host, 1);
            ItemStack mill = server.m_21120_(InteractionHand.MAIN_HAND);
            assertEquals(PowderType.FIRE.ordinal(), mill.m_41783_().m_128451_("Type"));
            choose(host, 0);
            assertEquals(PowderType.FIRE.ordinal(), mill.m_41783_().m_128451_("Type"), "air was taken without an air shard");
            server.m_150109_().m_6836_(31, PowderType.WRATH.shard());
            assertEquals(List.of(PowderType.WRATH), ConciliumItems.SILVERWOOD_SHARD_MILL.get().available(server), "the silverwood mill's sin shards");
        } finally {
            for (Player player : both) {
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
                player.m_150109_().m_6836_(30, ItemStack.f_41583_);
                player.m_150109_().m_6836_(31, ItemStack.f_41583_);
            }
        }
    }
}
