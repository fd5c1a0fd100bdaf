// Stand-in for Minecraft 1.20.1's StructurePoolElement: only the members Thaumic Concilium calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class StructurePoolElement {
    /**
     * An unknown projection name decodes here to a null projection, where the game's enum codec
     * reports a decode error.
     */
    private static final Codec<StructureTemplatePool.Projection> PROJECTION =
            Codec.STRING.xmap(StructureTemplatePool.Projection::m_210557_, StructureTemplatePool.Projection::m_210559_);
    private final StructureTemplatePool.Projection projection;

    protected StructurePoolElement(StructureTemplatePool.Projection projection) {
        this.projection = projection;
    }

    protected static <E extends StructurePoolElement> RecordCodecBuilder<E, StructureTemplatePool.Projection> m_210538_() { // projectionCodec
        return PROJECTION.fieldOf("projection").<E>forGetter(StructurePoolElement::m_210540_);
    }

    /**
     * Returns null when built with null, where the game throws an IllegalStateException for an
     * unset projection.
     */
    public StructureTemplatePool.Projection m_210540_() { // getProjection
        return projection;
    }

    public abstract Vec3i m_213577_(StructureTemplateManager manager, Rotation rotation); // getSize

    public abstract List<StructureTemplate.StructureBlockInfo> m_213638_(StructureTemplateManager manager, BlockPos pos,
            Rotation rotation, RandomSource random); // getShuffledJigsawBlocks

    public abstract BoundingBox m_214015_(StructureTemplateManager manager, BlockPos pos, Rotation rotation); // getBoundingBox

    public abstract boolean m_213695_(StructureTemplateManager manager, WorldGenLevel level, StructureManager structures,
            ChunkGenerator generator, BlockPos origin, BlockPos pivot, Rotation rotation, BoundingBox box,
            RandomSource random, boolean keepJigsaws); // place

    public abstract StructurePoolElementType<?> m_207234_(); // getType
}
