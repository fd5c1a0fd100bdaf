// J60: the Crimson Avanpost feature, placed as worldgen would, raises its tower with the levitator, banners, loot chest
// and persistent archers; without Thaumic Dyes, with towers off or on air it places nothing.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCArcane;

class CrimsonAvanpostTest {
    @Test
    void theTowerRisesOnlyWhereAndWhenItMay() {
        StandInHost host = ConciliumHost.get();
        // The levitator is expected three blocks east and two north of origin, on origin's own
        // level.
        BlockPos origin = new BlockPos(18300, 64, 20), levitator = origin.m_7918_(3, 0, -2);
        // This box reaches 20 blocks out from origin in x and z, from y 50 to 90, so it holds
        // every archer the tower can hold; the finally block also clears entities from it.
        AABB around = new AABB(18280, 50, 0, 18320, 90, 40);
        // The configured chance is saved here so the finally block can put it back.
        int chance = ConciliumWorldgen.TOWER_CHANCE.get();
        try {
            ConciliumWorldgen.TOWER_CHANCE.set(1);
            // Nothing has been laid under origin yet, so the feature finds no ground and places
            // nothing.
            assertFalse(place(host, origin), "no ground under it");
            // A grass pad one block below origin, 17 blocks wide in x (-8..8) and 16 in z (-8..7);
            // every later attempt sees this ground.
            for (int x = -8; x <= 8; x++)
                for (int z = -8; z <= 7; z++) host.overworld.m_7731_(origin.m_7918_(x, -1, z), Blocks.f_50440_.m_49966_(), 3);
            // A copy of the host's mod set without thaumicdyes; withMods runs the placement under
            // that set only.
            Set<String> noDyes = new HashSet<>(host.settings.mods());
            noDyes.remove("thaumicdyes");
            assertFalse(ConciliumHost.withMods(noDyes, () -> place(host, origin)), "Thaumic Dyes is needed");
            // The ground and the dyes are both present now, so only this switch refuses the next
            // attempt.
            ConciliumWorldgen.GENERATE_TOWERS.set(false);
            assertFalse(place(host, origin), "towers turned off");
            ConciliumWorldgen.GENERATE_TOWERS.set(true);
            // The levitator's spot must be air before the successful placement, so the later check
            // proves that the feature put the levitator there.
            assertTrue(host.overworld.m_8055_(levitator).m_60795_());

            assertTrue(place(host, origin));
            assertSame(TCArcane.LEVITATOR.get(), host.overworld.m_8055_(levitator).m_60734_());
            assertSame(TCArcane.GREATWOOD_LOG.get(), host.overworld.m_8055_(origin).m_60734_());
            assertInstanceOf(StairBlock.class, host.overworld.m_8055_(origin.m_7918_(3, 6, 1)).m_60734_());
            // The chest sits two blocks above the top stair row, and its saved tag names the loot
            // table as a string.
            var chest = assertInstanceOf(RandomizableContainerBlockEntity.class, host.overworld.m_7702_(origin.m_7918_(5, 10, -2)));
            assertEquals(CrimsonTowerFeature.LOOT.toString(), chest.m_187482_().m_128461_("LootTable"));
            // Four banners on level 10 around (3, 10, -2): five blocks south, north, west and east
            // of that centre.
            for (BlockPos banner : List.of(origin.m_7918_(3, 10, 3), origin.m_7918_(3, 10, -7), origin.m_7918_(-2, 10, -2), origin.m_7918_(8, 10, -2)))
                assertInstanceOf(BannerBlockEntity.class, host.overworld.m_7702_(banner), banner.toString());
            List<CrimsonBrigade> archers = host.overworld.m_45976_(CrimsonBrigade.class, around);
            // The fixed seed in place makes the archer count repeat from run to run; any count
            // from 3 to 7 passes.
            assertTrue(archers.size() >= 3 && archers.size() <= 7, archers.toString());
            assertTrue(archers.stream().allMatch(a -> a.m_6095_() == CrimsonContent.ARCHER.get()));
            // Each of these three blocks, one above the banner level, must hold an archer standing
            // exactly there that will not despawn.
            for (BlockPos top : List.of(origin.m_7918_(3, 11, -3), origin.m_7918_(5, 11, -3), origin.m_7918_(3, 11, 0)))
                assertTrue(archers.stream().anyMatch(a -> a.m_20183_().equals(top) && a.m_21532_()), "a persistent archer on top at " + top);
        } finally {
            ConciliumWorldgen.TOWER_CHANCE.set(chance);
            // The switch is set back to true without a check, because a failed assertion can leave
            // it false.
            ConciliumWorldgen.GENERATE_TOWERS.set(true);
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) e.m_146870_();
            // This is one block wider in x and z than the grass pad and reaches y 12, above the
            // archers' level, so all of the tower is cleared to air.
            for (BlockPos pos : BlockPos.m_121940_(origin.m_7918_(-9, -1, -9), origin.m_7918_(9, 12, 8)))
                host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    /**
     * Runs the registered tower feature with seed 7 and a null chunk generator, the way worldgen
     * would place it at origin, and returns whether anything was placed.
     */
    private static boolean place(StandInHost host, BlockPos origin) {
        return ConciliumWorldgen.TOWER.get().m_142674_(new FeaturePlaceContext<>(host.overworld, null, RandomSource.m_216335_(7L), origin, NoneFeatureConfiguration.f_67816_));
    }
}
