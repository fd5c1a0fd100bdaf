/*
 * Builds a small wooden tower at a feature's origin and then fills it with props. The feature
 * entry point rolls a configurable chance before it calls generate. Generate first checks that the
 * whole area can be written, sits on accepted ground and holds no block entities. Only then does
 * it hand off to CrimsonTowerLayout for the frame. Afterwards it adds the top floor with its
 * centre hole, a levitator under that hole, four outward banners, a loot chest and the archers.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

import tc4revival.content.CrimsonBanner;
import tc4revival.content.TCArcane;

public final class CrimsonTowerFeature extends Feature<NoneFeatureConfiguration> {
    /**
     * Loot table id that generate attaches to the top-floor chest, paired with a fresh random
     * seed.
     */
    public static final ResourceLocation LOOT = new ResourceLocation("thaumicconcilium", "chests/cultist_tower");

    public CrimsonTowerFeature() {
        super(NoneFeatureConfiguration.f_67815_);
    }

    @Override
    public boolean m_142674_(FeaturePlaceContext<NoneFeatureConfiguration> context) {
        WorldGenLevel level = context.m_159774_();
        RandomSource random = context.m_225041_();
        BlockPos origin = context.m_159777_();
        int chance = ConciliumWorldgen.TOWER_CHANCE.get();
        // The dimension and config checks run before the roll, so the random is only drawn when
        // towers are enabled. Requiring chance > 0 keeps a zero bound away from the bounded random
        // call. With chance 20, a placement passes about once in twenty attempts.
        return level.m_6018_().m_46472_().equals(Level.f_46428_) && CrimsonContent.dyes()
                && ConciliumWorldgen.GENERATE_TOWERS.get() && chance > 0
                && random.m_188503_(chance) == 0 && generate(level, origin, random);
    }

    public static boolean generate(WorldGenLevel level, BlockPos origin, RandomSource random) {
        int x = origin.m_123341_(), y = origin.m_123342_(), z = origin.m_123343_();
        // The tower spans origin y through y + 11, so both the floor and the topmost layer must
        // fall strictly inside the build limits.
        if (y <= level.m_141937_() || y + 12 >= level.m_151558_()) return false;
        // The 17 by 16 column box is tested at the base and 12 blocks up. Any unloaded chunk or
        // unwritable position in it aborts before a single block is placed.
        for (int dx = -8; dx <= 8; dx++) {
            for (int dz = -8; dz <= 7; dz++) {
                BlockPos pos = new BlockPos(x + dx, y, z + dz);
                if (!level.m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4)
                        || !level.m_180807_(pos) || !level.m_180807_(pos.m_6630_(12))) return false;
            }
        }
        // This ground box, x - 2..x + 8 by z - 7..z + 3, is the same box the layout's stair pass
        // scans. Every block directly beneath it must be one of four accepted blocks.
        for (int dx = -2; dx <= 8; dx++) for (int dz = -7; dz <= 3; dz++) {
            var state = level.m_8055_(new BlockPos(x + dx, y - 1, z + dz));
            if (!state.m_60713_(net.minecraft.world.level.block.Blocks.f_50493_)
                    && !state.m_60713_(net.minecraft.world.level.block.Blocks.f_50440_)
                    && !state.m_60713_(net.minecraft.world.level.block.Blocks.f_49992_)
                    && !state.m_60713_(net.minecraft.world.level.block.Blocks.f_50069_)) return false;
        }
        // Aborting on any existing block entity in the 11 by 12 by 11 volume keeps the tower from
        // overwriting containers or similar blocks.
        for (int dx = -2; dx <= 8; dx++) for (int dz = -7; dz <= 3; dz++) for (int dy = 0; dy <= 11; dy++)
            if (level.m_8055_(origin.m_7918_(dx, dy, dz)).m_155947_()) return false;
        CrimsonTowerLayout.place(level, x, y, z);
        // A 3 by 3 floor is laid at height 9 around the tower centre (x + 3, z - 2), and the next
        // line empties its middle. What is left is a ring with a hole directly above the
        // levitator.
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++)
            level.m_7731_(origin.m_7918_(3 + dx, 9, -2 + dz), net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), 2);
        level.m_7731_(origin.m_7918_(3, 9, -2), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 2);
        // Each of these four points sits two blocks from the centre, extending the ring into a
        // cross.
        for (var brazier : new BlockPos[] {origin.m_7918_(5, 9, -2), origin.m_7918_(1, 9, -2), origin.m_7918_(3, 9, -4), origin.m_7918_(3, 9, 0)})
            level.m_7731_(brazier, net.minecraft.world.level.block.Blocks.f_50301_.m_49966_(), 2);
        // The levitator stands on the ground floor in the same column as the hole at height 9.
        level.m_7731_(origin.m_7918_(3, 0, -2), TCArcane.LEVITATOR.get().m_49966_(), 2);
        // Each banner sits one block beyond the outer log column on its side and faces away from
        // the tower.
        banner(level, origin.m_7918_(3, 10, 3), Direction.SOUTH);
        banner(level, origin.m_7918_(3, 10, -7), Direction.NORTH);
        banner(level, origin.m_7918_(-2, 10, -2), Direction.WEST);
        banner(level, origin.m_7918_(8, 10, -2), Direction.EAST);
        BlockPos chest = origin.m_7918_(5, 10, -2);
        // The chest faces west, toward the centre hole, on top of the height-9 floor.
        level.m_7731_(chest, net.minecraft.world.level.block.Blocks.f_50087_.m_49966_().m_61124_(net.minecraft.world.level.block.ChestBlock.f_51478_, Direction.WEST), 2);
        if (level.m_7702_(chest) instanceof net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity container)
            container.m_59626_(LOOT, random.m_188505_());
        archer(level, origin.m_7918_(3, 11, -3));
        archer(level, origin.m_7918_(5, 11, -3));
        archer(level, origin.m_7918_(3, 11, 0));
        // Zero to four extra archers are spread over a 16 by 16 area and dropped onto the surface
        // heightmap at each column.
        int count = random.m_188503_(5);
        for (int i = 0; i < count; i++) {
            int sx = x - 8 + random.m_188503_(16), sz = z - 8 + random.m_188503_(16);
            archer(level, new BlockPos(sx, level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE_WG, sx, sz), sz));
        }
        return true;
    }

    private static void banner(WorldGenLevel level, BlockPos pos, Direction direction) {
        level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50392_.m_49966_()
                .m_61124_(net.minecraft.world.level.block.WallBannerBlock.f_57916_, direction), 2);
        if (level.m_7702_(pos) instanceof net.minecraft.world.level.block.entity.BannerBlockEntity banner) {
            banner.m_58489_(CrimsonBanner.item(), net.minecraft.world.item.DyeColor.RED);
            banner.m_6596_();
        }
    }

    private static void archer(WorldGenLevel level, BlockPos pos) {
        // Spawn points outside the writable region are skipped silently, as is a failed entity
        // creation.
        if (!level.m_180807_(pos)) return;
        CrimsonBrigade archer = CrimsonContent.ARCHER.get().m_20615_(level.m_6018_());
        if (archer == null) return;
        archer.m_7678_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), 0.0F, 0.0F);
        // Marked persistent so structure guards are not despawned like ordinary mobs, then
        // finalized as a structure spawn before being added.
        archer.m_21530_();
        net.minecraftforge.event.ForgeEventFactory.onFinalizeSpawn(archer, level,
                level.m_6436_(pos), net.minecraft.world.entity.MobSpawnType.STRUCTURE, null, null);
        level.m_7967_(archer);
    }
}
