/*
 * A block with an attached VisCondenserBlockEntity, which it creates and whose static tick it runs
 * each tick. It gives two fixed shapes and, while that entity's cooldown is above zero, shows dust
 * above itself. When a neighbouring block changes on the server, it calls the entity's activate,
 * which does the shooting and sending.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

public final class VisCondenserBlock extends BaseEntityBlock {
    /**
     * Full-width box from the floor up to 11.2 of 16 units, so the body is lower than a full cube.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 11.2, 16);
    /**
     * A slab one unit thick across the very top, from 15 to 16, returned by the second shape
     * override below.
     */
    private static final VoxelShape SUPPORT = Block.m_49796_(0, 15, 0, 16, 16, 16);

    public VisCondenserBlock() {
        // The lambda returns 7 for every state, so that setting is the same whatever the block
        // state.
        super(Properties.m_284310_().m_60913_(0.7F, 1.0F).m_60918_(SoundType.f_56743_)
                .m_60953_(state -> 7).m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) { return SUPPORT; }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new VisCondenserBlockEntity(pos, state); }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Particles show only while cooldown is positive, which is the 40 ticks after a shot;
        // clients see the value through the entity's update packet.
        if (level.m_7702_(pos) instanceof VisCondenserBlockEntity tile && tile.cooldown() > 0) {
            for (int i = 0; i < 5; i++) {
                // Five dust particles whose colour has only a red component, scale 3, all at the
                // top centre of the block with zero velocity.
                level.m_7106_(new DustParticleOptions(new Vector3f(0.5882353F, 0f, 0f), 3f), pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 0, 0, 0);
            }
        }
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Every tick goes to the static VisCondenserBlockEntity.tick, on both client and server.
        return m_152132_(type, ConciliumBlocks.CONDENSER_TILE.get(), (tickLevel, pos, tickState, condenser) -> VisCondenserBlockEntity.tick(tickLevel, pos, tickState, condenser));
    }

    @Override
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block changed, BlockPos from, boolean moving) {
        // Only the server side calls activate; activate also returns at once on a client level, so
        // both checks agree.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof VisCondenserBlockEntity tile) tile.activate();
    }
}
