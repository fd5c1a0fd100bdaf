/*
 * Builds a fixed 9×9 walled site as a structure pool element, not from a template file. The walls
 * and the central stockade column come from the Witchery host, and a witch hunter is spawned
 * inside. Every block position goes through `at`, which rotates a local offset around the origin,
 * so the size, bounds, jigsaw and placed blocks all agree under any rotation. Placement writes
 * only inside the chunk box it is given. It fails, placing nothing, when the host or its stockade
 * or hunter type is missing.
 */
package dorvefen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.JigsawBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.WallBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WallSide;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.ForgeEventFactory;

public final class BurningSiteElement extends StructurePoolElement {
    /**
     * Serialises only the projection, since the layout is hard-coded.
     */
    public static final Codec<BurningSiteElement> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(m_210538_()).apply(instance, BurningSiteElement::new));

    public BurningSiteElement(StructureTemplatePool.Projection projection) {
        super(projection);
    }

    @Override
    public Vec3i m_213577_(StructureTemplateManager manager, Rotation rotation) {
        // 9 wide, 6 tall (local y from -1 to 4) and 9 deep, matching the bounding box below.
        return new Vec3i(9, 6, 9);
    }

    @Override
    public BoundingBox m_214015_(StructureTemplateManager manager, BlockPos pos, Rotation rotation) {
        BlockPos first = at(pos, rotation, 0, -1, 0);
        BlockPos last = at(pos, rotation, 8, 4, 8);
        return BoundingBox.m_162375_(first, last);
    }

    @Override
    public List<StructureTemplate.StructureBlockInfo> m_213638_(
            StructureTemplateManager manager,
            BlockPos pos,
            Rotation rotation,
            RandomSource random) {
        // A single jigsaw at local (4, 0, 0), facing north, on the front edge's midpoint. Its
        // target and pool are empty, so it connects this piece to its parent but generates nothing
        // further, and it becomes gravel once placed.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("name", "minecraft:building_entrance");
        tag.m_128359_("target", "minecraft:empty");
        tag.m_128359_("pool", "minecraft:empty");
        tag.m_128359_("joint", "aligned");
        tag.m_128359_("final_state", "minecraft:gravel");
        BlockState state = Blocks.f_50678_.m_49966_()
                .m_61124_(JigsawBlock.f_54222_, FrontAndTop.NORTH_UP)
                .m_60717_(rotation);
        return List.of(new StructureTemplate.StructureBlockInfo(at(pos, rotation, 4, 0, 0), state, tag));
    }

    @Override
    public boolean m_213695_(
            StructureTemplateManager manager,
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator generator,
            BlockPos origin,
            BlockPos pivot,
            Rotation rotation,
            BoundingBox chunkBox,
            RandomSource random,
            boolean keepJigsaws) {
        Optional<WitcheryBridge.Host> optional = WitcheryBridge.host();
        if (optional.isEmpty()) {
            return false;
        }
        WitcheryBridge.Host host = optional.get();
        BlockState stockade = host.stockade();
        EntityType<? extends Mob> hunterType = host.witchHunter();
        if (stockade == null || hunterType == null) {
            return false;
        }

        // For each of the 81 columns, local y 0 to 3 are cleared, y -1 is filled, and a floor is
        // laid at y 0. The perimeter cells also get a wall at y 1.
        for (int x = 0; x <= 8; x++) {
            for (int z = 0; z <= 8; z++) {
                for (int y = 0; y <= 3; y++) {
                    set(level, chunkBox, at(origin, rotation, x, y, z), Blocks.f_50016_.m_49966_());
                }
                set(level, chunkBox, at(origin, rotation, x, -1, z), Blocks.f_50493_.m_49966_());
                BlockState floor = Blocks.f_49994_.m_49966_();
                // Only the middle 3×3 block (x and z from 3 to 5) gets one of three random floor
                // blocks.
                if (x >= 3 && x <= 5 && z >= 3 && z <= 5) {
                    floor = switch (random.m_188503_(3)) {
                        case 0 -> Blocks.f_50353_.m_49966_();
                        case 1 -> Blocks.f_50335_.m_49966_();
                        default -> Blocks.f_49999_.m_49966_();
                    };
                }
                set(level, chunkBox, at(origin, rotation, x, 0, z), floor.m_60717_(rotation));
                // Each edge cell connects low toward its neighbours along the edge but not past
                // the ends, for example the x = 0 edge links toward higher z unless z = 8. Only
                // corner cells get the post flag.
                if (x == 0 || x == 8 || z == 0 || z == 8) {
                    // Connect the wall along the perimeter; posts stand only at the corners
                    BlockState wall = Blocks.f_50274_.m_49966_()
                            .m_61124_(WallBlock.f_57951_, z > 0 && (x == 0 || x == 8) ? WallSide.LOW : WallSide.NONE)
                            .m_61124_(WallBlock.f_57952_, z < 8 && (x == 0 || x == 8) ? WallSide.LOW : WallSide.NONE)
                            .m_61124_(WallBlock.f_57953_, x > 0 && (z == 0 || z == 8) ? WallSide.LOW : WallSide.NONE)
                            .m_61124_(WallBlock.f_57950_, x < 8 && (z == 0 || z == 8) ? WallSide.LOW : WallSide.NONE)
                            .m_61124_(WallBlock.f_57949_, (x == 0 || x == 8) && (z == 0 || z == 8));
                    set(level, chunkBox, at(origin, rotation, x, 1, z), wall.m_60717_(rotation));
                }
            }
        }

        // The stockade column stands at the centre (4, y, 4) for y from 1 to 4, above the varied
        // floor.
        for (int y = 1; y <= 4; y++) {
            set(level, chunkBox, at(origin, rotation, 4, y, 4), stockade.m_60717_(rotation));
        }
        BlockPos spawn = at(origin, rotation, 2, 1, 2);
        // The spawn is tied to the one chunk whose box holds (2, 1, 2), so the hunter is added
        // once even though placement runs per chunk.
        if (chunkBox.m_71051_(spawn) && level.m_180807_(spawn)) {
            Mob hunter = hunterType.m_20615_(level.m_6018_());
            if (hunter != null) {
                hunter.m_7678_(
                        spawn.m_123341_() + 0.5D,
                        spawn.m_123342_(),
                        spawn.m_123343_() + 0.5D,
                        rotation.m_55954_(Direction.NORTH).m_122435_(),
                        0.0F);
                // Runs the spawn finalisation hook with the structure spawn type before the mob is
                // added.
                hunter.m_21530_();
                ForgeEventFactory.onFinalizeSpawn(hunter, level, level.m_6436_(spawn), MobSpawnType.STRUCTURE, null,
                        null);
                level.m_7967_(hunter);
            }
        }
        // Returning true means the piece counts as placed even when this chunk held none of its
        // blocks.
        return true;
    }

    @Override
    public StructurePoolElementType<?> m_207234_() {
        return ConciliumWorldgen.BURNING_SITE.get();
    }

    /**
     * Rotates the local offset about the origin first, then adds it. For example, a clockwise 90°
     * turn maps (8, 0, 0) to (0, 0, 8).
     */
    private static BlockPos at(BlockPos origin, Rotation rotation, int x, int y, int z) {
        return origin.m_121955_(new BlockPos(x, y, z).m_7954_(rotation));
    }

    private static void set(WorldGenLevel level, BoundingBox bounds, BlockPos pos, BlockState state) {
        // Writes are skipped outside the chunk box or at invalid positions. Flag 2 sends the
        // change to clients without neighbour updates.
        if (bounds.m_71051_(pos) && level.m_180807_(pos)) {
            level.m_7731_(pos, state, 2);
        }
    }
}
