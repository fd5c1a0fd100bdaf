/*
 * Defines a block backed by PredictabilityBlockEntity, ticked through the HEX_TILE block entity
 * type. When the block is replaced by a different block on the server, PredictabilityStructure
 * restores the region around the block entity's recorded center. Loot depends on whether the tile
 * is the master.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

import tc4revival.content.TCEldritch;

public final class PredictabilityBlock extends BaseEntityBlock {
	public PredictabilityBlock() {
		super(Properties.m_284310_().m_60913_(0.7F, 100F).m_60918_(SoundType.f_56742_).m_60953_(state -> 7).m_60955_());
	}

	@Override public RenderShape m_7514_(final BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }
	@Override public BlockEntity m_142194_(final BlockPos pos, final BlockState state) { return new PredictabilityBlockEntity(pos, state); }
	@Override public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(final Level level, final BlockState state, final BlockEntityType<T> type) {
		// Ticking goes through the static PredictabilityBlockEntity.tick, bound by m_152132_ to
		// the HEX_TILE type.
		return m_152132_(type, ConciliumBlocks.HEX_TILE.get(), (world, pos, blockState, entity) -> PredictabilityBlockEntity.tick(world, pos, blockState, entity));
	}

	@Override
	public void m_6810_(final BlockState state, final Level level, final BlockPos pos, final BlockState replacement, final boolean moving) {
		// Restore the captured region around the center when this tile is replaced by another block.
		if (!state.m_60713_(replacement.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof PredictabilityBlockEntity hex) {
			PredictabilityStructure.restore(level, hex.center(), pos);
		}
		// The block entity is read above, before this super call runs.
		super.m_6810_(state, level, pos, replacement, moving);
	}

	@Override
	public List<ItemStack> m_49635_(final BlockState state, final LootParams.Builder builder) {
		// Non-master tiles drop eldritch stone; the master drops nothing.
		final BlockEntity owner = builder.m_287159_(LootContextParams.f_81462_);
		// A missing block entity, or one of another type, also yields an empty list.
		return owner instanceof PredictabilityBlockEntity hex && !hex.isMaster() ? List.of(new ItemStack(TCEldritch.STONE.get())) : List.of();
	}
}
