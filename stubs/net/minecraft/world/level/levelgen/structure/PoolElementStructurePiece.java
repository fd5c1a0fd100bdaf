// Stand-in for Minecraft 1.20.1's PoolElementStructurePiece: only the members Thaumic Concilium calls.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class PoolElementStructurePiece {
    private final StructurePoolElement element;
    private final BlockPos position;
    private final Rotation rotation;

    /**
     * The manager, ground level delta and bounding box are dropped here; the game's piece keeps
     * them.
     */
    public PoolElementStructurePiece(StructureTemplateManager manager, StructurePoolElement element, BlockPos position,
            int groundLevelDelta, Rotation rotation, BoundingBox box) {
        this.element = element;
        this.position = position;
        this.rotation = rotation;
    }

    public StructurePoolElement m_209918_() { // getElement
        return element;
    }

    public BlockPos m_72646_() { // getPosition
        return position;
    }

    public Rotation m_6830_() { // getRotation
        return rotation;
    }
}
