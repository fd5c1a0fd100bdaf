// J56: while ethereal, using an ordinary item (not a wand) costs flesh, each flesh lowers the health cap and healing stops,
// all synced to the client; robe mode blocks the plain toggle and ends with the set; death clears the state and caps flesh.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCItems;

/**
 * The first test runs on the shared host.player and the matching client player. Its finally block
 * resets armour, hand, effect and saved state, because other tests use the same player.
 */
class EtherealStateTest {
    private final StandInHost host = ConciliumHost.get();

    private void use(ServerPlayer player, ItemStack stack) {
        // The stack is put in the main hand first, since the use below is made for that hand.
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_6261_(player, host.overworld, stack, InteractionHand.MAIN_HAND);
    }

    @Test
    void fleshRobeAndClientSync() {
        ServerPlayer player = host.player;
        LocalPlayer client = host.minecraft.f_91074_;
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        try {
            EtherealState.toggle(player);
            assertTrue(EtherealState.active(client), "synced");
            use(player, new ItemStack(Items.f_42516_));
            use(player, new ItemStack(TCItems.CASTING_WAND.get()));
            // Only the paper raised flesh from 0 to 1. The wand use after it left flesh unchanged.
            assertEquals(1, EtherealState.flesh(player), "the paper costs flesh, the wand not");
            assertEquals(1, EtherealState.flesh(client));
            host.tick(1);
            // After one tick, health sits one below the value m_21233_ returns. The single point
            // of flesh has cut the cap by one.
            assertEquals(player.m_21233_() - 1, player.m_21223_());
            player.m_21153_(10);
            // Health is set to 10 and then healed by 5. It stays at 10 because healing stops while
            // the player is ethereal.
            player.m_5634_(5);
            assertEquals(10, player.m_21223_(), "no healing");

            // The state is turned off here so that the toggle below turns it back on with robe
            // mode already set.
            EtherealState.toggle(player);
            assertFalse(EtherealState.active(client));
            ItemStack[] robe = {new ItemStack(CrimsonContent.HELMET.get()), new ItemStack(CrimsonContent.CHEST.get()),
                    new ItemStack(CrimsonContent.LEGS.get()), new ItemStack(CrimsonContent.BOOTS.get())};
            for (int i = 0; i < 4; i++) player.m_8061_(slots[i], robe[i]);
            EtherealState.toggleRobe(player);
            EtherealState.toggle(player);
            assertTrue(EtherealState.active(player) && EtherealState.robe(client), "the robe holds the state");
            player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
            host.tick(1);
            // Removing the feet piece breaks the four-piece set. One tick later, both robe mode
            // and the ethereal state have ended, and the client has been told.
            assertFalse(EtherealState.robe(player) || EtherealState.active(client), "it ends with the set");
        } finally {
            for (EquipmentSlot slot : slots) player.m_8061_(slot, ItemStack.f_41583_);
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_21195_(CrimsonControl.CHAINED.get());
            // Saving an empty tag on both the server and the client players resets the state the
            // test built up on each side.
            EtherealState.save(player, new CompoundTag());
            EtherealState.save(client, new CompoundTag());
            player.f_19794_ = false;
            player.m_21153_(player.m_21233_());
        }
    }

    @Test
    void anEtherealPlayerMovesThroughAWallAPlainOneStopsAtIt() {
        // The two walkers start 4 blocks apart on x, at z 2.5. The wall is the row at z 4, three
        // blocks high from y 64 to 66, over the whole floor.
        ServerPlayer ghost = host.join("Walker", 17600.5, 64, 2.5), plain = host.join("Stopped", 17604.5, 64, 2.5);
        for (int x = 17598; x < 17607; x++)
            for (int z = 0; z < 8; z++) {
                host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
                if (z == 4) for (int y = 64; y < 67; y++) host.overworld.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
            }
        try {
            EtherealState.toggle(ghost);
            for (int t = 0; t < 20; t++) {
                // Both walkers get the same push of 0.3 along +z on every one of the 20 ticks.
                for (ServerPlayer walker : new ServerPlayer[] {ghost, plain}) walker.m_20334_(0, 0, 0.3);
                host.tick(1);
            }
            // The wall's far face is at z 5, so only a player who passed through it can be beyond
            // that.
            assertTrue(ghost.m_20189_() > 5, "through the wall: " + ghost.m_20189_());
            // 3.7 is the wall's near face at z 4 minus the half-width of 0.3 of a 0.6-wide player.
            assertEquals(3.7, plain.m_20189_(), 1.0E-6, "stopped at the wall");
        } finally {
            ghost.m_146870_();
            plain.m_146870_();
        }
    }

    @Test
    void deathEndsTheStateAndLimbsAndCapsFlesh() {
        ServerPlayer ghost = host.join("Ghost", 17500.5, 64, 0.5);
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("enabled", true);
        tag.m_128405_("flesh", 30);
        tag.m_128405_("limbs", 4);
        EtherealState.save(ghost, tag);
        // The assertions read the new player object that m_11236_ returns, not ghost. This shows
        // what carries over from the saved tag.
        ServerPlayer fresh = host.server.m_6846_().m_11236_(ghost, false);
        try {
            assertFalse(EtherealState.active(fresh));
            assertEquals(0, EtherealState.limbs(fresh));
            // The saved 30 flesh comes back as 18, which the message gives as max health minus 2.
            assertEquals(18, EtherealState.flesh(fresh), "max health - 2");
        } finally {
            fresh.m_146870_();
        }
    }
}
