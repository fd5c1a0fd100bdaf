// J35: drumming summons a wisp; the warped drum a harmless mind spider.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.MindSpiderEntity;
import tc4revival.content.WispEntity;
import thaumcraft.api.IWarpingGear;

/**
 * The host world persists between calls to ConciliumHost.get(), so every mob summoned in the box
 * and the drummer are discarded in the finally block, keeping later counts in this region
 * accurate.
 */
class ThaumaturgeDrumTest {
    @Test
    void drummingSummons() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer player = host.join("Drummer", 6070.5, 64, 0.5);
        // The box reaches 10 blocks either side of the drummer at x 6070.5 and spans y 40 to 80,
        // so summons that appear near him are counted.
        AABB around = new AABB(6060, 40, -10, 6080, 80, 10);
        try {
            // Both drums are played in turn by the same player, the plain one first, so one wisp
            // and one spider should result.
            for (var drum : new ItemStack[] {new ItemStack(ConciliumItems.THAUMATURGE_DRUM.get()), new ItemStack(ConciliumItems.WARPED_DRUM.get())}) {
                player.m_21008_(InteractionHand.MAIN_HAND, drum);
                drum.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
                // One tick lets the summon enter the world before the next drum is played.
                host.tick(1);
                player.m_5810_();
            }
            // Exactly one wisp: the plain drum gives it, and the warped drum's summon is a spider,
            // not a second wisp.
            assertEquals(1, host.overworld.m_45976_(WispEntity.class, around).size());
            // Only the first spider found is checked; get(0) fails the test outright if none was
            // summoned.
            assertTrue(host.overworld.m_45976_(MindSpiderEntity.class, around).get(0).harmless());
            ItemStack plain = new ItemStack(ConciliumItems.THAUMATURGE_DRUM.get()), warped = new ItemStack(ConciliumItems.WARPED_DRUM.get());
            // Fresh stacks are read for warp; the casts fail with ClassCastException if a drum
            // item does not implement IWarpingGear.
            assertEquals(0, ((IWarpingGear) plain.m_41720_()).getWarp(plain, player), "the plain drum warps no one");
            assertEquals(3, ((IWarpingGear) warped.m_41720_()).getWarp(warped, player), "the warped drum warps its drummer");
        } finally {
            // Filtering by Mob catches wisps and spiders alike, so one sweep removes every summon
            // in the box.
            host.overworld.m_45976_(Mob.class, around).forEach(Mob::m_146870_);
            player.m_146870_();
        }
    }
}
