/*
 * Hooks the jigsaw structure placer so that, when it asks a template pool for a child piece's
 * candidate elements, the list comes from ConciliumWorldgen.villageCandidates instead of the
 * pool's own m_227362_ call. That helper also receives the placer's pool registry and the pieces
 * placed so far, so its choice can depend on what the structure already holds.
 */
package dorvefen.mixin;

import dorvefen.ConciliumWorldgen;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement$Placer", remap = false)
public abstract class VillageBurningSiteMixin {
    /**
     * These shadows are found by SRG field name, with the mapped names given as aliases, because
     * remapping is turned off.
     */
    @Shadow(aliases = "pools") @Final private Registry<StructureTemplatePool> f_210314_;
    @Shadow(aliases = "pieces") @Final private List<? super PoolElementStructurePiece> f_210319_;

    /**
     * Both the mapped and the SRG method name are listed so the redirect matches either naming.
     * require = 1 makes Mixin fail when it matches neither.
     */
    @Redirect(method = {"tryPlacingChildren(Lnet/minecraft/world/level/levelgen/structure/PoolElementStructurePiece;Lorg/apache/commons/lang3/mutable/MutableObject;IZLnet/minecraft/world/level/LevelHeightAccessor;Lnet/minecraft/world/level/levelgen/RandomState;)V",
            "m_227264_(Lnet/minecraft/world/level/levelgen/structure/PoolElementStructurePiece;Lorg/apache/commons/lang3/mutable/MutableObject;IZLnet/minecraft/world/level/LevelHeightAccessor;Lnet/minecraft/world/level/levelgen/RandomState;)V"},
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/levelgen/structure/pools/StructureTemplatePool;m_227362_(Lnet/minecraft/util/RandomSource;)Ljava/util/List;"),
            require = 1)
    private List<StructurePoolElement> concilium$villageCandidates(StructureTemplatePool pool, RandomSource random) {
        return ConciliumWorldgen.villageCandidates(f_210314_, f_210319_, pool, random);
    }
}
