// J36: right-clicking a rift with the Polishment Device deletes it; a bare hand does not.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.StandInHost;

/**
 * Places a RiftEntity at x 6030.5 and has host.player interact with it twice. With an empty main
 * hand the rift must stay. Holding a POLISHMENT_DEVICE, the interaction must report success
 * through m_19077_ and the rift must be removed.
 */
class PolishmentDeviceTest {
    @Test
    void theDeviceDeletesARift() {
        StandInHost host = ConciliumHost.get();
        RiftEntity rift = ConciliumEntities.RIFT.get().m_20615_(host.overworld);
        rift.m_6034_(6030.5, 66, 0.5);
        host.overworld.m_7967_(rift);
        try {
            host.player.m_36157_(rift, InteractionHand.MAIN_HAND);
            assertFalse(rift.m_213877_(), "bare hand");
            host.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ConciliumItems.POLISHMENT_DEVICE.get()));
            assertTrue(host.player.m_36157_(rift, InteractionHand.MAIN_HAND).m_19077_());
            assertTrue(rift.m_213877_());
        } finally {
            // Resetting the main hand leaves host.player without the device after this test,
            // whether it passed or failed.
            host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            rift.m_146870_();
        }
    }
}
