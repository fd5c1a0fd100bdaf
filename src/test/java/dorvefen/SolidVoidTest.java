// J51: a Protolimb touching a player with five limbs gives the sixth, which completes SOLIDVOID; then a casting wand used
// below the bottom of the world yields a Solid Void block, and used above it does not.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCItems;
import thaumcraft.api.ThaumcraftApiHelper;

class SolidVoidTest {
    /**
     * This counts matching stacks, not the items in them.
     */
    static long voids(ServerPlayer player) {
        return player.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(ConciliumBlocks.SOLID_VOID.get().m_5456_())).count();
    }

    @Test
    void theSixthLimbLetsAWandDrawSolidVoidBelowTheWorld() {
        StandInHost host = ConciliumHost.get();
        var level = host.overworld;
        // This research key must be complete once the sixth limb is given.
        String key = "thaumicconcilium:SOLIDVOID";
        ServerPlayer player = host.join("Voider", 7000.5, 64, 160.5);
        var limb = ConciliumEntities.PROTOLIMB.get().m_20615_(level);
        try {
            CompoundTag tag = new CompoundTag();
            // The saved state holds five limbs, so the protolimb's touch gives the sixth.
            tag.m_128405_("limbs", 5);
            EtherealState.save(player, tag);
            // The limb spawns at the player's exact position so it touches the player at once.
            limb.m_6034_(7000.5, 64, 160.5);
            level.m_7967_(limb);
            host.tick(2);
            assertTrue(limb.m_213877_());
            assertEquals(6, EtherealState.limbs(player));
            assertTrue(ThaumcraftApiHelper.isResearchComplete(player, key));
            ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
            player.m_21008_(InteractionHand.MAIN_HAND, wand);
            // This first use happens at y 64, above the bottom of the world, and must yield
            // nothing.
            player.f_8941_.m_6261_(player, level, wand, InteractionHand.MAIN_HAND);
            assertEquals(0, voids(player), "not below the world");
            // The player is moved three blocks under the value level.m_141937_() returns.
            player.m_6034_(7000.5, level.m_141937_() - 3, 160.5);
            assertEquals(net.minecraft.world.InteractionResult.SUCCESS, player.f_8941_.m_6261_(player, level, wand, InteractionHand.MAIN_HAND));
            assertEquals(1, voids(player));
        } finally {
            limb.m_146870_();
            // The joined player is removed so it does not linger in the shared level.
            player.m_146870_();
        }
    }
}
