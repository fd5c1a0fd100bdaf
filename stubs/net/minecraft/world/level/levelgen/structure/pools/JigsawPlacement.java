// Stand-in for Minecraft 1.20.1's JigsawPlacement: its Placer, which Thaumic Concilium's mixin targets, without terrain fitting.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.apache.commons.lang3.mutable.MutableObject;

public class JigsawPlacement {
    static final class Placer {
        private final Registry<StructureTemplatePool> f_210314_; // pools
        private final List<? super PoolElementStructurePiece> f_210319_; // pieces
        private final RandomSource f_210320_; // random

        Placer(Registry<StructureTemplatePool> pools, List<? super PoolElementStructurePiece> pieces, RandomSource random) {
            this.f_210314_ = pools;
            this.f_210319_ = pieces;
            this.f_210320_ = random;
        }

        /** tryPlacingChildren: each jigsaw of the piece takes the first candidate of the pool it names, then of that pool's fallback. */
        void m_227264_(PoolElementStructurePiece piece, MutableObject<VoxelShape> free, int depth, boolean useExpansionHack,
                LevelHeightAccessor level, RandomState randomState) {
            // A null manager is passed, so elements here must not need one.
            for (StructureTemplate.StructureBlockInfo jigsaw : piece.m_209918_().m_213638_(null, piece.m_72646_(), piece.m_6830_(), f_210320_)) {
                StructureTemplatePool pool = f_210314_.m_7745_(new ResourceLocation(jigsaw.f_74677_().m_128461_("pool")));
                if (pool == null) continue;
                List<StructurePoolElement> candidates = new ArrayList<>(pool.m_227362_(f_210320_));
                candidates.addAll(pool.m_254935_().m_203334_().m_227362_(f_210320_));
                if (candidates.isEmpty()) continue;
                // Takes the first candidate with no test against the free shape, no depth limit
                // and no placing of the new piece's own jigsaws, unlike the game.
                StructurePoolElement next = candidates.get(0);
                // The child sits at the jigsaw's own position with the parent's rotation; the game
                // aligns the facing jigsaws and picks a rotation.
                f_210319_.add(new PoolElementStructurePiece(null, next, jigsaw.f_74675_(), 0, piece.m_6830_(),
                        next.m_214015_(null, jigsaw.f_74675_(), piece.m_6830_())));
            }
        }
    }
}
