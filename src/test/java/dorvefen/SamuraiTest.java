// J63: a Samurai's rank divides the damage it takes; once below a third of its health it backs off its target and
// strikes it with arcs (2 per rank) every 40 ticks; a killed shadowmetal Samurai drops its nuggets.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;

class SamuraiTest {
    @Test
    void itsRankShieldsItAndAWoundedOneStrikesWithArcs() {
        StandInHost host = ConciliumHost.get();
        // A 61 by 61 stone floor that holds both Samurai and the player.
        for (int x = 7970; x < 8031; x++)
            for (int z = 40; z < 101; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Ronin", 8000.5, 64, 70.5);
        // weak keeps the default rank, and strong is given rank 2 just below.
        Samurai weak = RemainingMobs.SAMURAI.get().m_20615_(host.overworld), strong = RemainingMobs.SAMURAI.get().m_20615_(host.overworld);
        weak.m_6034_(7990.5, 64, 45.5);
        strong.m_6034_(8000.5, 64, 76.5);
        strong.setSamuraiType(2);
        weak.m_21557_(true);
        host.overworld.m_7967_(weak);
        host.overworld.m_7967_(strong);
        AABB around = new AABB(7960, 50, 30, 8040, 80, 110);
        try {
            assertTrue(weak.m_6469_(weak.m_269291_().m_269075_(player), 20F));
            // 12 divided by 3.5 is about 3.43, so about 46.57 of the 50 health remains.
            assertEquals(50F - 12F / 3.5F, weak.m_21223_(), 0.01F, "20 armour leaves 12; rank 0 takes a 3.5th of that");
            assertTrue(strong.m_6469_(strong.m_269291_().m_269075_(player), 20F));
            // 50 minus 1.2 gives 48.8, where 1.2 is a tenth of the 12 that gets past the armour.
            assertEquals(48.8F, strong.m_21223_(), 0.01F, "rank 2 takes a tenth");

            // 15 is below a third of 50 (about 16.67), which puts it in its wounded behaviour.
            strong.m_21153_(15F);
            strong.m_6710_(player);
            // Distance to the player before ticking, used to check that it backs off.
            double start = strong.m_20270_(player);
            // Ticks until the player's health first changes, for up to 45 ticks; that is long
            // enough to cover one 40-tick arc interval.
            for (int t = 0; t < 45 && player.m_21223_() == 20F; t++) host.tick(1);
            // 20 minus 6 is 14: exactly one arc has hit.
            assertEquals(14F, player.m_21223_(), 0.01F, "one arc of 6");
            assertEquals(1, strong.anger());
            assertTrue(strong.m_20270_(player) > start, "it backs off");
            strong.m_6074_();
            assertTrue(host.overworld.m_45976_(ItemEntity.class, around).stream().anyMatch(drop -> drop.m_32055_().m_41720_()
                    == ForgeRegistries.ITEMS.getValue(new ResourceLocation("taintedmagic", "shadowmetal_nugget"))), "rank 2 drops shadowmetal");
        } finally {
            // Removes every entity in the box except the player, who is removed on the next line.
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }
}
