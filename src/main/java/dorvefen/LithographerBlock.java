/*
 * A two-block-tall block with a block entity, oriented along a horizontal axis taken from the
 * placer's direction and carrying a redstone POWERED flag. When the block goes from unpowered to
 * powered, the neighbour-change handler calls project on its block entity. A one-tick schedule
 * after placement runs that same handler, so power already present when the block is placed is
 * noticed. Right-clicking on the server opens a LithographerMenu bound to the block entity.
 * Removing the block for a different block drops the block entity's contents.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

public final class LithographerBlock extends BaseEntityBlock {
	/**
	 * The shape methods treat any value other than X the way they treat Z.
	 */
	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.f_61364_;
	public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

	public LithographerBlock() {
		super(
			BlockBehaviour.Properties.m_284310_()
				.m_60913_(3.0f, 17.0f)
				.m_60918_(SoundType.f_56743_)
				.m_60955_()
		);
		// New states default to the X axis and unpowered.
		m_49959_(f_49792_.m_61090_()
			.m_61124_(AXIS, Direction.Axis.X)
			.m_61124_(POWERED, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(new Property[] { AXIS, POWERED });
	}

	@Override
	public RenderShape m_7514_(BlockState state) {
		return RenderShape.ENTITYBLOCK_ANIMATED;
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// Measured in pixels, the outline reaches one full block below the position and 6.4 past
		// both ends along the axis.
		return state.m_61143_(AXIS) == Direction.Axis.X
			? m_49796_(-6.4, -16.0, 0.0, 22.4, 16.0, 16.0)
			: m_49796_(0.0, -16.0, -6.4, 16.0, 16.0, 22.4);
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		if (state.m_61143_(AXIS) == Direction.Axis.X) {
			// Two end posts plus a 4-pixel bar at the top leave the space between the posts open
			// beneath the bar.
			return Shapes.m_83124_(
				m_49796_(-6.4, -16.0, 0.0, 0.0, 16.0, 16.0),
				m_49796_(16.0, -16.0, 0.0, 22.4, 16.0, 16.0),
				m_49796_(0.0, 12.0, 0.0, 16.0, 16.0, 16.0)
			);
		}
		return Shapes.m_83124_(
			m_49796_(0.0, -16.0, -6.4, 16.0, 16.0, 0.0),
			m_49796_(0.0, -16.0, 16.0, 16.0, 16.0, 22.4),
			m_49796_(0.0, 12.0, 0.0, 16.0, 16.0, 16.0)
		);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Rotates the placement direction with m_122427_ and takes the axis of the result.
		return m_49966_().m_61124_(AXIS, context.m_8125_().m_122427_().m_122434_());
	}

	@Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new LithographerBlockEntity(pos, state);
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
		// Only on the server and only for a true placement, not a state change of this same block.
		if (!level.f_46443_ && !old.m_60713_(this)) {
			level.m_186460_(pos, this, 1);
		}
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		// Reruns the neighbour-change logic so a block that was powered when placed updates
		// POWERED and projects.
		m_6861_(state, level, pos, this, pos, false);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
		return m_152132_(type, ConciliumBlocks.LITHOGRAPHER_TILE.get(),
			(world, blockPos, blockState, blockEntity) -> LithographerBlockEntity.tick(world, blockPos, blockState,
				blockEntity));
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		if (!level.m_7966_(player, pos)) {
			return InteractionResult.FAIL;
		}
		// On the client, or without the expected block entity, no screen opens and m_19078_ picks
		// the result from the level's side.
		if (!(player instanceof ServerPlayer serverPlayer) || !(level.m_7702_(pos) instanceof LithographerBlockEntity tile)) {
			return InteractionResult.m_19078_(level.f_46443_);
		}

		NetworkHooks.openScreen(
			serverPlayer,
			new SimpleMenuProvider(
				(containerId, inventory, pl) -> new LithographerMenu(containerId, inventory, tile),
				Component.m_237115_("block.thaumicconcilium.lithographer")
			),
			pos
		);
		return InteractionResult.m_19078_(level.f_46443_);
	}

	@Override
	public void m_6861_(BlockState state, Level level, BlockPos pos, Block block, BlockPos from, boolean moving) {
		if (level.f_46443_) {
			return;
		}

		boolean powered = level.m_276867_(pos);
		// Acts only on a change of power; project runs only on the off-to-on edge, and flag 2
		// sends the new state to clients.
		if (powered != state.m_61143_(POWERED)) {
			level.m_7731_(pos, state.m_61124_(POWERED, powered), 2);
			if (powered && level.m_7702_(pos) instanceof LithographerBlockEntity tile) {
				tile.project();
			}
		}
	}

	@Override
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) {
		// A POWERED or axis change keeps the same block, so contents drop only when the block
		// itself is replaced; super runs afterwards.
		if (!state.m_60713_(next.m_60734_()) && !level.f_46443_ && level.m_7702_(pos) instanceof LithographerBlockEntity tile) {
			Containers.m_19002_(level, pos, tile);
			level.m_46717_(pos, this);
		}
		super.m_6810_(state, level, pos, next, moving);
	}
}
