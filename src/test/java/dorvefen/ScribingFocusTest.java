// J14: the held Scribing focus restores the runic shield of the player in sight, 2 every 10 ticks, for vis each time.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.RunicShieldEvents;

class ScribingFocusTest {
    @Test
    void restoresTheShieldOfThePlayerInSight() {
        ServerPlayer player = Foci.caster("Scribe", 500), other = Foci.HOST.join("Scribed", 4000.5, 64, 503.5);
        Foci.ring(other, true); // runic 50
        player.m_146926_(10F);
        try {
            ItemStack wand = Foci.wand(player, ConciliumItems.SCRIBING.get(), 1000, "terra ignis aer");
            wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            Foci.HOST.tick(20); // two of its pulses, one every 10 ticks of use
            assertEquals(4F, RunicShieldEvents.state(other).exactCharge(), 1e-4);
            assertEquals(900, Foci.vis(wand, "terra"));
            assertEquals(0F, RunicShieldEvents.state(player).exactCharge(), "not its caster");
        } finally {
            Foci.ring(other, false);
            Foci.HOST.server.m_6846_().m_11286_(other);
            Foci.leave(player);
        }
    }
}
