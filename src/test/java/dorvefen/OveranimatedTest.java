// J62: a killed Overanimated bursts into its six Thaum Gibs, one of each piece, and is gone; killed gibs drop meat nuggets.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;

/**
 * Lays an 11 by 11 floor around x 8000, z 0, spawns an Overanimated there and deals 100 damage.
 * After two ticks it must be dead and removed, with exactly six ThaumGib entities in the box whose
 * gibType values are 0 through 5. The test then spawns and kills fresh gibs one at a time, up to
 * 64, until any ItemEntity lies in the box, and every dropped item id must be one of three
 * nuggets. All entities in the box are removed at the end.
 */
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
            // The 100 damage must be accepted by the hurt call; two ticks later the death is
            // checked.
            assertTrue(mob.m_6469_(mob.m_269291_().m_269425_(), 100F));
            host.tick(2);
            assertFalse(mob.m_6084_());
            assertTrue(mob.m_213877_(), "it is removed once all six pieces are out");
            // The set of gibType values shows which types exist and the count of 6 rules out
            // duplicates; only together do they prove one gib per type.
            Set<Integer> types = new TreeSet<>();
            for (ThaumGib gib : host.overworld.m_45976_(ThaumGib.class, around)) types.add(gib.gibType());
            assertEquals(Set.of(0, 1, 2, 3, 4, 5), types);
            assertEquals(6, host.overworld.m_45976_(ThaumGib.class, around).size());
            Set<String> drops = new TreeSet<>(); // a killed gib drops Thaumcraft's meat nuggets, now and then
            // Up to 64 kills are allowed; the loop ends at the first attempt after which any item
            // lies in the box.
            for (int i = 0; i < 64 && drops.isEmpty(); i++) {
                ThaumGib gib = RemainingMobs.THAUM_GIB.get().m_20615_(host.overworld);
                gib.m_6034_(8000.5, 64, 0.5);
                host.overworld.m_7967_(gib);
                assertTrue(gib.m_6469_(gib.m_269291_().m_269425_(), 100F));
                // Every ItemEntity in the box is collected, not only the last gib's, so anything
                // already on the ground here must also be a nugget.
                for (ItemEntity drop : host.overworld.m_45976_(ItemEntity.class, around)) drops.add(ForgeRegistries.ITEMS.getKey(drop.m_32055_().m_41720_()).toString());
            }
            assertFalse(drops.isEmpty());
            assertTrue(Set.of("thaumcraft:beef_nugget", "thaumcraft:chicken_nugget", "thaumcraft:pork_nugget").containsAll(drops), drops::toString);
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) e.m_146870_();
        }
    }
}
