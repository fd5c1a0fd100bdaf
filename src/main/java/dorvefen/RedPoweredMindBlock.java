/*
 * Block that holds a RedPoweredMindBlockEntity and is drawn as an animated entity block rather
 * than a baked model. Its ticker hands every tick to RedPoweredMindBlockEntity.tick. available()
 * reports true only when both automagy and thaumichorizons are loaded.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.ModList;

/** A brain that takes the redstone power around it; the Astral Monitor reads that power from afar. */
public final class RedPoweredMindBlock extends BaseEntityBlock {
    public RedPoweredMindBlock() {
        super(Properties.m_284310_().m_60913_(0.5F, 1.0F).m_60918_(SoundType.f_56745_).m_60955_());
    }

    public static boolean available() {
        return ModList.get().isLoaded("automagy") && ModList.get().isLoaded("thaumichorizons");
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new RedPoweredMindBlockEntity(pos, state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker comes back only when the requested type is the red mind's block-entity type,
        // which keeps the cast in the lambda from failing. The same ticker is offered for any
        // level, and tick itself decides what runs client-side.
        return m_152132_(type, ConciliumBlocks.RED_MIND_TILE.get(), (level1, pos, state1, blockEntity) -> RedPoweredMindBlockEntity.tick(level1, pos, state1, (RedPoweredMindBlockEntity) blockEntity));
    }
}
