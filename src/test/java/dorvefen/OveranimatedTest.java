// J62: a killed Overanimated bursts into its six Thaum Gibs, one of each piece, and is gone.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;

class OveranimatedTest {
    @Test
    void itDiesIntoSixGibs() {
        StandInHost host = ConciliumHost.get();
        for (int x = 7995; x < 8006; x++)
            for (int z = -5; z < 6; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        Overanimated mob = RemainingMobs.OVERANIMATED.get().m_20615_(host.overworld);
        mob.m_6034_(8000.5, 64, 0.5);
        mob.m_21557_(true);
        host.overworld.m_7967_(mob);
        AABB around = new AABB(7985, 54, -15, 8015, 80, 15);
        try {
            assertTrue(mob.m_6469_(mob.m_269291_().m_269425_(), 100F));
            host.tick(2);
            assertFalse(mob.m_6084_());
            assertTrue(mob.m_213877_(), "it is removed once all six pieces are out");
            Set<Integer> types = new TreeSet<>();
            for (ThaumGib gib : host.overworld.m_45976_(ThaumGib.class, around)) types.add(gib.gibType());
            assertEquals(Set.of(0, 1, 2, 3, 4, 5), types);
            assertEquals(6, host.overworld.m_45976_(ThaumGib.class, around).size());
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) e.m_146870_();
        }
    }
}
