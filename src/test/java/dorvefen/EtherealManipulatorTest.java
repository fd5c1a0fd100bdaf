// J9: the held Ethereal Manipulator pulls the item in sight towards the caster, paying vis each tick only while it has a target;
// a sneaking client's mouse scroll sends the range step to the server (one per tick, 1 to 16).
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import tc4revival.content.WandCooldowns;

/**
 * Test cast with the Ethereal Manipulator focus on its own player, plus a client/server pair
 * sharing one host.
 */
class EtherealManipulatorTest {
    /**
     * Foci.wand splits this on spaces, so each of the three aspects gets the full vis amount.
     */
    private static final String VIS = "ignis ordo aer";

    @Test
    void pullsTheItemInSightForVisEachTick() {
        ServerPlayer player = Foci.caster("Manipulator", 300);
        // The 20F angle is set before the cast, so that the item later spawned at z 305, 4.5
        // blocks ahead of the caster, is the one in sight.
        player.m_146926_(20F);
        try {
            ItemStack wand = Foci.wand(player, ConciliumItems.ETHEREAL_MANIPULATOR.get(), 1000, VIS);
            wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            Foci.HOST.tick(3);
            assertEquals(1000, Foci.vis(wand, "ignis"), "nothing in sight, nothing paid");
            ItemEntity item = new ItemEntity(player.m_9236_(), 4000.5, 64, 305, new ItemStack(Items.f_42405_));
            item.m_32010_(100);
            player.m_9236_().m_7967_(item);
            Foci.HOST.tick(3);
            // 30 ignis is paid on each of the three ticks with a target, taking the wand from 1000
            // down to 910.
            assertEquals(1000 - 3 * 30, Foci.vis(wand, "ignis"));
            // The item starts at z 305. It must now be below 304.9 with a negative z velocity,
            // meaning it is moving back towards the caster at z 300.5.
            assertTrue(item.m_20189_() < 304.9 && item.m_20184_().f_82481_ < 0, "pulled to 4 blocks before the caster: " + item.m_20182_());
        } finally {
            Foci.leave(player);
        }
    }

    @Test
    void sneakScrollSetsTheRange() {
        Player client = Foci.HOST.minecraft.f_91074_;
        ServerPlayer server = Foci.HOST.player;
        try {
            ItemStack wand = null;
            // Both the client and the server player get their own wand and cast while sneaking.
            // scroll reads the range from the last wand, which is the server's.
            for (Player player : new Player[] {client, server}) {
                wand = Foci.wand(player, ConciliumItems.ETHEREAL_MANIPULATOR.get(), 0, "ignis");
                player.m_5810_();
                WandCooldowns.begin(player, 0); // shared players: another test's cast may have left a cooldown
                player.m_20260_(true);
                wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            }
            // A cast starts the range at 5, so one scroll gives 6. A second scroll in the same
            // tick is ignored and the range stays 6.
            assertEquals(6F, scroll(wand, 1), "a cast starts at 5");
            assertEquals(6F, scroll(wand, 1), "one step per tick");
            // Twelve more scrolls, one per tick, would take the range from 6 to 18. It is held at
            // 16.
            for (int i = 0; i < 12; i++, Foci.HOST.tick(1)) scroll(wand, 1);
            assertEquals(16F, scroll(wand, 1), "at most 16");
            // This tick makes sure that a range still at 16 after the next scroll comes from the
            // client no longer sneaking, and not from the one-step-per-tick limit.
            Foci.HOST.tick(1);
            client.m_20260_(false);
            assertEquals(16F, scroll(wand, -1), "only while sneaking");
        } finally {
            for (Player player : new Player[] {client, server}) {
                player.m_5810_();
                player.m_20260_(false);
                player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            }
        }
    }

    /** The server's range after the client's wheel turns once. */
    private static float scroll(ItemStack wand, double delta) {
        InputEvent.MouseScrollingEvent event = new InputEvent.MouseScrollingEvent(delta, 0, 0);
        MinecraftForge.EVENT_BUS.post(event);
        // The event must be cancelled exactly when the client player's m_6144_ reports true, and
        // left alone otherwise.
        assertEquals(Foci.HOST.minecraft.f_91074_.m_6144_(), event.isCanceled());
        return EtherealManipulatorFocus.range(wand);
    }
}
